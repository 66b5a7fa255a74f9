/*
 * Abstract data-binding base for a layout with a single ProgressBar and a base view model held in
 * mViewModel. Both inflate overloads build the concrete binding from a fixed layout resource id
 * through inflateInternal.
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

import app.base.BaseViewModel;

public abstract class ProgressBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar imageProgress;
    /**
     * Returned by getProgressModel; never assigned in this class.
     */
    protected BaseViewModel mViewModel;

    /**
     * The progress bar arrives already resolved; the field count goes to ViewDataBinding.
     */
    protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar imageProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageProgress = imageProgress;
    }

    public abstract void setProgressModel(@Nullable BaseViewModel ViewModel);

    @Nullable
    public BaseViewModel getProgressModel() {
        return mViewModel;
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument inflate uses a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the inflated layout's binding is not a
        // ProgressBinding.
        return (ProgressBinding) ViewDataBinding.inflateInternal(inflater, 2131558864, root, attachToRoot, component);
    }
}
