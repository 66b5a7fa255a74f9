/*
 * Abstract binding for a list item that includes five sub-layouts, each exposed as its own
 * binding, and takes five variables: a provider, a credit card state, two resources and a payment
 * state listener. Subclasses implement the setters, and the inflate overloads create an instance
 * from the layout through the data binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupons2.CreditCard;
import app.coupons2.Resource;
import app.coupons2.Transaction;
import app.executors.DelegatingProvider;

public abstract class ListItemBinding4 extends ViewDataBinding {
    @NonNull
    public final ImageTextBinding3 bottomBanner;
    @NonNull
    public final ImageItemBinding2 imageItem;
    @NonNull
    public final DetailItemBinding2 detailItem;
    @NonNull
    public final BaseModelBinding baseModel;
    @NonNull
    public final AbstractDetailBinding abstractDetail;
    /**
     * These protected fields hold the variables for subclasses; mListener holds a
     * Transaction.PaymentState value, which is what setListener takes.
     */
    protected DelegatingProvider mItem;
    protected CreditCard mState;
    protected Resource mPrimary;
    protected Resource mSecondary;
    protected Transaction.PaymentState mListener;

    /**
     * Stores the five included bindings; the local field count tells the base class how many
     * observables the subclass may register.
     */
    protected ListItemBinding4(Object _bindingComponent, View _root, int _localFieldCount,
        ImageTextBinding3 bottomBanner, ImageItemBinding2 imageItem,
        DetailItemBinding2 detailItem, BaseModelBinding baseModel,
        AbstractDetailBinding abstractDetail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBanner = bottomBanner;
        this.imageItem = imageItem;
        this.detailItem = detailItem;
        this.baseModel = baseModel;
        this.abstractDetail = abstractDetail;
    }

    @NonNull
    public static ListItemBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with a null binding component.
        return inflate(inflater, parent, attachToParent, null);
    }
    @NonNull
    public static ListItemBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        // The number is the layout resource id for inflateInternal; the result is cast to this
        // class.
        return (ListItemBinding4) ViewDataBinding.inflateInternal(inflater, 2131558668, parent, attachToParent, bindingComponent);
    }

    public abstract void setState(@Nullable app.coupons2.CreditCard state);
    public abstract void setPrimary(@Nullable app.coupons2.Resource primary);
    public abstract void setSecondary(@Nullable app.coupons2.Resource secondary);
    public abstract void setItem(@Nullable app.executors.DelegatingProvider item);
    public abstract void setListener(@Nullable app.coupons2.Transaction.PaymentState listener);
}
