/*
 * Concrete data binding for a clickable card that shows a label and an enabled state from a
 * LocatorViewModel's two LiveData properties. setImageModel stores the model and marks it dirty.
 * executeBindings re-registers whichever LiveData it needs, reads its current value and pushes it
 * into the label text or the root's enabled state. Changes in either LiveData reach onFieldChange,
 * which marks only the matching bit so the next pass re-reads just that value. A single
 * ClickHandler on the root forwards clicks to the model's onCardClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.R;
import app.bindings.ViewBindingAdapters;
import app.ui.binding.generated.callback.ClickHandler;
import app.parking.spacephoto.LocatorViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ToggleCardBinding extends ItemImagePairBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The image view and the action view have ids but no expressions, so they occupy the fixed
        // slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.action, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;

    public ToggleCardBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToggleCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2 because two LiveData objects are observed, with slot 0 for
        // the label and slot 1 for the active flag.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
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
                // 0x8 is included in every mask checked in executeBindings, so it alone refreshes
                // the listener, the enabled state and the label.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setImageModel(@Nullable LocatorViewModel ImageModel) {
        this.imageModel = ImageModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // imageModel
        LocatorViewModel imageModel = this.imageModel;


        if (imageModel != null) {
            // imageModel.onCardClick()
            imageModel.onCardClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id matches the slot used in updateLiveDataRegistration, so 0 routes to
        // the label handler and 1 to the active handler. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeImageModelLabel((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeImageModelActive((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageModelActive(LiveData<Boolean> ImageModelActive, int fieldId) {
        // Only field id 0 marks the flag. Returning true makes the base class schedule a rebind,
        // while returning false leaves the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageModelLabel(LiveData<String> ImageModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // imageModel
        LocatorViewModel imageModel = this.imageModel;
        // imageModel.getActive().getValue()
        java.lang.Boolean imageModelActiveValue = null;
        // imageModel.getLabel().getValue()
        java.lang.String imageModelLabelValue;

        // 0xf is the union of all four bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd is label | model | full refresh. For example, a label change gives 0x1,
            // which passes 0xd but fails 0xe (0x1 & 0xe = 0), so only the text is updated.
            if ((dirtyFlags & 0xdL) != 0) {
                // imageModel != null ? imageModel.getLabel() : null
                androidx.lifecycle.LiveData<java.lang.String> imageModelLabel;
                if (imageModel != null) {
                    imageModelLabel = imageModel.getLabel();
                } else {
                    imageModelLabel = null;
                }
                // Registration in slot 0 replaces any earlier observer on a previous model's
                // label. A null LiveData leaves nothing registered in that slot.
                updateLiveDataRegistration(0, imageModelLabel);
                if (imageModelLabel != null) {
                    imageModelLabelValue = imageModelLabel.getValue();
                } else {
                    imageModelLabelValue = null;
                }
            } else {
                imageModelLabelValue = null;
            }
            // Mask 0xe is active | model | full refresh, so an active-flag change (0x2) updates
            // only the enabled state.
            if ((dirtyFlags & 0xeL) != 0) {
                // imageModel != null ? imageModel.getActive() : null
                androidx.lifecycle.LiveData<java.lang.Boolean> imageModelActive;
                if (imageModel != null) {
                    imageModelActive = imageModel.getActive();
                } else {
                    imageModelActive = null;
                }
                updateLiveDataRegistration(1, imageModelActive);
                if (imageModelActive != null) {
                    // If the LiveData is missing, the value stays null, and null is what the
                    // enabled-state adapter receives.
                    imageModelActiveValue = imageModelActive.getValue();
                }
            }
        } else {
            imageModelLabelValue = null;
        }

        // The click listener is set only on a full refresh. Because it is one final object, it
        // stays attached across later partial passes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingAdapters.setEnabledWithAlphaInverse(this.mboundView0, imageModelActiveValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.labelView, imageModelLabelValue);
        }
    }
    /* flag mapping
        0x1L: imageModel.getLabel()
        0x2L: imageModel.getActive()
        0x4L: imageModel
        0x8L: all bindings
    flag mapping end*/
}
