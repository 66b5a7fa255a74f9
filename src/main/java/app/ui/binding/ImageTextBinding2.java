/*
 * Declares an abstract binding for a layout with two image views and a label. A subclass supplies
 * the views and a protected click-handler model. Static inflate overloads inflate the layout and
 * cast the result to this type.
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

import app.vehicle.add.ClickHandler;

public abstract class ImageTextBinding2 extends ViewDataBinding {

    @NonNull public final ImageView icon;
    @NonNull public final ImageView secondaryIcon;
    @NonNull public final TextView label;

    /**
     * Protected slot left for the subclass; nothing in this class reads or writes it.
     */
    protected ClickHandler model;

    /**
     * Fields are assigned once from the views the subclass found in the inflated layout.
     */
    protected ImageTextBinding2(Object bindingComponent, View root, int localFieldCount,
                                ImageView icon, ImageView secondaryIcon, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.secondaryIcon = secondaryIcon;
        this.label = label;
    }

    @NonNull
    public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with a null binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot,
                                            @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the layout with this resource id is bound to a
        // different binding class.
        return (ImageTextBinding2) ViewDataBinding.inflateInternal(inflater, 2131558593, root, attachToRoot, bindingComponent);
    }
}
