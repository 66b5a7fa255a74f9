/*
 * Abstract base whose inflate builds the loading_dialog_fragment layout through inflateInternal
 * with the default binding component. It returns the concrete binding the library maps that layout
 * to. It keeps the included ButtonPanelBinding and the progress bar as final fields. setViewModel
 * is left to the subclass, which stores a PanelViewModel in the protected field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import panel.PanelViewModel;

/**
 * Base for a panel dialog: the included two-button panel and a progress bar shown while the view
 * model is loading; the concrete subclass binds them.
 */
public abstract class LoadingPanelBinding extends ViewDataBinding {
    @NonNull
    public final ButtonPanelBinding loadingView;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Null until the subclass's setViewModel stores a model.
     */
    @Nullable
    protected PanelViewModel viewModel;

    protected LoadingPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ButtonPanelBinding loadingView, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable PanelViewModel viewModel);

    @NonNull
    public static LoadingPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal returns the generated binding class for this layout, so the result is a
        // concrete subclass typed as this base.
        return inflateInternal(inflater, R.layout.loading_dialog_fragment, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
