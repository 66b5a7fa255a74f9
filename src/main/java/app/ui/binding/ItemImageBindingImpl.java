/*
 * Shows a DetailRow.QrRow by putting its bitmap in the image and its text in the title. The
 * constructor maps three slots (0 root, 1 image, 2 title), clears their tags and invalidates, so
 * one pass runs even with no row. setItem marks 0x1 and invalidateAll sets 0x2. executeBindings
 * takes and clears the bits under the lock and, when either is set, rewrites both views together.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.billing.payments.DetailRow;

/** A QR code row: the code's picture over its text (layout layout_panel3). Dirty bits: 0x1 row, 0x2 full rebind. */
public class ItemImageBindingImpl extends ItemImageBinding {

    /**
     * Holds -1 until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    public ItemImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the title before the image, so slot 2 is passed ahead of slot 1.
        super(bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        titleText.setTag(null);
        imageView.setTag(null);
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
        // No observables are registered, so change notices never trigger a rebind.
        return false;
    }

    @Override
    public void setItem(DetailRow.QrRow row) {
        this.item = row;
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
        DetailRow.QrRow row = item;
        if ((flags & 0x3L) != 0) {
            // The image and the text always update in the same pass, and a null row clears both.
            imageView.setImageBitmap(row != null ? row.getBitmap() : null);
            TextViewBindingAdapter.setText(titleText, row != null ? row.getText() : null);
        }
    }
}
