/*
 * Abstract base for an item that shows a title and an image from a DetailRow.QrRow. Subclasses
 * store the row through setItem and getItem returns it. The inflate overloads build the layout,
 * and the shorter one passes a null binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.billing.payments.DetailRow;

public abstract class ItemImageBinding extends ViewDataBinding {

        @NonNull
    public final TextView titleText;
        @NonNull
    public final ImageView imageView;

            protected DetailRow.QrRow item;
    protected ItemImageBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView titleText, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.imageView = imageView;
    }

    /**
     * Returns whatever setItem last stored, or null before the first call.
     */
    public DetailRow.QrRow getItem() {
        return item;
    }

    public abstract void setItem(DetailRow.QrRow DetailRow$QrRow);

        @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

        @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Takes the same inflation path as the three-argument overload but with a caller-chosen
        // binding component, then casts the result to this type.
        return (ItemImageBinding)ViewDataBinding.inflateInternal(inflater, 2131558834, root, attachToRoot, bindingComponent);
    }

}
