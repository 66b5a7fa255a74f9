/*
 * Base binding for a layout with a check box and a title text. It exposes both views, declares a
 * protected CheckboxItem field and an abstract setViewModel for subclasses, and both inflate
 * overloads end in ViewDataBinding.inflateInternal with one fixed layout resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupons2.CheckboxItem;

public abstract class CheckboxTextBinding extends ViewDataBinding {

    public final CheckBox checkBox;

    public final TextView titleText;

    protected CheckboxItem viewModel;

    protected CheckboxTextBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.titleText = titleText;
    }

    public abstract void setViewModel(CheckboxItem ViewModel);


    public static CheckboxTextBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot
    ) {
        DataBindingUtil.getDefaultComponent();
        // The three-argument form passes a null binding component on to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static CheckboxTextBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component
    ) {
        return ViewDataBinding.inflateInternal(inflater, 2131558490, root, attachToRoot, component);
    }
}
