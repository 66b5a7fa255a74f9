/*
 * Shows a MyAccountItem.Header's title and subtitle in two of the three mapped text views.
 * setSectionModel stores the header, sets bit 0x1 and requests a rebind. executeBindings copies
 * and clears the flags under the lock, then writes both texts when either bit is set. No field is
 * observed, so later changes inside a header reach the views only when setSectionModel is called
 * again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.di.MyAccountItem;

/**
 * The account screen's header row (item_text_section): the member's name over their membership.
 * Dirty bits: 0x1 section model, 0x2 full rebind.
 */
public class TextSectionBindingImpl extends TextSectionBinding {

    /**
     * Starts with every bit set, so the binding is pending until invalidateAll replaces the value
     * with 0x2.
     */
    private long dirtyFlags = -1L;

    public TextSectionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private TextSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always answers false.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        titleView.setTag(null);
        bodyView.setTag(null);
        footerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setSectionModel(@Nullable MyAccountItem.Header ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        MyAccountItem.Header header = mViewModel;
        // 0x3 covers both bits; a null header writes null to both texts.
        if ((flags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(titleView, header != null ? header.getTitle() : null);
            TextViewBindingAdapter.setText(bodyView, header != null ? header.getSubtitle() : null);
        }
    }
}
