/*
 * Binds a dialog, made of a progress bar and an included panel binding, to a PanelViewModel.
 * setViewModel and the LiveData callbacks set bits in pendingFlags and request a rebind.
 * executeBindings clears them under the lock, re-reads the model's loading LiveData to show or
 * hide the progress bar, and passes the model into the included panel. Bit 0x2 marks a loading
 * change, 0x4 a new model and 0x8 a full invalidation. Bit 0x1, set by onChangeContentBinding, is
 * matched by none of the masks in executeBindings.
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import app.R;
import app.binding.BindingAdaptersKt;
import panel.PanelViewModel;

public class LoadingDialogBinding extends LoadingPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    private long pendingFlags;

    static {
        ViewDataBinding
                .IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includes;
        // The panel layout is included directly under the root (index 0) with its binding in slot
        // 2, and the progress bar fills slot 1.
        includes.setIncludes(0, new String[]{"loading_dialog_fragment_content"},
                new int[]{2}, new int[]{R.layout.loading_dialog_fragment_content});
        sViewsWithIds = null;
    }

    public LoadingDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LoadingDialogBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Two registration slots are used; slot 2 becomes the inherited loadingView and slot 1 the
        // inherited progressBar.
        super(bindingComponent, root, 2, (ButtonPanelBinding) bindings[2]
                , (ProgressBar) bindings[1]);
        pendingFlags = -1L;
        // Marks the panel binding as contained, and executeBindings runs its pending work at the
        // end of each pass.
        setContainedBinding(this.loadingView);
        this.progressBar.setTag(null);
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
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 matches masks 0xe and 0xc, so the first pass reads the loading value and
            // pushes the model into the panel.
            this.pendingFlags = 8L;
        }
        this.loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is the loading LiveData registered in executeBindings, and slot 0 is handled as a
        // change of the panel binding; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeContentBinding((ButtonPanelBinding) object, fieldId);
            case 1 :
                return onChangeLoading((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContentBinding(ButtonPanelBinding contentBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(LiveData Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable PanelViewModel ViewModel) {
        this.viewModel = ViewModel;
        // Bit 0x4 falls in both masks, so the next pass reads loading from the new model and hands
        // it to the panel.
        synchronized (this) {
            this.pendingFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        Boolean loadingViewVisibility = null;
        PanelViewModel viewModel = this.viewModel;
        // Example: after a loading change alone dirtyFlags is 0x2, and 0x2&0xe is nonzero so
        // visibility is re-read, while 0x2&0xc is zero so the panel keeps its current model.
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData Loading = null;
            if (viewModel != null) {
                Loading = viewModel.getLoading();
            }
            // Uses slot 1, which onFieldChange routes to onChangeLoading and bit 0x2; a null model
            // clears the slot.
            updateLiveDataRegistration(1, Loading);
            if (Loading != null) {
                loadingViewVisibility = (Boolean) Loading.getValue();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.loadingView.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null model, a null LiveData or an unset value all pass null as the visibility.
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, loadingViewVisibility);
        }
        // Runs the panel's pending work in this same pass, after setViewModel may have given it a
        // new model.
        ViewDataBinding.executeBindingsOn(this.loadingView);
    }

}
