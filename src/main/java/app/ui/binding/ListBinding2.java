/*
 * Abstract binding for a single-list layout. It exposes the RecyclerView, holds a benefits view
 * model that subclasses store through setViewModel, and inflates the layout through the data
 * binding runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.benefits.BenefitsViewModel;

public abstract class ListBinding2 extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected BenefitsViewModel viewModel;

    protected ListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(BenefitsViewModel viewModel);

    /**
     * Returns the last stored view model, or null if none was set.
     */
    public BenefitsViewModel getViewModel() {
        return viewModel;
    }

    public static ListBinding2 inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    public static ListBinding2 inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The concrete binding for this layout id comes from inflateInternal and is cast to this
        // base type.
        return (ListBinding2)inflateInternal(inflater, 2131558453, root, attachToRoot,
                component);
    }
}
