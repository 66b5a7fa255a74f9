/*
 * Binds a list screen with an included loading-status layout, feeding it the current value of the
 * sheet LiveData taken from a FacilityMapViewModel. The binding observes that LiveData as local
 * field 0, so a new value sets a dirty bit and triggers another pass that reads and forwards it.
 * Bits are LiveData change 1, view model 2 and full rebind 4.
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
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.airport4.FacilityMapViewModel;
import app.coupons2.Resource;

public class RecyclerStatusBinding extends LoadingStatusBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ActionBinding2 loadingStatus;
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"loading_status"}, new int[]{1}, new int[]{R.layout.loading_status});
        sViewsWithIds = new SparseIntArray();
        // The list view is found by id at index 2; index 1 is the included loading-status binding
        // and index 0 the root.
        sViewsWithIds.put(R.id.list, 2);
    }

    public RecyclerStatusBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private RecyclerStatusBinding(DataBindingComponent component, View view, Object[] os) {
        super(component, view, 1, (RecyclerView) os[2]);
        mDirtyFlags = -1L;
        loadingStatus = (ActionBinding2) os[1];
        setContainedBinding(loadingStatus);
        rootLayout = (ConstraintLayout) os[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (loadingStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        loadingStatus.invalidateAll();
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStatus((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStatus(LiveData status, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the included binding too; data binding observes LiveData only while
        // a lifecycle owner is set.
        loadingStatus.setLifecycleOwner(lifecycleOwner);
    }

    public void setViewModel(@Nullable FacilityMapViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    protected void executeBindings() {
        Resource detail = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FacilityMapViewModel model = viewModel;
        // Mask 7 covers all three bits, so a new view model, a new LiveData value or a full rebind
        // all re-read the sheet. Example: the LiveData emits, onChangeStatus sets 1, and 1 & 7 =
        // 1, so the new value reaches loadingStatus.
        long modelFlags = dirtyFlags & 7L;
        if (modelFlags != 0L) {
            LiveData sheet = model != null ? model.getSheetLiveData() : null;
            // Registering under id 0 replaces any LiveData observed before; with a null view
            // model, null is registered and detail stays null.
            updateLiveDataRegistration(0, sheet);
            if (sheet != null) {
                detail = (Resource) sheet.getValue();
            }
        }
        if (modelFlags != 0L) {
            loadingStatus.setDetail(detail);
        }
        // The included binding runs its pending bindings in this same pass, after its detail has
        // been set.
        ViewDataBinding.executeBindingsOn(loadingStatus);
    }
}
