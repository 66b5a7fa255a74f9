/*
 * Abstract base for a reservation details list screen. It exposes the included loadingStatus
 * binding, an empty-state TextView and the RecyclerView, and keeps the ReservationDetailsViewModel
 * that subclasses receive in setViewModel. The three-argument inflate passes a null binding
 * component to the four-argument one, which casts what ViewDataBinding.inflateInternal returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.reservations.ReservationDetailsViewModel;

public abstract class ListBinding3 extends ViewDataBinding {

        @NonNull
    public final ActionBinding2 loadingStatus;
        @NonNull
    public final TextView emptyText;
        @NonNull
    public final RecyclerView recyclerView;

            /**
             * Subclasses read this when binding and when handling clicks. It stays null until
             * setViewModel is called.
             */
            protected ReservationDetailsViewModel viewModel;
    protected ListBinding3(Object _bindingComponent, View _root,
        int _localFieldCount, ActionBinding2 loadingStatus, TextView emptyText,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingStatus = loadingStatus;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(ReservationDetailsViewModel reservationDetailsViewModel);

        @NonNull
    public static ListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

        @NonNull
    public static ListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ListBinding3)ViewDataBinding.inflateInternal(inflater, 2131558795, root, attachToRoot, bindingComponent);
    }

}
