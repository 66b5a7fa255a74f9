/*
 * Binds a QrList.QrRow to a title text and an image. setItem stores the row, ORs in bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the bits
 * and, when either is set, pushes the row's text and bitmap into the two views. Nothing is
 * observed, so onFieldChange always returns false.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.qr.QrList;

public class ItemStatusBinding extends ItemImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all three binding slots come from the layout's tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ItemStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }
    private ItemStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 is the title text and index 1 the image; index 0 is the root layout.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
        );
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending 0x1 with 2; either bit matches the 0x3 mask, so the row is
            // bound again in both cases.
            dirtyFlags = 2;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
        }

    @Override
    protected boolean onFieldChange(int localFieldID, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(@Nullable QrList.QrRow Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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

        QrList.QrRow item = this.item;
        Bitmap bitmap = null;
        String itemText = null;

        if ((dirtyFlags & 0x3) != 0) {
            // A null row leaves both values null, and they are still passed to the setters below
            // rather than skipped.
            if (item != null) {
                bitmap = item.getBitmap();
                itemText = item.getText();
            }
        }

        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.titleText,  itemText );
            BindingAdaptersKt.loadBitmap(this.imageView, bitmap);
        }
    }

}
