/*
 * Binds the vehicle detail form to a VehicleFormViewModel through three observed LiveData values
 * (loading, save enabled, make and model lookups) and two included bindings, statusView and
 * toolbarBinding. The constructor maps eight slots, registers both includes as children and wires
 * the save text to saveVehicle. A new model, an invalidation or a LiveData update through
 * onFieldChange each lead to executeBindings, which recomputes everything. It re-registers the
 * three observers, sets the progress bar's visibility and the save text's enabled state, then
 * passes the model and lookups to the includes and runs their passes immediately.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.coupons2.Resource;
import app.vehicle.add.VehicleFormViewModel;

/**
 * Binds a vehicle's detail form (layout fragment_vehicle_detail) to its VehicleFormViewModel: the
 * vehicle form, the lookups' loading status, the save action (enabled once a field changed) and the
 * progress while a request runs. The delete icon is the screen's own to handle.
 */
public class LoadingScrollBindingImpl extends LoadingScrollBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Index 0 is the root's include (the status layout, into slot 5); index 1 is the view in
        // slot 1, whose include goes into slot 4.
        sIncludes.setIncludes(0, new String[]{"loading_status"}, new int[]{5}, new int[]{R.layout.loading_status});
        sIncludes.setIncludes(1, new String[]{"vehicle_info"}, new int[]{4}, new int[]{R.layout.vehicle_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 6);
    }

    private long mDirtyFlags = -1L;

    public LoadingScrollBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LoadingScrollBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local observable fields, matching the LiveData ids 0 to 2
        // registered in executeBindings.
        super(bindingComponent, root, 3, (TextView) bindings[2], (ProgressBar) bindings[3], (ImageView) bindings[7],
            (FilterFormBinding) bindings[4], (ActionBinding2) bindings[5], (NestedScrollView) bindings[6]);
        setContainedBinding(statusView);
        setContainedBinding(toolbarBinding);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        titleView.setTag(null);
        progressBar.setTag(null);
        iconView.setTag(null);
        // A tap does nothing while no model is set; otherwise it uses whatever model setModel
        // stored last.
        titleView.setOnClickListener(view -> {
            if (model != null) {
                model.saveVehicle();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(@Nullable VehicleFormViewModel model) {
        this.model = model;
        // A new model invalidates everything, the includes too, because every LiveData comes from
        // it.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes get the same lifecycle owner, which LiveData observation in data binding
        // needs.
        statusView.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        statusView.invalidateAll();
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return statusView.hasPendingBindings() || toolbarBinding.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Each LiveData id sets its own bit; for example, a saveEnabled change sets 1L << 1 =
            // 0x2. Returning true asks the library for a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are dropped without being read because every step below runs on each pass,
            // whichever bit was set.
            mDirtyFlags = 0;
        }
        VehicleFormViewModel model = this.model;
        LiveData<Boolean> loading = model != null ? model.isLoading() : null;
        LiveData<Boolean> saveEnabled = model != null ? model.getSaveEnabled() : null;
        LiveData<Resource<java.util.List<app.coupons2.CarMake>>> lookups = model != null ? model.getMakeModelsResult() : null;
        // Registration is repeated every pass, so swapping the model moves the observers onto the
        // new model's LiveData; a null entry unregisters its id.
        updateLiveDataRegistration(0, loading);
        updateLiveDataRegistration(1, saveEnabled);
        updateLiveDataRegistration(2, lookups);
        // A missing model or an unset LiveData passes null straight to the adapter.
        BindingAdaptersKt.setVisibleOrGone(progressBar, loading != null ? loading.getValue() : null);
        BindingAdaptersKt.setEnabledWithAlpha(titleView, saveEnabled != null ? saveEnabled.getValue() : null, 0.5f);
        statusView.setFilterState(model);
        toolbarBinding.setSummary(model);
        toolbarBinding.setDetail(lookups != null ? lookups.getValue() : null);
        // Running the includes now, after their inputs are set, keeps them in step with this pass
        // rather than a later frame.
        ViewDataBinding.executeBindingsOn(statusView);
        ViewDataBinding.executeBindingsOn(toolbarBinding);
    }
}
