/*
 * Abstract data-binding base for a layout with a header text view, an included loading-button
 * layout and a RecyclerView, holding a subscription-details model in mViewModel. inflate creates
 * the concrete binding through ViewDataBinding.inflateInternal from a fixed layout resource id and
 * casts it to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.payments.SubscriptionDetailsViewModel;

public abstract class ListBinding extends ViewDataBinding {

    @NonNull
    public final TextView headerView;
    @NonNull
    public final LoadingButtonBinding includedHeader;
    @NonNull
    public final RecyclerView recyclerSubscriptions;
    /**
     * Read by getListModel; nothing in this class assigns it.
     */
    protected SubscriptionDetailsViewModel mViewModel;

    /**
     * The views arrive already resolved; only the component, root and field count go to
     * ViewDataBinding.
     */
    protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headerView, LoadingButtonBinding includedHeader, RecyclerView recyclerSubscriptions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.includedHeader = includedHeader;
        this.recyclerSubscriptions = recyclerSubscriptions;
    }

    @Nullable
    public SubscriptionDetailsViewModel getListModel() {
        return mViewModel;
    }

    public abstract void setListModel(@Nullable SubscriptionDetailsViewModel ViewModel);

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with a null component to the four-argument overload.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding inflated for this layout is not a
        // ListBinding.
        return (ListBinding) ViewDataBinding.inflateInternal(inflater, 2131558830, root, attachToRoot, component);
    }
}
