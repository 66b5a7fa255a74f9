/*
 * Binds the subscription details layout. Its only data-bound part is the included loading row, a
 * LoadingButtonBinding that receives the SubscriptionDetailsViewModel. The static tables tell
 * mapBindings to place the include in slot 1 and the cancel text and rows list, found by id, in
 * slots 2 and 3. Invalidation, pending checks and the lifecycle owner are all forwarded to the
 * include. executeBindings hands the model down and then runs the child's pass at once.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.payments.SubscriptionDetailsViewModel;

/**
 * The subscription details screen (layout list_subscription_details): the loading row (included
 * loading_listener_layout) on the view model, the cancel text and the rows' list.
 * Slots: 0 root, 1 loading row, 2 cancel text, 3 list. Dirty bits: 0x1 view model, 0x2 full rebind.
 */
public class ListBindingImpl extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include belongs to the root (index 0) and lands in slot 1; setIncludes takes
        // parallel arrays of tag, slot and layout.
        sIncludes.setIncludes(0, new String[] {"loading_listener_layout"}, new int[] {1}, new int[] {R.layout.loading_listener_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscription_cancel, 2);
        sViewsWithIds.put(R.id.subscription_rows, 3);
    }

    private long dirtyFlags = -1L;

    public ListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (LoadingButtonBinding) bindings[1], (RecyclerView) bindings[3]);
        // Registering the included binding as contained makes this binding its parent, so the
        // parent drives its pending work.
        setContainedBinding(includedHeader);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        // A clean parent still reports pending work while the included row has unbound changes.
        return includedHeader.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind also refreshes the loading row.
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        includedHeader.setLifecycleOwner(owner);
    }

    @Override
    public void setListModel(@Nullable SubscriptionDetailsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x3L) != 0) {
            // Either bit (mask 0x3) resends the model to the loading row.
            includedHeader.setViewModel(mViewModel);
        }
        // This runs even when no bit was set, so changes pending inside the include are flushed in
        // the same pass.
        ViewDataBinding.executeBindingsOn(includedHeader);
    }
}
