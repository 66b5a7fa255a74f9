/*
 * Abstract holder for one TextInputLayout and a DropdownField that subclasses store through
 * setViewModel; i passes unchanged to the ViewDataBinding constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.forms.field.DropdownField;

public abstract class TextInputBinding extends ViewDataBinding {
    protected DropdownField viewModel;

    public final TextInputLayout textInputLayout;

    public abstract void setViewModel(DropdownField dropdownField);

    protected TextInputBinding(Object obj, View view, int i, TextInputLayout textInputLayout2) {
        super(obj, view, i);
        this.textInputLayout = textInputLayout2;
    }
}
