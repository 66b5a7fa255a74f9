/*
 * Abstract data-binding holder for a two-line layout with a title and a subtitle and one nullable
 * row variable. The inflate methods build it from R.layout.simple_title, setState is left to
 * subclasses, and getState returns the stored value.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import app.R;
import app.billing.payments.DetailRow;

public abstract class SimpleTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * getState returns this field directly; it is null until something assigns it.
     */
    @Nullable
    protected DetailRow.IdRow paymentMode;

    protected SimpleTextBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup root, boolean attachToRoot,
                                       @Nullable Object bindingComponent) {
        // The cast succeeds only if the layout maps to this class or a subclass; otherwise it
        // throws ClassCastException.
        return ((SimpleTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.simple_title, root, attachToRoot, bindingComponent));
    }

    @Nullable
    public DetailRow.IdRow getState() {
        // Returns the field as it stands, so it can be null and reflects whatever was last stored.
        return paymentMode;
    }

    public abstract void setState(@Nullable DetailRow.IdRow State);

}
