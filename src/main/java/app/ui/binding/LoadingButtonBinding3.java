/*
 * Holds an action button, a progress bar and two included input bindings tied to a
 * MissingCreditsViewModel; the constructor stores them and forwards obj, view and i to
 * ViewDataBinding, and the bindable model arrives through the setViewModel a concrete subclass
 * implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.di.MissingCreditsViewModel;

public abstract class LoadingButtonBinding3 extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    /**
     * This field and checkoutInput are bindings of included layouts, not views.
     */
    @NonNull
    public final TextInputBinding autocompleteInput;
    @NonNull
    public final InputFieldBinding checkoutInput;
    @NonNull
    public final ProgressBar progressBar;
    @Bindable
    protected MissingCreditsViewModel viewModel;

    protected LoadingButtonBinding3(Object obj, View view, int i, Button actionButton,
                                    TextInputBinding autocompleteInput, InputFieldBinding checkoutInput,
                                    ProgressBar progressBar) {
        super(obj, view, i);
        this.actionButton = actionButton;
        this.autocompleteInput = autocompleteInput;
        this.checkoutInput = checkoutInput;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable MissingCreditsViewModel missingCreditsViewModel);
}
