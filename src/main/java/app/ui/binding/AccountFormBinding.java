/*
 * Keeps an account screen's views in step with a points view model. setViewModel, state flow
 * emissions and changes from the included toolbar binding each set a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and runs only the updates
 * whose masks they hit. The view model's state decides the separatorView flag, and the view model
 * is handed on to the included toolbarSection binding, whose own pending work runs at the end of
 * every pass. Lifecycle owner and invalidation are forwarded to that included binding so both
 * refresh together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.selnofen.tpscustomer.ui.account.FacilityPointsViewModel;
import com.selnofen.tpscustomer.view.NoTouchRecyclerView;

import app.binding.BindingAdaptersKt;
import kotlinx.coroutines.flow.StateFlow;

public class AccountFormBinding extends AccountListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Pending-update bits: 1 means the state flow emitted, 2 means the toolbar binding changed, 4
     * means the view model was replaced and 8 means a full invalidate. The field starts as all
     * ones until the constructor's invalidateAll overwrites it with 8.
     */
    private long mDirtyFlags = -1L;

    public AccountFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array: slot 0 is the root layout, slot 2 is the included
        // toolbar layout, slot 1 is the separator, and slots 3 to 5 come from the id table in the
        // static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AccountFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared, 0 for the state flow and 1 for the toolbar binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2, (RecyclerView)bindings[5], (View)bindings[1], (LoadingButtonBinding)bindings[2], (NoTouchRecyclerView)bindings[4], (TextView)bindings[3]);
        this.separatorView.setTag((Object)null);
        this.setContainedBinding(this.toolbarSection);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so bits that another thread sets during
        // this pass survive for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FacilityPointsViewModel acctViewModel = this.accountViewModel;
        boolean pointsTable = false;
        FacilityPointsViewModel.UiState viewModelGetStateAccountViewModelValue = null;
        // Mask 13 (1, 4 and 8) re-reads the state on an emission, a new view model or a full
        // invalidate. Mask 12 (4 and 8) rebinds the toolbar only when the view model itself may
        // have changed. For example, an emission alone leaves flags at 1, so 1 & 13 = 1 runs the
        // state branch while 1 & 12 = 0 skips the toolbar.
        long dirtyFlagsState = dirtyFlags & 13L;
        long dirtyFlagsTwo = dirtyFlags & 12L;
        if (dirtyFlagsState != 0L) {
            StateFlow<FacilityPointsViewModel.UiState> viewModelGetState;
            if (acctViewModel != null) {
                viewModelGetState = acctViewModel.getState();
            }
            else {
                viewModelGetState = null;
            }
            // Re-registers local field 0 on the current flow, replacing any flow from an earlier
            // view model. With no view model it registers null and pointsTable stays false.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelGetState);
            if (viewModelGetState != null) {
                viewModelGetStateAccountViewModelValue = viewModelGetState.getValue();
            }
            // The separator flag is true only when both the state value and its points table items
            // are non-null.
            if (viewModelGetStateAccountViewModelValue != null
                    && viewModelGetStateAccountViewModelValue.getPointsTableItems() != null) {
                pointsTable = true;
            }
        }
        if (dirtyFlagsState != 0L) {
            BindingAdaptersKt.setVisibleOrGone(this.separatorView, pointsTable);
        }
        if (dirtyFlagsTwo != 0L) {
            this.toolbarSection.setViewModel(acctViewModel);
        }
        // Runs on every pass, so a change flagged only by bit 2 is applied here even though
        // neither mask above includes that bit.
        executeBindingsOn(this.toolbarSection);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping the other bits. 8 is in both masks, so it already
            // forces every update.
            this.mDirtyFlags = 8;
        }
        this.toolbarSection.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included toolbar also counts, because executeBindings runs it.
        if (this.toolbarSection.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void setViewModel(FacilityPointsViewModel viewModel) {
        this.accountViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        // Notifies property observers, then schedules a rebind that consumes bit 4.
        this.notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes its own sources with the same owner.
        this.toolbarSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the state flow registered in executeBindings, and field 1 goes to the
        // toolbar handler. Any other id reports no change.
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                return onLoadingListenerChanged((LoadingButtonBinding)object, fieldId);
            }
            return false;
        }
        return onStateChanged((StateFlow<FacilityPointsViewModel.UiState>)object, fieldId);
    }

    private boolean onStateChanged(StateFlow<FacilityPointsViewModel.UiState> state, int fieldId) {
        // Only field id 0 marks the state dirty. Returning true lets the base binding schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoadingListenerChanged(LoadingButtonBinding loadingListener, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    static {
        // The root, slot 0, holds one include, which is placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"loading_listener_layout"},
                new int[] {2},
                new int[] {2131558615});
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(2131363178, 3);
        viewsWithIds.put(2131362587, 4);
        viewsWithIds.put(2131362127, 5);
    }
}
