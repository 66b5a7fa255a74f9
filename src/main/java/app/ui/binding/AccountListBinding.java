/*
 * Declares the views and the view model slot shared by the account list layout's bindings. It
 * inflates that layout through the data binding runtime and returns whichever concrete binding
 * that produces as this base type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnofen.tpscustomer.ui.account.FacilityPointsViewModel;
import com.selnofen.tpscustomer.view.NoTouchRecyclerView;

public abstract class AccountListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final View separatorView;
    public final LoadingButtonBinding toolbarSection;
    public final NoTouchRecyclerView listView;
    public final TextView titleText;
    /**
     * Holds whatever the subclass's setViewModel last stored. getViewModel returns it as is, and
     * it is null until then.
     */
    protected FacilityPointsViewModel accountViewModel;

    protected AccountListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, View separatorView, LoadingButtonBinding toolbarSection,
            NoTouchRecyclerView listView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.separatorView = separatorView;
        this.toolbarSection = toolbarSection;
        this.listView = listView;
        this.titleText = titleText;
    }

    public abstract void setViewModel(FacilityPointsViewModel viewModel);

    public FacilityPointsViewModel getViewModel() {
        return accountViewModel;
    }

    public static AccountListBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component that DataBindingUtil supplies.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    public static AccountListBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // inflateInternal builds the concrete binding for this layout id, and the cast assumes
        // that binding extends this class.
        return (AccountListBinding)inflateInternal(inflater, 2131558565, root, attachToRoot,
                component);
    }
}
