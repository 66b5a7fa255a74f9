/*
 * Shows an ItemCatalog.Item as a title, a subtitle and a background colour on the root layout.
 * setItem or invalidateAll sets a bit and requests a rebind. executeBindings then reads the three
 * values and applies them together.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemDetailBinding4 extends DetailRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private long mDirtyFlags = -1L;

    public ItemDetailBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: 0 is the root, 1 the title and 2 the subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemDetailBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.titleView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);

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
            // 0x2 is the full-refresh bit and 0x1 the item bit; the one mask 0x3 in
            // executeBindings accepts either.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change can
        // arrive here.
        return false;
    }


    @Override
    public void setItem(@Nullable app.di.ItemCatalog.Item Item) {
        this.item = Item;
        synchronized(this) {
            // Example: after setItem the flags are 0x1. 0x1 & 0x3 is nonzero, so all three views
            // are rewritten.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of bindable property id 52 before requesting the rebind.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.di.ItemCatalog.Item item = this.item;
        java.lang.String itemSubtitle = null;
        java.lang.String itemTitle = null;
        int itemBackgroundColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both texts null and the colour at 0, and those values are
                // applied as they are.
                if (item != null) {
                    itemSubtitle = item.getSubtitle();
                    itemTitle = item.getTitle();
                    itemBackgroundColor = item.getBackgroundColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
            app.binding.BindingAdaptersKt.setBackgroundColorRes(this.mboundView0, itemBackgroundColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemSubtitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
