/*
 * Shows a DetailRow.IdRow's id and title in two text views. setState marks bit 0x1 and requests a
 * rebind, invalidateAll sets bit 0x2, and executeBindings reads and applies both strings whenever
 * either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.billing.payments.DetailRow;

public class ItemSummaryBinding extends BaseSummaryBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Starts at -1, so a binding counts as pending until the constructor's invalidateAll replaces
     * it with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public ItemSummaryBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, with the text views passed to the base class as slot 2 then
        // slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.summaryOne.setTag(null);
        this.summaryTwo.setTag(null);
        setRootView(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered with the base class.
        return false;
    }

    @Override
    public void setState(@Nullable DetailRow.IdRow State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under one lock, so a setter that runs during the update
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stateTitle = null;
        DetailRow.IdRow state = mState;
        java.lang.String stateId = null;

        // With a null state both views get null. For example, right after construction the flags
        // are 0x2, so the views are set even if no state was ever given.
        if ((dirtyFlags & 0x3L) != 0) {
                if (state != null) {
                    // read state.title
                    stateTitle = state.getTitle();
                    // read state.id
                    stateId = state.getId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.summaryOne, stateId);
            TextViewBindingAdapter.setText(this.summaryTwo, stateTitle);
        }
    }
}
