/*
 * Abstract data-binding holder that pairs an action button and a message text with a nullable
 * AccountViewModel, which subclasses bind through setModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.booking.AccountViewModel;

public abstract class ButtonTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView messageText;
    // variables
    @Nullable
    protected AccountViewModel mModel;

    /**
     * The local field count is forwarded unchanged to ViewDataBinding, which sizes its observer
     * slots from it.
     */
    protected ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.messageText = messageText;
    }
    public abstract void setModel(@Nullable AccountViewModel Model);

}
