/*
 * Declares the layout, action button and input field of a text input layout, with a text value
 * that subclasses set through setText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class InputBinding extends ViewDataBinding {
    public final Button actionButton;
    public final EditText inputField;
    public final ConstraintLayout layout;
    protected String text;

    /**
     * The argument order is layout first, then the button, then the field.
     */
    protected InputBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout layout, Button actionButton, EditText inputField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.actionButton = actionButton;
        this.inputField = inputField;
    }

    public abstract void setText(String text);
}
