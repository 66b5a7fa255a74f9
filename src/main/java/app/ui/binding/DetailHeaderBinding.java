/*
 * Abstract binding that holds final references to a barrier, an icon and six text views, plus the
 * MonthlySubscription to show in them. Implementing setViewModel is left to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import app.coupons2.MonthlySubscription;

public abstract class DetailHeaderBinding extends ViewDataBinding {

    @NonNull
    public final Barrier barrier;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView footerText;

    /**
     * Protected so subclasses can read and assign it. It is null until something assigns it.
     */
    protected MonthlySubscription mViewModel;

    protected DetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull Barrier barrier, @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull TextView tertiaryText, @NonNull TextView detailText, @NonNull TextView footerText) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.icon = icon;
        this.titleText = titleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(@Nullable MonthlySubscription viewModel);
}
