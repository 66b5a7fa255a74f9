/*
 * Binds an ItemCatalog.Item onto a row: its title and subtitle go to two TextViews and its
 * background colour resource goes to the ConstraintLayout root. setItem stores the item, flags bit
 * 0x1 and requests a rebind. When the item or a full invalidation is flagged, executeBindings
 * clears the flags and copies all three values at once. There are no LiveData slots, so
 * onFieldChange never reports a change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ItemCatalog;
import app.binding.BindingAdaptersKt;

public class ItemTextBinding2 extends DetailRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout mRoot;

    /**
     * Bits: 0x1 means the item was replaced and 0x2 a full invalidation. The initial -1 keeps the
     * binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemTextBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(ItemCatalog.Item Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        String itemTitle = null;
        int itemBackground = 0;
        ItemCatalog.Item item = this.item;
        String itemSubtitle = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the locals keep their defaults, so both texts are set to null
                // and 0 is passed as the background resource.
                if (item != null) {
                        itemBackground = item.getBackgroundColor();
                        itemSubtitle = item.getSubtitle();
                        itemTitle = item.getTitle();
                }
        }
        // The same 0x3 mask guards both the reads and the writes, so the three views always change
        // together.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
            BindingAdaptersKt.setBackgroundColorRes(this.mRoot, itemBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemSubtitle);
        }
    }
    /**
     * The bindings array has three slots: the root at 0 and the two text views at 1 and 2.
     */
    private ItemTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.titleView.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
