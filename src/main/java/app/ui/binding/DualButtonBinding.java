/*
 * Binds a two-button layout to a DeleteAaaViewModel. Button clicks go to the view model, and the
 * whole root is hidden or shown from the view model's loading LiveData. Setting the view model, a
 * change in that LiveData, or invalidateAll each sets one bit of mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock and updates only the
 * views those bits cover. The LiveData is registered as local field 0, so its later changes come
 * back through onFieldChange.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.coupon.ui.DeleteAaaViewModel;
import app.ui.binding.generated.callback.ClickHandler;

public class DualButtonBinding extends ButtonsBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views have an id but no binding tag. The numbers are their slots in the array that
        // mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_button_gap, 3);
        sViewsWithIds.put(R.id.action_button_text, 4);
    }
    private final ConstraintLayout root;
    private final View.OnClickListener mPositiveListener;
    private final View.OnClickListener mNegativeListener;

    public DualButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root, 1 and 2 are the tagged buttons, and 3 and 4 are the id-only
        // views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DualButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.cancelButton.setTag(null);
        this.removeButton.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // The id given to each ClickHandler comes back as sourceId in onClick. Id 2 (removeButton)
        // calls performDelete, and id 1 (cancelButton) calls triggerDelete.
        mPositiveListener = new ClickHandler(this, 2);
        mNegativeListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 marks a full rebind. It is the only bit that attaches the click listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChanged((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(LiveData stateLiveDataField, int fieldId) {
        // Only fieldId 0 marks bit 0x1 dirty. Other field ids return false and request nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DeleteAaaViewModel viewModel) {
        // Bit 0x2 makes the next executeBindings read the loading LiveData from this view model
        // again.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View v) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                DeleteAaaViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Because of the null check, a click that arrives before a view model is set
                    // does nothing.
                    viewModel.triggerDelete();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                DeleteAaaViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.performDelete();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared in one locked step, so a change made during this pass
            // sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        DeleteAaaViewModel viewModel = mViewModel;
        // 0x7 covers all three bits, so any of them re-reads the loading state. With a null view
        // model the value stays null.
        long viewModelStateDirty = dirtyFlags & 0x7L;
        Boolean viewModelStateGetValue = null;

        if (viewModelStateDirty != 0) {
            LiveData viewModelState;
            if (viewModel != null) {
                // read viewModel.state
                viewModelState = viewModel.getLoading();
            } else {
                viewModelState = null;
            }
            // Registering slot 0 replaces whatever LiveData it held before, so after a view-model
            // switch only the new LiveData is observed.
            updateLiveDataRegistration(0, viewModelState);

            if (viewModelState != null) {
                // read viewModel.state.getValue()
                viewModelStateGetValue = (Boolean) viewModelState.getValue();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.cancelButton.setOnClickListener(mNegativeListener);
            this.removeButton.setOnClickListener(mPositiveListener);
        }
        if (viewModelStateDirty != 0) {
            // Example: when loading holds true, setGoneIf gets true. A null view model or a null
            // value is passed on as null.
            BindingAdaptersKt.setGoneIf(this.root, viewModelStateGetValue);
        }
    }
}
