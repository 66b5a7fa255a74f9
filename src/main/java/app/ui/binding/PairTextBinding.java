/*
 * Concrete data binding that writes the title and id of a BookingEvent.TitledId into two text
 * views. setItem stores the item, marks a dirty bit and requests a rebind. executeBindings then
 * takes and clears the dirty flags under the lock, reads both strings when the item or a full
 * refresh is dirty, and pushes them through TextViewBindingAdapter. No observable fields are
 * tracked, so only setItem and invalidateAll cause view updates.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.reservations.BookingEvent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PairTextBinding extends ItemDualTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;

    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The dirty field starts with all bits set, then the constructor's invalidateAll replaces it
     * with 0x2.
     */
    private long mDirtyFlags = -1L;

    public PairTextBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings collects three views from the tagged layout. Index 0 is the root
        // ConstraintLayout, and indexes 1 and 2 are the two bound text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PairTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is registered. bindings[2] and
        // bindings[1] are passed in the order the superclass constructor expects.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tags that mapBindings used to find these views, and then tags the root
        // with this binding.
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.idText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
                // The dirty bits are overwritten rather than OR-ed, because 0x2 already forces
                // every binding expression to run.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setItem(@Nullable BookingEvent.TitledId Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock. A setter that runs after this snapshot
        // therefore sets fresh bits and is picked up by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        BookingEvent.TitledId item = this.item;
        // item.title
        java.lang.String itemTitle1 = null;
        // item.id
        java.lang.String itemId1 = null;

        // Mask 0x3 matches either the item bit or the full-refresh bit. For example, after only
        // setItem the flags are 0x1, and 0x1 & 0x3 = 1, which is nonzero, so both texts are
        // refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the item is null, both strings stay null and both text views are set to
                // null text.
                if (item != null) {
                    // read item.title
                    itemTitle1 = item.getTitle();
                    // read item.id
                    itemId1 = item.getId();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemTitle1);
            TextViewBindingAdapter.setText(this.idText, itemId1);
        }
    }
    /* flag mapping
        0x1L: item
        0x2L: all bindings
    flag mapping end*/
}
