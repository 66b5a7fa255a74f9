/*
 * Binds a screen whose root includes a loading_state layout to a Resource and an ActionDispatcher.
 * The setters mark dirty bits, and executeBindings pushes the resource and a retry handler into
 * the included binding. A retry tap comes back to onClick, which forwards it to whatever
 * dispatcher is current at that moment. No fields are observed, so updates arrive only through the
 * setters and invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.airport.ui.ActionDispatcher;
import app.coupons2.Resource;
import callback.ActionClickHandler;

public class LoadingListBinding2 extends RecyclerScreenBinding implements ActionClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ItemFacilityEditBinding loadingState;
    /**
     * Dirty bits: 0x1 is the list adapter, 0x2 the list view model, and 0x4 a full rebind.
     */
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;
    /**
     * Created once with id 1 and handed to the included binding; its taps reach onClick, which
     * ignores the id.
     */
    private final ActionDispatcher retryHandler;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"loading_state"}, new int[]{1}, new int[]{R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_name, 2);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.warning_text, 3);
    }

    public LoadingListBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x4. executeBindings tests that bit for the retry handler, and also for
            // the resource through mask 0x6, so a full pass rebinds both.
            this.mDirtyFlags = 4;
        }
        loadingState.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Returns false for every input, because the superclass was given a field count of 0 and
        // no field is ever registered.
        return false;
    }

    @Override
    public void setListViewModel(Resource resource) {
        listViewModel = resource;
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    public void setListAdapter(ActionDispatcher actionDispatcher) {
        // No branch in executeBindings tests bit 0x1. A new dispatcher still takes effect because
        // onClick reads listAdapter at tap time.
        listAdapter = actionDispatcher;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i) {
        ActionDispatcher actionDispatcher = listAdapter;
        if (actionDispatcher != null) {
            actionDispatcher.onRetry();
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Resource resource = this.listViewModel;
        // Example: after only setListViewModel (bit 0x2), listFlags is 2 and the 0x4 test fails,
        // so the resource is pushed again but the retry handler is not.
        long listFlags = 0x6 & j;
        if ((j & 0x4) != 0) {
            this.loadingState.setLoadingState(this.retryHandler);
        }
        if (listFlags != 0) {
            this.loadingState.setFacilityState(resource);
        }
        ViewDataBinding.executeBindingsOn(this.loadingState);
    }

    private LoadingListBinding2(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        super(bindingComponent, root, 0, (TextView) objArr[2], (RecyclerView) objArr[4], (TextView) objArr[3]);
        this.mDirtyFlags = -1;
        this.loadingState = (ItemFacilityEditBinding) objArr[1];
        setContainedBinding(this.loadingState);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll, so the pass with bit 0x4 hands a retry handler that is
        // not null to the included binding.
        this.retryHandler = new ActionClickHandler(this, 1);
        invalidateAll();
    }
}
