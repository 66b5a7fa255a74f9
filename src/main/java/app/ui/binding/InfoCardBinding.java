/*
 * Binds a card row to a CreditCard and an expanded flag. The flag shows or hides the root. With a
 * card, the title shows the card's nickname and the subtitle shows its name; without one, the
 * title falls back to a string resource and the subtitle is hidden. Setters set a bit and request
 * a rebind. executeBindings snapshots the bits and applies only the updates whose masks match. No
 * fields are observed, so onFieldChange always reports no change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.coupons2.CreditCard;

public class InfoCardBinding extends AbstractDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // One view with an id goes to slot 3, which the constructor casts to the ImageView; slots
        // 1 and 2 are the title and subtitle.
        sViewsWithIds.put(2131362822, 3);
    }

    /**
     * Bits: 1 is expanded, 2 is the item, and 4 a full rebind. 8 and 16 are set only on the local
     * snapshot in executeBindings, to record whether a card is present. The value -1 holds until
     * the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public InfoCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
            sIncludes,
            sViewsWithIds));
    }

    private InfoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0],
            (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.root.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies in both masks 5 and 6, so it refreshes every view.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int var1, Object var2, int var3) {
        return false;
    }

    @Override
    public void setItem(@Nullable CreditCard var1) {
        this.item = var1;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setExpanded(@Nullable Boolean var1) {
        this.expanded = var1;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long var1;
        Boolean var3;
        CreditCard var4;
        String var5;
        String var6;
        boolean var8;
        synchronized (this) {
            var1 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        var3 = this.expanded;
        var4 = this.item;
        var5 = null;
        var8 = false;

        // Mask 6 is 2|4: a new item or a full rebind.
        long var9 = 6L & var1;
        if (var9 != 0L) {
            if (var4 != null) {
                var5 = var4.getCardName();
            }

            boolean var10 = var4 == null;
            if (var4 != null) {
                var8 = true;
            }

            // Bit 8 marks a card and bit 16 marks none. They are only added to the local copy
            // var1, so the stored bits stay cleared.
            if (var9 != 0L) {
                if (var10) {
                    var1 |= 16L;
                } else {
                    var1 |= 8L;
                }
            }

            String var11;
            // The nickname is read only when a card is present; otherwise var11 stays null.
            if ((var1 & 8L) != 0L) {
                if (var4 != null) {
                    var11 = var4.getNickName();
                } else {
                    var11 = null;
                }
            } else {
                var11 = null;
            }

            if (var9 != 0L) {
                // Without a card the title shows a fixed resource string
                if (var10) {
                    var6 = this.title.getResources().getString(2131952416);
                } else {
                    var6 = var11;
                }
            } else {
                var6 = null;
            }
        } else {
            var6 = null;
        }

        // Mask 5 is 1|4, so setExpanded alone touches only the root visibility. Example: after
        // setExpanded the bits are 1, 5 & 1 is nonzero and 6 & 1 is zero, so the title and
        // subtitle are left as they are.
        if ((var1 & 5L) != 0L) {
            BindingAdaptersKt.setVisibleOrGone(this.root, var3);
        }

        if ((var1 & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.title, var6);
            TextViewBindingAdapter.setText(this.subtitle,
                var5);
            // var8 is true exactly when a card is present, so the subtitle is gone without a card.
            BindingAdaptersKt.setVisibleOrGone(this.subtitle, var8);
        }
    }

}
