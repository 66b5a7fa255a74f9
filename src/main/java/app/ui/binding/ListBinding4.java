/*
 * Abstract binding for a layout holding a RecyclerView, with a transaction detail view model as
 * its one variable. The inflate overloads inflate the layout through the data binding library and
 * cast the result, and a subclass supplies setItems.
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

import app.transactions.detail.TransactionDetailViewModel;

public abstract class ListBinding4 extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    protected TransactionDetailViewModel mItems;

    protected ListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ListBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with a null binding component.
        return inflate(inflater, parent, attachToParent, null);
    }
    @NonNull
    public static ListBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        // The number is the layout resource id handed to inflateInternal; the cast fails if that
        // layout yields another binding class.
        return (ListBinding4) ViewDataBinding.inflateInternal(inflater, 2131558852, parent, attachToParent, bindingComponent);
    }

    public abstract void setItems(@Nullable app.transactions.detail.TransactionDetailViewModel items);
}
