/*
 * Abstract data-binding base for a screen body bound to a ReservationPaymentViewModel; it holds a
 * barrier, a button, a RecyclerView, eight text views and three nested binding objects.
 * ContentBinding2 uses it as its content include and passes its own view model on through
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.ReservationPaymentViewModel;

public abstract class ScreenBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final Button button;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final TextView hintView;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final CardBinding2 pointsSection;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LoadingButtonBinding2 sectionHeader;
    @NonNull
    public final TitleBinding3 toolbar;
    @Bindable
    protected ReservationPaymentViewModel viewModel;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView summaryView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView totalView;

    /**
     * Argument order differs from the field order: barrier, button, title and empty text, then the
     * toolbar, points section and section header bindings, then summary, total, status and hint
     * text, the RecyclerView, and finally action and footer text.
     */
    protected ScreenBinding(Object obj, View view, int localFieldCount, Barrier barrier2, Button button2, TextView textView, TextView textView2, TitleBinding3 titleBinding, CardBinding2 cardBinding, LoadingButtonBinding2 loadingButtonBinding, TextView textView3, TextView textView4, TextView textView5, TextView textView6, RecyclerView recyclerView2, TextView textView7, TextView textView8) {
        super(obj, view, localFieldCount);
        this.barrier = barrier2;
        this.button = button2;
        this.titleView = textView;
        this.emptyView = textView2;
        this.toolbar = titleBinding;
        this.pointsSection = cardBinding;
        this.sectionHeader = loadingButtonBinding;
        this.summaryView = textView3;
        this.totalView = textView4;
        this.statusView = textView5;
        this.hintView = textView6;
        this.recyclerView = recyclerView2;
        this.actionView = textView7;
        this.footerView = textView8;
    }

    /**
     * ContentBinding2 calls this on every pass where its own model bit or full-invalidation bit is
     * set, so implementations must tolerate repeated calls with the same model.
     */
    public abstract void setViewModel(@Nullable ReservationPaymentViewModel reservationPaymentViewModel);
}
