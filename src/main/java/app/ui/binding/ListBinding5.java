/*
 * Binds a ConstraintLayout holding a RecyclerView, which is handed to ListBinding4, and one
 * included loading layout. setItems stores a view model and requests a rebind. executeBindings
 * hands that model to the included binding on every pass, whatever bits were set, then runs the
 * include's pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also reach
 * the included binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.transactions.detail.TransactionDetailViewModel;

public class ListBinding5 extends ListBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.a(0, new String[]{"loading_listener_layout"}, new int[]{1}, new int[]{R.layout.loading_listener_layout});
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id fills slot 2, which the constructor passes to the superclass as
        // the RecyclerView.
        sViewsWithIds.put(2131362922, 2);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final LoadingButtonBinding loadingListener;

    private long mDirtyFlags = -1L;

    public ListBinding5(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingListener.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the "everything" bit; items uses 0x1.
            mDirtyFlags = 0x2L;
        }
        loadingListener.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadingListener.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setItems(@Nullable TransactionDetailViewModel Items) {
        this.mItems = Items;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared without being inspected, so every pass pushes the current mItems, null
        // included, to the include.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        this.loadingListener.setViewModel(mItems);
        ViewDataBinding.executeBindingsOn(this.loadingListener);

    }

    private ListBinding5(DataBindingComponent bindingComponent, @NonNull View root0, Object[] bindings) {
        // There are no observed local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root0, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.loadingListener = (LoadingButtonBinding) bindings[1];
        // The include is tied to this binding as a contained binding.
        this.setContainedBinding(loadingListener);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root0);
        // Runs last so that loadingListener is assigned before invalidateAll calls invalidateAll
        // on it.
        invalidateAll();
    }

}
