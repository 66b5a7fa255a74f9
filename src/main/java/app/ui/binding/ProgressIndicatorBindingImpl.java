/*
 * Binds a removal dialog that embeds a buttons layout as a child binding. The parent observes only
 * the model's loading LiveData, which shows or hides the progress bar, and it passes the same
 * DeleteAaaViewModel to the child. Three dirty bits decide what a pass redraws: 0x1 loading
 * changed, 0x2 new model, 0x4 full invalidation. invalidateAll, hasPendingBindings and
 * setLifecycleOwner are also passed to the child, and each executeBindings ends by running the
 * child's pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.coupon.ui.DeleteAaaViewModel;

/**
 * Binds the AAA removal dialog (layout dialog_aaa_delete, ConfirmDialogFragment): its two buttons
 * (included aaa_delete_buttons) and the progress shown while the removal runs.
 */
public class ProgressIndicatorBindingImpl extends ProgressIndicatorBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The root in slot 0 holds the include. The aaa_delete_buttons binding lands in slot 1 and
        // the progress bar in slot 2, three slots in all.
        sIncludes.setIncludes(0, new String[] {"aaa_delete_buttons"}, new int[] {1}, new int[] {R.layout.aaa_delete_buttons});
    }

    public ProgressIndicatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProgressIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the loading LiveData, registered as id 0.
        super(bindingComponent, root, 1, (ButtonsBinding) bindings[1], (ProgressBar) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        // Links the child to this binding so that the child's rebind requests are driven from
        // here.
        setContainedBinding(this.loadingStatus);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable DeleteAaaViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child observes LiveData only once it has a lifecycle owner, so the owner is passed
        // down.
        this.loadingStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        this.loadingStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, since executeBindings runs it.
        return this.loadingStatus.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeleteAaaViewModel viewModel = this.viewModel;
        Boolean loading = null;
        // Example: a loading change sets only 0x1, so this block runs and the child keeps its
        // model. setViewModel's 0x2 and invalidateAll's 0x4 run both blocks.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<Boolean> loadingData = viewModel != null ? viewModel.getLoading() : null;
            updateLiveDataRegistration(0, loadingData);
            if (loadingData != null) {
                loading = loadingData.getValue();
            }
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, loading);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.loadingStatus.setViewModel(viewModel);
        }
        // Runs the child's dirty bindings now, in this same pass.
        executeBindingsOn(this.loadingStatus);
    }
}
