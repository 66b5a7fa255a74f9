/*
 * Declares a checkable list item with a label, a checkbox and a subtitle, bound to a CheckModel
 * and a selected flag, and inflates it from the checkable item layout through data binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.CheckModel;

public abstract class CheckableItemBinding extends ViewDataBinding {
    public final TextView label;
    public final CheckBox checkBox;
    public final TextView subtitle;
    protected CheckModel model;
    /**
     * A primitive, so it is false until a subclass sets it.
     */
    protected boolean selected;

    protected CheckableItemBinding(Object bindingComponent, View root, int localFieldCount, TextView label, CheckBox checkBox, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.checkBox = checkBox;
        this.subtitle = subtitle;
    }

    @NonNull
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @SuppressWarnings("deprecation")
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding built for the checkable item layout cast to this type; a binding of
        // another class for that layout causes ClassCastException.
        return (CheckableItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.checkable_item, root, attachToRoot, component);
    }
}
