/*
 * Abstract data-binding base for a credit card list row with title, subtitle and value text, a
 * check box, an icon and a divider, bound to a CreditCard item and a CardProvider presenter. The
 * static inflate methods create the binding from its layout. SelectableItemBinding is the subclass
 * shown that fills in the setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.creditcard.CardProvider;
import app.coupons2.CreditCard;

public abstract class ListItemBinding3 extends ViewDataBinding {
    @Bindable
    protected CreditCard item;
    @Bindable
    protected CardProvider presenter;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView valueView;

    /**
     * Parameter order is title, check box, icon, subtitle, divider, value.
     */
    protected ListItemBinding3(Object obj, View view, int localFieldCount, TextView textView, CheckBox checkBox, ImageView imageView, TextView textView2, View view2, TextView textView3) {
        super(obj, view, localFieldCount);
        this.titleView = textView;
        this.checkBox = checkBox;
        this.icon = imageView;
        this.subtitleView = textView2;
        this.divider = view2;
        this.valueView = textView3;
    }

    public static ListItemBinding3 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The default component's return value is discarded, and a null component is passed on to
        // the four-argument overload.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, (Object) null);
    }

    @NonNull
    public static ListItemBinding3 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The cast assumes the layout resource inflates to a subclass of this type; the boolean
        // decides whether the view is attached to viewGroup.
        return (ListItemBinding3) ViewDataBinding.inflateInternal(layoutInflater, 2131558595, viewGroup, z, obj);
    }

    @Nullable
    public CreditCard getItem() {
        return item;
    }

    @Nullable
    public CardProvider getPresenter() {
        return presenter;
    }

    public abstract void setItem(@Nullable CreditCard creditCard);

    public abstract void setPresenter(@Nullable CardProvider creditCardPresenter);
}
