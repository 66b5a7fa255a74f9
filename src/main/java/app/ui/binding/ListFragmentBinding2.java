/*
 * Abstract data-binding base for a layout that holds a RecyclerView and one FacilityMapViewModel
 * variable. Concrete subclasses implement setViewModel, and the static inflate methods create the
 * binding through ViewDataBinding.inflateInternal for one fixed layout resource. The
 * three-argument inflate delegates to the four-argument one with a null component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.airport4.FacilityMapViewModel;

public abstract class ListFragmentBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    protected FacilityMapViewModel viewModel;

    protected ListFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable FacilityMapViewModel ViewModel);

    /**
     * Returns whatever the subclass's setter stored, or null if it was never called.
     */
    @Nullable
    public FacilityMapViewModel getViewModel() {
        return viewModel;
    }
    @NonNull
    public static ListFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is looked up, but the binding is inflated without one
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ListFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if inflating this layout resource yields a ListFragmentBinding2
        // subclass.
        return (ListFragmentBinding2) ViewDataBinding.inflateInternal(inflater, 2131558820, root, attachToRoot, bindingComponent);
    }
}
