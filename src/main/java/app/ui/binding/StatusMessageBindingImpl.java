/*
 * Data-binding implementation that shows a CouponStates model as a formatted button label and an
 * icon. setMessageModel and invalidateAll only set bits in dirtyFlags. executeBindings takes and
 * clears those bits under the lock and updates the button text, icon and enabled state as the bits
 * require. No observable fields are tracked, so changes inside the model appear only after
 * setMessageModel or invalidateAll is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.transactions.detail.CouponStates;

public class StatusMessageBindingImpl extends StatusMessageBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are used; two views are located by ID and stored in slots 3 and 4 of
        // the 5-slot array.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_text, 3);
        sViewsWithIds.put(2131362320, 4);
    }

    /**
     * Bit 0x1 marks a new messageModel and bit 0x2 a full invalidation. The constructor's
     * invalidateAll replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1;

    private final ConstraintLayout rootLayout;

    public StatusMessageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StatusMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (ImageView) bindings[1]);
        this.actionButton.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty and the binding has zero local fields, so every field change returns
        // false and causes no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setMessageModel(CouponStates messageModel) {
        this.messageModel = messageModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CouponStates messageModel = this.messageModel;
        String buttonText = null;
        int iconRes = 0;
        // When messageModel is null, the label stays null and iconRes stays 0, yet the string is
        // still formatted and both values are still applied.
        if ((dirtyFlags & 0x3) != 0) {

            if (messageModel != null) {
                // read messageModel.getLabel()
                buttonText = messageModel.getLabel();
                // read messageModel.getIconRes()
                iconRes = messageModel.getIconRes();
            }


            // format the button text with the label
            buttonText = this.actionButton.getResources().getString(2131952251, buttonText);
        }
        if ((dirtyFlags & 0x3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, buttonText);
            app.binding.BindingAdaptersKt.loadResourceWithDescription(this.iconImage, iconRes, null);
        }
        // Only a full invalidation reaches this step. A later setMessageModel, which sets 0x1
        // alone, leaves the button's enabled state as it was.
        if ((dirtyFlags & 0x2) != 0) {

            app.binding.BindingAdaptersKt.setEnabledWithAlpha(this.actionButton, false, null);
        }
    }
}
