/*
 * Binds a list screen, made of a RecyclerView found by id and an included loading-status binding,
 * to an ActionModel stored in listData by setViewModel. Each change sets a bit in pendingFlags and
 * requests a rebind. executeBindings then clears the bits under the lock, re-reads the model's
 * status LiveData and passes both the status value and the model into the included binding. Bit
 * 0x1 marks a status change, 0x2 a new model and 0x4 a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import app.R;
import app.airport.ui.ActionModel;
import app.coupons2.Resource;

public class ListFragmentBinding extends RecyclerListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ActionBinding2 loadingStatus;
    private long pendingFlags;

    static {
        ViewDataBinding
                .IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includes;
        // loading_status is included directly under the root view (index 0) with its binding in
        // slot 1, and the RecyclerView is found through R.id.recyclerList into slot 2.
        includes.setIncludes(0, new String[]{"loading_status"},
                new int[]{1}, new int[]{R.layout.loading_status});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerList, 2);
    }

    public ListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListFragmentBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // One LiveData registration slot is used, and slot 2 becomes the inherited RecyclerView
        // field.
        super(bindingComponent, root, 1, (RecyclerView) bindings[2]
                );
        pendingFlags = -1L;
        this.loadingStatus = (ActionBinding2) bindings[1];
        // Marks loadingStatus as contained, and executeBindings runs its pending work at the end
        // of each pass.
        setContainedBinding(this.loadingStatus);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        if (loadingStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 matches both masks 0x7 and 0x6, so the first pass reads the status and also
            // pushes the model.
            this.pendingFlags = 4L;
        }
        this.loadingStatus.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the status LiveData registered in executeBindings; every other slot
                // returns false.
                return onChangeListData((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeListData(LiveData ListData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable ActionModel ViewModel) {
        // The model is kept in the inherited listData field, which executeBindings reads back.
        this.listData = ViewModel;
        synchronized (this) {
            this.pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        Resource listDataValue = null;
        ActionModel listData = this.listData;
        // Every flag bit falls inside 0x7, so the status is re-fetched on any change. Example: a
        // status change alone gives 0x1, which updates the status but skips setModel because
        // 0x1&0x6 is zero.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData ListData = null;
            if (listData != null) {
                ListData = listData.getStatus();
            }
            // Registering a different LiveData moves observation to it, and a null model clears
            // slot 0, so setStatus then receives null.
            updateLiveDataRegistration(0, ListData);
            if (ListData != null) {
                listDataValue = (Resource) ListData.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.loadingStatus.setStatus(listDataValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.loadingStatus.setModel(listData);
        }
        // Runs the included binding's pending work in the same pass, so it shows the status and
        // model just set.
        ViewDataBinding.executeBindingsOn(this.loadingStatus);
    }

}
