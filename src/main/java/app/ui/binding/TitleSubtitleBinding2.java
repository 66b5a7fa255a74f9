/*
 * Binds a BookingEvent.TotalShown to two text views and their ConstraintLayout, taking the title
 * and price text, each text color and the layout background from the item's getters. setItem
 * stores the item, sets bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings copies and clears the flags under the lock. When either bit is set, it reads the
 * item once and applies all five values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.reservations.BookingEvent;

public class TitleSubtitleBinding2 extends TextPairBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdsByIndex = null;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * 0x1 means the item changed and 0x2 a full invalidation. The constructor's invalidateAll
     * replaces the all-ones start value.
     */
    private long dirtyFlags = -1L;

    public TitleSubtitleBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewIdsByIndex));
    }

    private TitleSubtitleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes primaryText and slot 2 becomes secondaryText. There are no observable
        // local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.primaryText.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.secondaryText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
    public void setItem(@Nullable BookingEvent.TotalShown item) {
        this.mItem = item;
        synchronized (this) {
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
        BookingEvent.TotalShown item = this.mItem;

        int itemLabelRes = 0;
        java.lang.String itemTitle = null;
        java.lang.String itemPrice = null;
        int itemPriceColor = 0;
        int itemBackgroundRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item skips the getters, so the adapters below get null texts and resource
                // id 0 for each color and the background.
                if (item != null) {
                    itemBackgroundRes = item.getBackgroundColor();
                    itemTitle = item.getTitle();
                    itemLabelRes = item.getLabelColor();
                    itemPrice = item.getPrice();
                    itemPriceColor = item.getPriceColor();
                }
        }
        // This is the same 0x3 mask as above, so values are read and applied in one pass. For
        // example, after setItem dirtyFlags is 0x1 and all five adapter calls run.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, itemTitle);
            BindingAdaptersKt.setTextColorRes(this.primaryText, itemLabelRes);
            BindingAdaptersKt.setBackgroundColorRes(this.rootLayout, itemBackgroundRes);
            TextViewBindingAdapter.setText(this.secondaryText, itemPrice);
            BindingAdaptersKt.setTextColorRes(this.secondaryText, itemPriceColor);
        }
    }
}
