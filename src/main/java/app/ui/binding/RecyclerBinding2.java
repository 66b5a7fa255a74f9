/*
 * Holds the expense_providers RecyclerView and a current ExpenseProvidersViewModel for a subclass
 * to bind. inflate builds the binding through the library's layout-to-binding mapping, using the
 * app's default DataBindingComponent.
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

import app.transactions.detail.ExpenseProvidersViewModel;

/**
 * Base of the expense-provider list's binding (layout expense_providers): its loading row and
 * its RecyclerView, on ExpenseProvidersViewModel; RecyclerLoadingBinding binds them.
 */
public abstract class RecyclerBinding2 extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected ExpenseProvidersViewModel mListModel;

    protected RecyclerBinding2(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setListModel(@Nullable ExpenseProvidersViewModel listModel);

    @NonNull
    public static RecyclerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflateInternal picks the concrete binding class registered for this layout, and the
        // result is typed by inference, so a layout mapped to another class fails at this return.
        return ViewDataBinding.inflateInternal(inflater, R.layout.expense_providers, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
