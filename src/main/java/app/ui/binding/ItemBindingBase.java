/*
 * Abstract base for a data-bound item layout with a title TextView and a divider view. It holds
 * three model fields and a selected flag, which subclasses set through the abstract setters. Both
 * inflate overloads end in ViewDataBinding.inflateInternal with one fixed layout id, and the
 * shorter one passes a null binding component.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupon.ui.ActionHandler;
import app.coupons2.CustomerCard;
import app.coupons2.TierStatusDetails;

public abstract class ItemBindingBase extends ViewDataBinding {

    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.TextView titleText;

    protected ActionHandler mItemModel;
    protected CustomerCard mOptionModel;
    protected TierStatusDetails mStateModel;
    /**
     * This is a primitive, so it reads false until a subclass assigns it, while the model fields
     * start as null.
     */
    protected boolean mSelected;

    /**
     * The title comes before the divider here, the reverse of the field order, so callers must
     * pass them in this order.
     */
    protected ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText, android.view.View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.divider = divider;
    }
    public abstract void setItem(@Nullable ActionHandler item);
    public abstract void setOption(@Nullable CustomerCard option);
    public abstract void setState(@Nullable TierStatusDetails state);
    public abstract void setSelected(boolean state);
    @NonNull
    public static ItemBindingBase inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ItemBindingBase inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemBindingBase)ViewDataBinding.inflateInternal(inflater, 2131558520, root, attachToRoot, bindingComponent);
    }

}
