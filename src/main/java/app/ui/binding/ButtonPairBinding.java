/*
 * Binds a two-button panel to a panel view model. The view model's enabled-state LiveData is
 * passed to setGoneIf for the root layout. Clicks on the left and right buttons go through two
 * ClickHandler instances back into onClick, which calls the matching view model method.
 * setViewModel and LiveData changes set bits in mDirtyFlags and request a rebind, and
 * executeBindings consumes those bits. The click listeners read the view model at click time, so
 * they are attached once and keep working after the view model is swapped.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import panel.PanelViewModel;

public class ButtonPairBinding extends ButtonPanelBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener leftListener;
    private final View.OnClickListener rightListener;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bits: 1 means the enabled LiveData changed, 2 means the view model was replaced and 4 means
     * a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public ButtonPairBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ButtonPairBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, 0, for the enabled-state LiveData. The buttons come from slots
        // 1 and 2, and the text views from the id-table slots 3 and 4.
        super(bindingComponent, root, 1, (Button)bindings[1], (TextView)bindings[4], (Button)bindings[2], (TextView) bindings[3]);
        this.leftButton.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.rightButton.setTag((Object)null);
        this.setRootTag(root);
        // Source ids 1 and 2 are what onClick switches on to tell the left button from the right.
        this.rightListener = new ClickHandler(this, 2);
        this.leftListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PanelViewModel viewModel = this.viewModel;
        Boolean viewModelGetEnabledStateViewModelBoolean;
        LiveData<Boolean> viewModelGetEnabledStateViewModel = null;
        // Mask 7 re-reads the enabled state on any bit. Mask 4 attaches the click listeners only
        // on a full invalidate, since the listeners never change. For example, setViewModel leaves
        // flags at 2, so 2 & 7 runs the state branch and 2 & 4 = 0 leaves the listeners alone.
        long dirtyFlagsTwo = dirtyFlags & 7L;
        long dirtyFlagsTwo2 = dirtyFlags & 4L;

        if (dirtyFlagsTwo != 0L) {
            if (viewModel != null) {
                viewModelGetEnabledStateViewModel = viewModel.getEnabledState();
            }
            // When there is no view model this registers null, which drops the previous LiveData
            // from field 0.
            this.updateLiveDataRegistration(0, viewModelGetEnabledStateViewModel);
            if (viewModelGetEnabledStateViewModel != null) {
                viewModelGetEnabledStateViewModelBoolean = viewModelGetEnabledStateViewModel.getValue();
            }
            else {
                viewModelGetEnabledStateViewModelBoolean = null;
            }
        }
        else {
            viewModelGetEnabledStateViewModelBoolean = null;
        }

        if (dirtyFlagsTwo2 != 0L) {
            this.leftButton.setOnClickListener(leftListener);
            this.rightButton.setOnClickListener(rightListener);
        }

        if (dirtyFlagsTwo != 0L) {
            // May receive null when there is no view model or the LiveData holds no value.
            BindingAdaptersKt.setGoneIf(this.rootLayout, viewModelGetEnabledStateViewModelBoolean);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial all-ones value with 4, which both masks in executeBindings
            // accept.
            this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(PanelViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // Notifies property observers, then schedules the rebind that consumes bit 2.
        this.notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onStateChanged((LiveData<Boolean>)object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 sets bit 1. Returning true asks the base binding to rebind.
     */
    private boolean onStateChanged(LiveData<Boolean> state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        PanelViewModel viewModel;
        // Source 1 calls onLeftClicked and source 2 calls onRightClicked. Any other id, or a null
        // view model, does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onRightClicked();
                }
            }
        }
        else {
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onLeftClicked();
            }
        }
    }

    static {
        // There are no included layouts; only the two text views are located by id.
        sIncludes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(2131363176, 3);
        viewsWithIds.put(2131362687, 4);
    }
}
