/*
 * Declares an abstract binding whose only view reference is a nested MapListBinding. The subclass
 * implements setViewModel for an airport view model, and static inflate overloads create the
 * binding from a layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import airport.ui.AirportViewModel;

public abstract class ItemBinding extends ViewDataBinding {

    /**
     * Holds the nested binding object, not a plain widget, so callers reach the inner views
     * through its own fields.
     */
    @NonNull public final MapListBinding progressBar;

    protected AirportViewModel viewModel;

    protected ItemBinding(Object bindingComponent, View root, int localFieldCount,
                          MapListBinding progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
    }

    /**
     * Stores the model for the subclass's rebind; null is allowed.
     */
    public abstract void setViewModel(@Nullable AirportViewModel viewModel);

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup root, boolean attachToRoot,
                                      @Nullable Object bindingComponent) {
        // The result is cast to this abstract type; the concrete class depends on the layout
        // resource with this id.
        return (ItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558434, root, attachToRoot, bindingComponent);
    }
}
