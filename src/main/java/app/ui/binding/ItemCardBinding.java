/*
 * Concrete PreviewItemBinding for an icon, a title and a subtitle inside a ConstraintLayout.
 * Setting an item or invalidating only marks bits in dirtyFlags and requests a rebind.
 * executeBindings then loads resource 0 with a null description into the icon and sets both texts
 * to null, whatever item was passed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.reservations.BookingEvent;

public class ItemCardBinding extends PreviewItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdsByIndex = null;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * setItem sets 0x1 and invalidateAll sets 0x2. The constructor's invalidateAll replaces the
     * all-ones start value with 0x2.
     */
    private long dirtyFlags = -1L;

    public ItemCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewIdsByIndex));
    }

    private ItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are registered, and onFieldChange returns false for any
        // input.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.icon.setTag(null);
        this.title.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.subtitle.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // The item is not stored; only a rebind is requested.
    @Override
    public void setItem(@Nullable BookingEvent.NoOp item) {
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset under the lock, so a setItem that arrives during binding sets a new bit
        // and gets its own pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 0x3 covers both bits, so either setItem or a full invalidation leads to the same
        // reset of all three views.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.loadResourceWithDescription(this.icon, 0, null);
            TextViewBindingAdapter.setText(this.title, null);
            TextViewBindingAdapter.setText(this.subtitle, null);
        }
    }
}
