/*
 * Binds a ConstraintLayout that holds a progress bar and one included layout to a
 * DeleteAaaViewModel. The progress bar's visibility follows the view model's loading LiveData, and
 * the view model is also passed to the included ProgressStateModel binding. Dirty bits are 0x1 for
 * the loading LiveData, 0x2 for an included-binding change, 0x4 for a replaced view model and 0x8
 * for full invalidation. executeBindings takes and clears them under the lock, updates what the
 * bits select and then runs the included binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdapters;
import app.coupon.ui.DeleteAaaViewModel;

public class ProgressIncludeBinding extends ProgressBindingBase {

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // bind
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes = sIncludes();
    /**
     * The root, at index 0, includes one layout at binding slot 2; slot 1 is the progress bar, and
     * 3 is the total slot count.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes() {
        ViewDataBinding.IncludedLayouts ids = new ViewDataBinding.IncludedLayouts(3);
        ids.setIncludes(0
                , new String[] {"delete_aaa_dialog_fragment_content"}
                , new int[] {2},
                new int[] {2131558503});
        return ids;
    }
    private static final SparseIntArray sViewsWithIds = null;

    private ProgressIncludeBinding(@NonNull DataBindingComponent b, @NonNull View root, Object[] bindings) {
        // Slot 2 is passed as the included model and slot 1 as the progress bar, which the code
        // below reads as loadingStatus and progressBar; 2 is the number of observed local fields.
        super(b, root, 2, (ProgressStateModel) bindings[2], (ProgressBar) bindings[1]);
        // views
        setContainedBinding(this.loadingStatus);
        this.progressBar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public ProgressIncludeBinding(@NonNull DataBindingComponent b, @NonNull View view) {
        this(b, view, mapBindings(b, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // flushes it.
        if (loadingStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in both masks 0xd and 0xc, so it alone re-reads the loading value and hands
            // the view model to the include.
            mDirtyFlags = 0x8L;
        }
        this.loadingStatus.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the loading LiveData registered in executeBindings, and 1 is
            // handled as the included model; only field id 0 sets a bit.
            case 0 :
                return onChangeLiveData((LiveData) object, fieldId);
            case 1 :
                return onChangeIncludedViewModel((ProgressStateModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLiveData(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludedViewModel(ProgressStateModel includedViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable DeleteAaaViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final DeleteAaaViewModel viewModel1 = viewModel;
        // 0xd combines 0x1, 0x4 and 0x8, so loading is re-read when it emitted, when the view
        // model changed or after full invalidation. Example: loading emits and sets 0x1; 0x1 & 0xd
        // is nonzero, so visibility updates, while 0x1 & 0xc is zero, so the include is not handed
        // the view model again.
        long loadingFlags = dirtyFlags & 0xdL;
        // Stays null when there is no view model or no LiveData, and that null is what the
        // visibility adapter then receives.
        Boolean viewModelLoadingGetValue = null;

        if (loadingFlags != 0) {
            LiveData viewModelLoading;
            if ((viewModel1) != null) {
                // read viewModel.loading
                viewModelLoading = viewModel1.getLoading();
            } else {
                viewModelLoading = null;
            }
            // Rebinds slot 0 to the current loading LiveData, or clears it when the view model is
            // null, so later emissions arrive as local field 0.
            updateLiveDataRegistration(0, viewModelLoading);

            if (viewModelLoading != null) {
                // read viewModel.loading.getValue()
                viewModelLoadingGetValue = (Boolean) viewModelLoading.getValue();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.loadingStatus.setViewModel(viewModel1);
        }

        if (loadingFlags != 0) {
            BindingAdapters.setVisible(progressBar, viewModelLoadingGetValue);
        }
        // Runs even when only 0x2 was set; that bit is in neither mask, so such a pass only
        // flushes the include.
        executeBindingsOn(this.loadingStatus);
    }
}
