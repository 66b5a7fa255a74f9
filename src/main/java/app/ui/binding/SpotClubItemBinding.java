/*
 * Abstract data-binding base for a club item. It holds three TextViews and an ImageView supplied
 * by a subclass, plus three protected variables (point, details and summary) set through abstract
 * setters. DiscountCouponBinding feeds it, sending its item to setPoint, its state to setDetails
 * and its option to setSummary.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import coupon.ActionHandler;
import app.coupons2.CustomerCard;
import app.coupons2.TierStatusDetails;

public abstract class SpotClubItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView valueView;
    // variables
    protected ActionHandler point;
    protected TierStatusDetails details;
    protected CustomerCard summary;

    protected SpotClubItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , TextView subtitleView
        , ImageView iconView
        , TextView valueView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.valueView = valueView;
    }

    /**
     * How each value reaches the views is left to the concrete subclass.
     */
    public abstract void setSummary(@Nullable CustomerCard Summary);
    public abstract void setPoint(@Nullable ActionHandler Point);
    public abstract void setDetails(@Nullable TierStatusDetails Details);
}
