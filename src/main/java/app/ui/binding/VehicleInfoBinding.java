/*
 * Binds an add-vehicle screen to an AddVehicleViewModel. Three LiveData values from the model
 * (loading, states result, submit enabled) are registered as fields 0, 3 and 4, and the included
 * bindings report at fields 1 and 2; each change sets its own bit in mDirtyFlags. executeBindings
 * reads and clears the bits, re-reads only the LiveData whose bit is set, and updates headerText,
 * the progress bar and the included bindings. A tap on headerText reaches onClick, which submits
 * through the model. Lifecycle owner, invalidation and pending checks are all passed on to both
 * included bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.coupons2.Resource;
import app.vehicle.add.AddVehicleViewModel;
import app.ui.binding.generated.callback.ClickHandler;

public class VehicleInfoBinding extends HeaderBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Dirty bits: 0x1 is loading, 0x2 the ActionBinding2 at field 1, 0x4 the FilterFormBinding at
     * field 2, 0x8 the states result, 0x10 submit enabled, 0x20 the view model, and 0x40 a full
     * rebind.
     */
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;
    private final LinearLayout detailsLayout;
    private final View.OnClickListener clickListener;

    static {
        // loading_status is included in the root (index 0) at slot 5, and vehicle_info inside view
        // 1 (detailsLayout) at slot 4. The id-only views scroll_view and header_image get slots 6
        // and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"loading_status"}, new int[]{5}, new int[]{R.layout.loading_status});
        sIncludes.setIncludes(1, new String[]{"vehicle_info"}, new int[]{4}, new int[]{R.layout.vehicle_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.header_image, 7);
    }

    public VehicleInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Only property id 0 marks the binding dirty. Other ids return false and request nothing; the
     * four handlers below follow the same rule with their own bits.
     */
    private boolean onChangeLoadingStatus(FilterFormBinding filterFormBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4;
        }
        return true;
    }

    private boolean onChangePrimaryState(LiveData liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        return true;
    }

    private boolean onChangeSecondaryState(LiveData liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10;
        }
        return true;
    }

    private boolean onChangeTertiaryState(LiveData liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8;
        }
        return true;
    }

    private boolean onChangeVehicleInfo(ActionBinding2 actionBinding2, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding counts as pending if its own bits are set or if either included binding has
        // work; the children are checked after the lock is released.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (filterForm.hasPendingBindings()) {
            return true;
        }
        if (actionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x40, which every mask in executeBindings contains (121, 97, 104, 112, 96,
            // 64), so the next pass rebinds everything.
            this.mDirtyFlags = 64;
        }
        filterForm.invalidateAll();
        actionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i == 0) {
            return onChangePrimaryState((LiveData) obj, i2);
        }
        if (i != 1) {
            if (i == 2) {
                return onChangeLoadingStatus((FilterFormBinding) obj, i2);
            }
            if (i == 3) {
                return onChangeTertiaryState((LiveData) obj, i2);
            }
            if (i != 4) {
                return false;
            }
            return onChangeSecondaryState((LiveData) obj, i2);
        }
        return onChangeVehicleInfo((ActionBinding2) obj, i2);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        filterForm.setLifecycleOwner(lifecycleOwner);
        actionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(AddVehicleViewModel addVehicleViewModel) {
        viewModel = addVehicleViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        AddVehicleViewModel addVehicleViewModel = viewModel;
        if (addVehicleViewModel != null) {
            addVehicleViewModel.submitVehicle();
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        // The bits are read and cleared in one locked step, so a change that arrives mid-pass
        // starts another pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AddVehicleViewModel addVehicleViewModel = viewModel;
        Boolean loading;
        Resource resource;
        Boolean bool;
        // 121 is 0x40, 0x20, 0x10, 0x8 and 0x1 together. When only the included bindings' bits
        // (0x2, 0x4) are set, all LiveData work is skipped and only the children run their
        // bindings.
        if ((j & 121) != 0) {
            // Example: when submit-enabled emits (bit 0x10), masks 97 and 104 fail, so loading and
            // resource stay null and their views are not touched. Mask 112 passes, so only
            // headerText's enabled state changes below.
            if ((j & 97) != 0) {
                LiveData liveData = addVehicleViewModel != null ? addVehicleViewModel.getLoading() : null;
                // Re-registering on each pass moves the observation to the current model's
                // LiveData, using the field id that onFieldChange dispatches on.
                updateLiveDataRegistration(0, liveData);
                loading = liveData != null ? (Boolean) liveData.getValue() : null;
            } else {
                loading = null;
            }
            if ((j & 104) != 0) {
                LiveData liveData = addVehicleViewModel != null ? addVehicleViewModel.getStatesResult() : null;
                updateLiveDataRegistration(3, liveData);
                resource = liveData != null ? (Resource) liveData.getValue() : null;
            } else {
                resource = null;
            }
            if ((j & 112) != 0) {
                LiveData liveData = addVehicleViewModel != null ? addVehicleViewModel.getSubmitEnabled() : null;
                updateLiveDataRegistration(4, liveData);
                bool = liveData != null ? (Boolean) liveData.getValue() : null;
            } else {
                bool = null;
            }
        } else {
            loading = null;
            bool = null;
            resource = null;
        }
        // 0x40 comes only from invalidateAll, so the listener is attached on the first pass and
        // again after each full invalidation.
        if ((j & 64) != 0) {
            this.headerText.setOnClickListener(this.clickListener);
        }
        if ((j & 112) != 0) {
            // bool is null when the LiveData is missing or has no value yet, and it is passed on
            // unchanged.
            BindingAdaptersKt.setEnabledWithAlpha(this.headerText, bool, 0.5f);
        }
        if ((j & 97) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, loading);
        }
        // 96 is 0x40 plus 0x20. The included bindings receive the model itself, so only a new
        // model or a full rebind updates them.
        if ((j & 96) != 0) {
            this.filterForm.setFilterState(addVehicleViewModel);
            this.actionLayout.setSummary(addVehicleViewModel);
        }
        if ((j & 104) != 0) {
            this.actionLayout.setDetail(resource);
        }
        // The included bindings run their pending work only after this pass has given them new
        // values.
        ViewDataBinding.executeBindingsOn(this.filterForm);
        ViewDataBinding.executeBindingsOn(this.actionLayout);
    }

    private VehicleInfoBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        // 5 is the number of field ids (0–4) that onFieldChange handles. Slots 4 and 5 hold the
        // included bindings, and 6 and 7 the id-only views.
        super(bindingComponent, root, 5, (TextView) objArr[2], (ProgressBar) objArr[3], (ImageView) objArr[7], (FilterFormBinding) objArr[4], (ActionBinding2) objArr[5], (NestedScrollView) objArr[6]);
        // Setting -1 turns on every bit, but invalidateAll at the end replaces it with 0x40.
        this.mDirtyFlags = -1;
        this.headerText.setTag(null);
        this.progressBar.setTag(null);
        setContainedBinding(this.filterForm);
        setContainedBinding(this.actionLayout);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.detailsLayout = (LinearLayout) objArr[1];
        this.detailsLayout.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll, so the pass with bit 0x40 attaches a listener that is not
        // null.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
}
