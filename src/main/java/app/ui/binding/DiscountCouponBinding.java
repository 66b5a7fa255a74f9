/*
 * Binds a LinearLayout row that holds a title TextView, a divider view and one included
 * SpotClubItemBinding. Four setters store the item, the selected flag, the state and the option,
 * each marking its own dirty bit. executeBindings forwards the item, state and option into the
 * included binding and passes the selected flag to setVisibleOrGone for the title and the divider.
 * A tap on the title runs onClick through a ClickHandler with source id 1, which calls the item's
 * onClicked. Invalidation, pending checks and the lifecycle owner are forwarded to the include.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import coupon.ActionHandler;
import app.coupons2.CustomerCard;
import app.coupons2.TierStatusDetails;

public class DiscountCouponBinding extends ItemBindingBase implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root at 0, the divider at 1, the title at 2 and the included layout at
        // 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"discounts_and_coupons_spot_club_item_include"},
            new int[] {3},
            new int[] {2131558521});
        // No id-only views are mapped, so every slot comes from the bound views and the include.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;
    @Nullable
    private final SpotClubItemBinding includedLayout;
    // listeners
    private final View.OnClickListener callback;

    public DiscountCouponBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DiscountCouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why the switch in onFieldChange
        // has no cases.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (View) bindings[1]
            );
        this.titleText.setTag(null);
        this.divider.setTag(null);
        // invalidateAll, hasPendingBindings and setLifecycleOwner call the include without a null
        // check, so slot 3 must hold it.
        this.includedLayout = (SpotClubItemBinding) bindings[3];
        setContainedBinding(this.includedLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.callback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone matches all five masks in executeBindings (0x11, 0x12, 0x14, 0x18 and
                // 0x10), so a full pass rebinds every view and attaches the click listener.
                mDirtyFlags = 0x10L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable ActionHandler Item) {
        this.mItemModel = Item;
        synchronized(this) {
            // Bit 0x1 routes the item into the include's setPoint.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // Bit 0x2 drives setVisibleOrGone for both the title and the divider.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable TierStatusDetails State) {
        this.mStateModel = State;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public void setOption(@Nullable CustomerCard Option) {
        this.mOptionModel = Option;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        @Nullable ActionHandler item = mItemModel;
        // item != null
        boolean ItemJavaLangObjectNull = false;



        // A null item makes the tap a no-op.
        ItemJavaLangObjectNull = (item) != (null);
        if (ItemJavaLangObjectNull) {


            item.onClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        @Nullable ActionHandler item = mItemModel;
        // selected is a primitive, so before setSelected runs it is false, and that is the value
        // the first pass passes to setVisibleOrGone.
        boolean selected = mSelected;
        @Nullable TierStatusDetails state = mStateModel;
        @Nullable CustomerCard option = mOptionModel;
        // If only setState ran, the flags are 0x4; 0x4 & 0x14 is nonzero, so setDetails runs,
        // while 0x11, 0x12 and 0x18 give zero and their branches are skipped.
        if ((dirtyFlags & 0x11L) != 0) {

            this.includedLayout.setPoint(item);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            BindingAdaptersKt.setVisibleOrGone(this.titleText, selected);
            BindingAdaptersKt.setVisibleOrGone(this.divider, selected);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.includedLayout.setDetails(state);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.includedLayout.setSummary(option);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The click listener goes on the title view, not the root, and is attached only on a
            // full invalidation.
            this.titleText.setOnClickListener(this.callback);
        }
        // The include binds after receiving its new values above, within the same pass.
        executeBindingsOn(includedLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): selected
        flag 2 (0x4L): state
        flag 3 (0x8L): option
        flag 4 (0x10L): null
    flag mapping end*/
}
