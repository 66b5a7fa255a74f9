/*
 * Abstract data-binding base for a Material text input, its layout and its edit field, bound to a
 * FormField model and an optional maximum length.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.forms.field.FormField;

public abstract class InputBinding3 extends ViewDataBinding {
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final TextInputLayout inputLayout;
    @Bindable
    protected Integer mMaxLength;
    @Bindable
    protected FormField mViewModel;

    protected InputBinding3(Object obj, View view, int localFieldCount, TextInputLayout textInputLayout, TextInputEditText textInputEditText) {
        super(obj, view, localFieldCount);
        this.inputLayout = textInputLayout;
        this.inputField = textInputEditText;
    }

    /**
     * Takes a boxed Integer so a null length can be passed; how null is handled is left to the
     * implementing subclass.
     */
    public abstract void setMaxLength(@Nullable Integer num);

    public abstract void setViewModel(@Nullable FormField formField);
}
