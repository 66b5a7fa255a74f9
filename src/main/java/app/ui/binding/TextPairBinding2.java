/*
 * Abstract data-binding holder for the text_pair layout with primary and secondary texts and a
 * nullable BookingEvent.TotalShown item. Subclasses implement setItem. The two static inflate
 * overloads build the layout through inflateInternal, and the shorter one passes null as the
 * binding component.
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

import app.coupons2.R;
import app.reservations.BookingEvent;

public abstract class TextPairBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    // variables
    @Nullable
    protected BookingEvent.TotalShown mItem;

    protected TextPairBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView primaryText
        , TextView secondaryText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
    public abstract void setItem(@Nullable BookingEvent.TotalShown Item);

    @NonNull
    public static TextPairBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The return value of getDefaultComponent is not used; the component argument below is
        // always null.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static TextPairBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The result is cast to this type, so the text_pair layout must map to a subclass of
        // TextPairBinding2.
        return (TextPairBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.text_pair, root, attachToRoot, bindingComponent);
    }

}
