/*
 * Abstract data-binding holder with an editable field, a title text and a nullable String
 * variable. It declares setText for subclasses to implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class EditTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView titleText;
    // variables
    @Nullable
    protected String mText;

    protected EditTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText editText
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.titleText = titleText;
    }
    /**
     * This setText is the setter for the binding variable, not TextView.setText, because this
     * class is a binding and not a view.
     */
    public abstract void setText(@Nullable String Text);

}
