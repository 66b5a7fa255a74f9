/*
 * Abstract data-binding base for a row of a status text, a progress bar and an action button. The
 * subclass passes the three views in through the constructor and implements setViewModel, which
 * takes a BenefitsViewModelContract into the protected viewModel field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.BenefitsViewModelContract;

/**
 * Base for the loading row included in list screens: a status text, a progress bar and an action
 * button, driven by the view model; the concrete subclass binds them.
 */
public abstract class LoadingButtonBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button actionButton;
    /**
     * Null until the subclass stores a model.
     */
    @Nullable
    protected BenefitsViewModelContract viewModel;

    /**
     * The views arrive already found by the subclass's slot mapping; this base only keeps them.
     */
    protected LoadingButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView, ProgressBar progressBar, Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
    }

    public abstract void setViewModel(@Nullable BenefitsViewModelContract viewModel);
}
