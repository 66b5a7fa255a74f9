/*
 * Abstract base exposing the input EditText and the error TextView, along with the FormModel that
 * subclasses receive in setModel and keep for their bindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.binding.FormModel;

public abstract class InputBinding2 extends ViewDataBinding {

        @NonNull
    public final EditText inputText;
        @NonNull
    public final TextView errorText;

            protected FormModel model;
    protected InputBinding2(Object _bindingComponent, View _root,
        int _localFieldCount, EditText inputText, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputText = inputText;
        this.errorText = errorText;
    }

    public abstract void setModel(FormModel FormModel);

}
