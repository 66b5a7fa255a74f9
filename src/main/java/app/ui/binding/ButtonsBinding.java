/*
 * Binds a layout with cancel and remove buttons plus message and title text to a
 * DeleteAaaViewModel. This abstract base only holds the view references and the bindable model,
 * and leaves the setter and the actual view updates to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.coupon.ui.DeleteAaaViewModel;

public abstract class ButtonsBinding extends ViewDataBinding {
    @NonNull
    public final Button removeButton;
    @NonNull
    public final Button cancelButton;
    @Bindable
    protected DeleteAaaViewModel mViewModel;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView titleView;

    /**
     * Argument order: cancel button, remove button, message, then title.
     */
    protected ButtonsBinding(Object obj, View view, int localFieldCount, Button button, Button button2, TextView textView, TextView textView2) {
        super(obj, view, localFieldCount);
        this.cancelButton = button;
        this.removeButton = button2;
        this.messageView = textView;
        this.titleView = textView2;
    }

    /**
     * The concrete subclass decides how the model reaches the views; mViewModel is the protected
     * field available to it.
     */
    public abstract void setViewModel(@Nullable DeleteAaaViewModel deleteAaaViewModel);
}
