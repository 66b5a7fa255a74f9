/*
 * Pushes a caption, a selected flag, a bitmap and an AccountEventsListener owner into an image
 * view and three text views of a constraint layout. Each setter stores its value, sets its own bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears the flags and
 * updates only the views whose inputs changed. Bit 0x10, set by invalidateAll, makes every view
 * update.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.di.AccountEventsListener;
import app.di.StatusBindingAdapter;

public class ImageDetailBinding extends BaseImageBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 caption, 0x2 selected, 0x4 bitmap, 0x8 owner, 0x10 full refresh. The -1 start
     * value is replaced with 0x10 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public ImageDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a five-slot array from the layout: slot 0 is the root and slots 1 to 4
        // go to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings finds bound views by their tags, and clearing those tags here leaves them
        // free for other use.
        this.rootLayout.setTag(null);
        this.thumbnailImage.setTag(null);
        this.thumbnailText.setTag(null);
        this.thumbnailTextF.setTag(null);
        this.thumbnailTextX.setTag(null);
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
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is never a field
     * change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCaption(@Nullable java.lang.String Caption) {
        // The field is written before the flag and the rebind request, so executeBindings reads
        // the new caption.
        this.mCaption = Caption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setOwner(@Nullable AccountEventsListener Owner) {
        this.mOwner = Owner;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void setBitmap(@Nullable Bitmap Bitmap) {
        this.mBitmap = Bitmap;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String caption = mCaption;
        boolean selected = mSelected;
        android.graphics.Bitmap bitmap = mBitmap;
        AccountEventsListener owner = mOwner;

        // 0x14 is the bitmap bit plus the full-refresh bit. For example, after only setOwner the
        // flags are 0x8, so this check and the next two fail, and only bindStatus runs because 0x8
        // & 0x1a is non-zero.
        if ((dirtyFlags & 0x14L) != 0) {
                BindingAdaptersKt.loadBitmap(this.thumbnailImage, bitmap);
        }
        if ((dirtyFlags & 0x12L) != 0) {
                BindingAdaptersKt.setVisibleOrGone(this.thumbnailImage, selected);
                BindingAdaptersKt.setVisibleOrGone(this.thumbnailText, selected);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                TextViewBindingAdapter.setText(this.thumbnailTextF, caption);
        }
        // The status view depends on two inputs, so it updates when either selected (0x2) or owner
        // (0x8) changes.
        if ((dirtyFlags & 0x1aL) != 0) {
                StatusBindingAdapter.bindStatus(this.thumbnailTextX, selected, owner);
        }
    }
}
