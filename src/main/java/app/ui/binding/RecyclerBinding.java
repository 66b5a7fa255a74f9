/*
 * Declares the data-binding contract for a layout holding one RecyclerView and one
 * AccountViewModel variable. A subclass supplies the view and implements setViewModel. The static
 * inflate overloads build the concrete binding for the layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AccountViewModel;

public abstract class RecyclerBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    protected AccountViewModel mViewModel;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        return inflateInternal(inflater, 2131558709, root, attachToRoot, bindingComponent);
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Passes a null component on, so inflateInternal uses no custom binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public abstract void setViewModel(
            AccountViewModel viewModel);
}
