/*
 * Binds a facility to two images: its id goes to a resource-image loader for the primary image and
 * its pin URL to a URL loader for the secondary image. setPhoto stores the model, sets dirty bit
 * 0x1 and requests a rebind. executeBindings then takes and clears the bits under the lock and
 * reloads both images when bit 0x1 or the full-invalidation bit 0x2 is set. No observable fields
 * are registered, so changes inside a facility show only after setPhoto is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import airport.ui.BindingAdapters;
import app.binding.BindingAdaptersKt;
import app.coupons2.Facility;

public class IconBinding extends ImageOverlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout boundRoot;

    public IconBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two images at 1 and 2; no id map or includes are
        // needed because every view is bound.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IconBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 0 local fields: nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
        );
        this.primaryImage.setTag(null);
        this.secondaryImage.setTag(null);
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setPhoto(@Nullable Facility Photo) {
        this.mPhotoModel = Photo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a field change to report.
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
        Facility photo = mPhotoModel;
        java.lang.String photoPinUrl = null;
        int photoId = 0;

        // 0x3 covers the photo bit and the all bit. With a null photo the id stays 0 and the URL
        // null, and both are still passed to the loaders.
        if ((dirtyFlags & 0x3L) != 0) {
                if (photo != null) {
                    photoId = photo.getId();
                    photoPinUrl = photo.getPinUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadImageResource(this.primaryImage, photoId);
            BindingAdaptersKt.loadUrl(this.secondaryImage, photoPinUrl);
        }
    }
    // dirty flag: 0x1 photo, 0x2 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
