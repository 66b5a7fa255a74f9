/*
 * Abstract data-binding holder for a layout with a name label, an OK button, a rate button and a
 * spaces label, plus one nullable view model that concrete subclasses store through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import app.dialog.PlayerViewModel;

public abstract class DialogButtonsBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameText;
    @NonNull
    public final Button okButton;
    @NonNull
    public final Button rateButton;
    @NonNull
    public final TextView spacesText;

    @Nullable
    protected PlayerViewModel viewModel;

    /**
     * Views arrive in the order name, OK button, rate button, spaces, and each is kept as-is in
     * its final field.
     */
    protected DialogButtonsBinding(Object bindingComponent, View root, int localFieldCount
            , TextView nameText, Button okButton, Button rateButton, TextView spacesText) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.okButton = okButton;
        this.rateButton = rateButton;
        this.spacesText = spacesText;
    }

    public abstract void setViewModel(@Nullable PlayerViewModel ViewModel);

}
