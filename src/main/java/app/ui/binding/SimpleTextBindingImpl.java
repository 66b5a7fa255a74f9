/*
 * Shows a DetailRow.IdRow's title and id in two text views. setState stores the row in paymentMode
 * and sets bit 0x1, and invalidateAll sets 0x2. executeBindings takes and clears the bits under
 * the lock, then redraws both texts if either bit is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.billing.payments.DetailRow;

/** A detail row's title over its value (layout simple_title). Dirty bits: 0x1 row, 0x2 full rebind. */
public class SimpleTextBindingImpl extends SimpleTextBinding {

    /**
     * -1 has both bits set, so the first pass redraws even before any row is given.
     */
    private long dirtyFlags = -1L;

    public SimpleTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private SimpleTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, so only setState and invalidateAll cause a redraw.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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

    @Override
    public void setState(@Nullable DetailRow.IdRow state) {
        this.paymentMode = state;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        DetailRow.IdRow row = paymentMode;
        if ((flags & 0x3L) != 0) {
            // A null row, as after setState(null), clears both texts rather than leaving the old
            // values.
            TextViewBindingAdapter.setText(titleText, row != null ? row.getTitle() : null);
            // The second text shows the row's id, not a second label.
            TextViewBindingAdapter.setText(subtitleText, row != null ? row.getId() : null);
        }
    }
}
