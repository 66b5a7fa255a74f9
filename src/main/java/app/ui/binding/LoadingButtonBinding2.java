/*
 * Abstract base for a button row holding a title, a progress bar and an action button, bound to a
 * BenefitsViewModelContract. Subclasses store the view model in setViewModel, and getViewModel
 * returns it. The bind overloads wrap an already inflated view through ViewDataBinding.bind for a
 * fixed layout resource, and the one-argument form passes a null binding component.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.BenefitsViewModelContract;

public abstract class LoadingButtonBinding2 extends ViewDataBinding {

        @NonNull
    public final TextView titleText;
        @NonNull
    public final ProgressBar progressBar;
        @NonNull
    public final Button actionButton;

            protected BenefitsViewModelContract viewModel;
    protected LoadingButtonBinding2(Object _bindingComponent, View _root,
        int _localFieldCount, TextView titleText, ProgressBar progressBar, Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
    }

    public abstract void setViewModel(BenefitsViewModelContract s);

    public BenefitsViewModelContract getViewModel() {
        return viewModel;
    }

        @NonNull
    public static LoadingButtonBinding2 bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

        @NonNull
    public static LoadingButtonBinding2 bind(@NonNull View view, Object bindingComponent) {
        // Unlike inflate, this expects the view to exist already. The cast fails if bind returns a
        // different binding type.
        return (LoadingButtonBinding2)ViewDataBinding.bind(bindingComponent, view, 2131558616);
    }

}
