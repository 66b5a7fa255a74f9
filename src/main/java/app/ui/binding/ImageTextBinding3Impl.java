/*
 * Binds a banner of two images around a title to a DelegatingProvider, putting fetchK()'s text in
 * the title and leaving both images as the layout sets them. Four slots are mapped: 0 root, 1
 * first image, 2 title, 3 second image. setData marks bit 0x1 and invalidateAll sets 0x2, and each
 * requests a rebind. executeBindings reads and clears the bits under the lock before writing the
 * text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.executors.DelegatingProvider;

/** Fast Exit's bottom banner (mobile_checkout_bottom_banner): the CMS's link-a-ticket text between its two images. */
public class ImageTextBinding3Impl extends ImageTextBinding3 {
    /**
     * Holds -1 until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ImageTextBinding3Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ImageTextBinding3Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes first image, second image, then title, so the slots go 1, 3, 2
        // rather than in ascending order.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setData(@Nullable DelegatingProvider data) {
        this.data = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so change notices never call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock as the read keeps a bit set by a concurrent setData
            // for the next pass.
            mDirtyFlags = 0;
        }
        DelegatingProvider data = this.data;
        if ((dirtyFlags & 0x3L) != 0) {
            // Either bit passes the 0x3 mask; with null data the title is cleared.
            TextViewBindingAdapter.setText(this.titleText, data != null ? data.fetchK() : null);
        }
    }
}
