/*
 * Implements the discounts list binding. The progress bar's visibility follows the coupon model's
 * member-state LiveData, the title comes from the title provider, and the coupon model is also
 * handed to the included coupon binding. Each setter sets a bit and requests a rebind.
 * executeBindings snapshots the bits, re-registers the LiveData when the coupon model may have
 * changed, applies only the updates whose masks match, and finally runs the child binding. The
 * lifecycle owner and invalidation are forwarded to the child.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.coupon.ui.MemberCouponsViewModel;
import app.binding.BindingAdaptersKt;
import app.executors.DelegatingProvider;

public class DiscountsListBindingImpl extends DiscountsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 is the member-state LiveData, 2 the coupon child, 4 the coupon model, 8 the title
     * model, and 16 a full rebind. The value -1 holds until the constructor's invalidateAll.
     */
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // The five slots hold the root at 0 and the included coupon layout at slot 3; one view
        // with an id is placed at slot 4, which the constructor casts to the RecyclerView.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        String[] var0 = new String[]{"discounts_scan_coupon"};
        int[] var1 = new int[]{3};
        int[] var2 = new int[]{2131558527};
        sIncludes.setIncludes(0, var0, var1,
            var2);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362924, 4);
    }

    public DiscountsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }

    private DiscountsListBindingImpl(DataBindingComponent bindingComponent,
                                     View root, Object[] bindings) {
        super(bindingComponent, root, 2,
            (TextView) bindings[2], (ProgressBar) bindings[1], (RecyclerView) bindings[4],
            (AvatarBinding) bindings[3]);
        this.dirtyFlags = -1L;
        this.title.setTag(null);
        this.progress.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The child is registered as contained before invalidateAll, which also invalidates it.
        this.setContainedBinding(this.discountsCoupon);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeDiscountsCoupon(AvatarBinding var1,
                                            int var2) {
        // Only change id 0 counts, and it marks the child's bit 2.
        if (var2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLiveData(LiveData<Boolean> var1, int var2) {
        // A change to the observed LiveData sets bit 1, which is in mask 21, so the progress
        // visibility is recomputed.
        if (var2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // The child's pending work counts as this binding's too.
        return this.discountsCoupon.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 matches all three masks in executeBindings, so it refreshes every view.
            this.dirtyFlags = 16L;
        }

        this.discountsCoupon.invalidateAll();
        this.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int var1, Object var2, int var3) {
        // Field 0 is the LiveData registered in executeBindings, and field 1 is the coupon child.
        switch (var1) {
            case 0:
                return this.onChangeLiveData((LiveData<Boolean>) var2, var3);


            case 1:
                return this.onChangeDiscountsCoupon((AvatarBinding) var2, var3);


            default:
                return false;
        }

    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner var1) {
        super.setLifecycleOwner(var1);
        // The owner is passed on so LiveData observed by the child follows the same owner.
        this.discountsCoupon.setLifecycleOwner(var1);
    }

    @Override
    public void setTitleModel(@Nullable DelegatingProvider var1) {
        this.titleModel = var1;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setCouponModel(@Nullable MemberCouponsViewModel var1) {
        this.couponModel = var1;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long var1;
        long var3;
        synchronized (this) {
            var1 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MemberCouponsViewModel var5 = this.couponModel;
        DelegatingProvider var6 = this.titleModel;
        Boolean var7 = null;
        String var8 = null;
        String var9 = null;
        // Mask 21 is 16|4|1: a full rebind, a new coupon model, or a new member-state value. For
        // example, after setCouponModel the bits are 4, so 21 & 4 re-reads the LiveData and 20 & 4
        // updates the child, while 24 & 4 is zero and the title stays as it is.
        long var10 = 21L & var1;
        if (var10 != 0L) {
            LiveData<Boolean> var12;
            if (var5 != null) {
                var12 = var5.getMemberState();
            } else {
                var12 = null;
            }

            // Slot 0 moves its observation to the current model's LiveData, or drops it when there
            // is no model.
            updateLiveDataRegistration(0, var12);
            if (var12 != null) {
                var7 = var12.getValue();
            }
        }

        // Mask 24 is 16|8: a full rebind or a new title provider.
        var3 = 24L & var1;
        if (var3 != 0L) {
            // With no provider, the title text is set to null.
            if (var6 != null) {
                var9 = var6.fetchJ();
            }

            var8 = var9;
        }

        if (var3 != 0L) {
            TextViewBindingAdapter.setText(this.title, var8);
        }

        if (var10 != 0L) {
            // var7 stays null when the model, its LiveData or its value is null, and the adapter
            // receives that null.
            BindingAdaptersKt.setVisibleOrGone(this.progress, var7);
        }

        // Mask 20 is 16|4, so a member-state change alone (bit 1) does not push the model to the
        // child again.
        if ((var1 & 20L) != 0L) {
            this.discountsCoupon.setAvatarData(var5);
        }

        // The child runs its own pending bindings after receiving the model, in the same pass.
        ViewDataBinding.executeBindingsOn(this.discountsCoupon);
    }

}
