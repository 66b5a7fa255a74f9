/*
 * Binds a checkout screen made of a ConstraintLayout with a bottom-banner include, a LinearLayout
 * holding four more includes, and a total TextView. The five setters each store a value, set one
 * dirty bit and request a rebind. executeBindings then forwards the changed values into the
 * included bindings and afterwards runs each include's own pending bindings. Includes report
 * changes through onFieldChange, which sets bits 0x1 to 0x8. invalidateAll, hasPendingBindings and
 * setLifecycleOwner fan out to all five includes, so the tree refreshes and observes as one unit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.coupons2.CreditCard;
import app.coupons2.Resource;
import app.coupons2.Transaction;
import app.executors.DelegatingProvider;

public class CheckoutBinding4 extends ListItemBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);

    private static final SparseIntArray sViewsWithIds;

    static {
        // The include under root index 0 lands in bindings slot 8; the four includes under index
        // 1, the LinearLayout, land in slots 4 to 7 in the order listed.
        sIncludes.setIncludes(0, new String[]{"mobile_checkout_bottom_banner"}, new int[]{8}, new int[]{R.layout.mobile_checkout_bottom_banner});
    }

    static {
        sIncludes.setIncludes(1,
            new String[]{"mobile_checkout_header", "mobile_checkout_valet_cc", "mobile_checkout_payment_item",
                "mobile_checkout_fast_exit_item"}, new int[]{4, 5, 6, 7},
            new int[]{R.layout.mobile_checkout_header, R.layout.mobile_checkout_valet_cc,
                R.layout.mobile_checkout_payment_item, R.layout.mobile_checkout_fast_exit_item});

        sViewsWithIds = new SparseIntArray();
        // Slot 3 is filled by id and may be null, so the constructor checks it before calling
        // ImageItemBinding2.bind.
        sViewsWithIds.put(2131362162, 3);
    }

    // views
    @Nullable
    private final PaymentIncludeBinding paymentBinding;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayout itemsLayout;
    @NonNull
    private final TextView totalText;

    /**
     * Bit meanings: 0x1 to 0x8 are include changes, 0x10 state, 0x20 listener, 0x40 setPrimary,
     * 0x80 item, 0x100 setSecondary and 0x200 invalidate-all; 0x400 and 0x800 record the state
     * null test within one pass.
     */
    private long mDirtyFlags = -1L;

    public CheckoutBinding4(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private boolean onChangeBottomBanner(ImageTextBinding3 BottomBanner, int fieldId) {
        // Only fieldId 0 marks this binding dirty, and returning true lets ViewDataBinding treat
        // the change as handled and schedule a rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValetCc(BaseModelBinding ValetCc, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePayment(DetailItemBinding2 Payment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFastExit(AbstractDetailBinding FastExit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are tested under the lock and the includes outside it; the first include with
        // pending work is enough to return true.
        if (bottomBanner.hasPendingBindings()) {
            return true;
        }
        if (paymentBinding.hasPendingBindings()) {
            return true;
        }
        if (abstractDetail.hasPendingBindings()) {
            return true;
        }
        if (detailItem.hasPendingBindings()) {
            return true;
        }
        if (baseModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every mask that executeBindings tests, so this one bit refreshes
            // all views; each include is also invalidated.
            mDirtyFlags = 0x200L;
        }
        bottomBanner.invalidateAll();
        paymentBinding.invalidateAll();
        abstractDetail.invalidateAll();
        detailItem.invalidateAll();
        baseModel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases 0 to 3 match the local field count of 4 passed to the superclass constructor;
        // any other id returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeBottomBanner((ImageTextBinding3) object, fieldId);
            }
            case 1: {
                return onChangeValetCc((BaseModelBinding) object, fieldId);
            }
            case 2: {
                return onChangePayment((DetailItemBinding2) object, fieldId);
            }
            case 3: {
                return onChangeFastExit((AbstractDetailBinding) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Every include gets the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        bottomBanner.setLifecycleOwner(lifecycleOwner);
        paymentBinding.setLifecycleOwner(lifecycleOwner);
        abstractDetail.setLifecycleOwner(lifecycleOwner);
        detailItem.setLifecycleOwner(lifecycleOwner);
        baseModel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setState(@Nullable CreditCard state) {
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable Transaction.PaymentState listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setPrimary(@Nullable Resource model) {
        // The value given here is kept in mSecondary and read into secondary under bit 0x40, so it
        // reaches detailItem.setPrimary.
        this.mSecondary = model;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable DelegatingProvider model) {
        this.mItem = model;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setSecondary(@Nullable Resource model) {
        // This mirrors setPrimary: the value is kept in mPrimary, read under bit 0x100 and passed
        // to detailItem.setSecondary.
        this.mPrimary = model;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so a setter that runs during this pass
            // queues another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTotalText = null;
        // state != null
        boolean stateJavaLangObjectNull = false;
        // listener == null
        boolean listenerJavaLangObjectNull = false;
        // secondary
        app.coupons2.Resource secondary = this.mSecondary;
        // item
        DelegatingProvider item = this.mItem;
        // listener
        app.coupons2.Transaction.PaymentState listener = this.mListener;
        // state
        CreditCard state = this.mState;
        // primary
        app.coupons2.Resource primary = this.mPrimary;
        // state != null ? View.VISIBLE : View.GONE
        int stateJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // Mask 0x210 means state or invalidate-all; for example, setState(null) leaves flags 0x10,
        // the test gives false, the detail item's root becomes GONE, and abstractDetail still
        // receives null.
        if ((dirtyFlags & 0x210L) != 0) {

                // read (state) != (null)
                stateJavaLangObjectNull = (state) != (null);
            if ((dirtyFlags & 0x210L) != 0) {
                if (stateJavaLangObjectNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }


                // read state != null ? View.VISIBLE : View.GONE
                stateJavaLangObjectNullViewVISIBLEViewGONE = stateJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Mask 0x220 means listener or invalidate-all; the null test feeds setExpanded, so
        // abstractDetail is expanded exactly when no listener is set.
        if ((dirtyFlags & 0x220L) != 0) {

                // read (listener) == (null)
                listenerJavaLangObjectNull = (listener) == (null);
        }
        // Mask 0x280 means item or invalidate-all; with a null item, itemTotalText stays null and
        // that null is still written to totalText.
        if ((dirtyFlags & 0x280L) != 0) {
            if (item != null) {
                // read item.getTotalText()
                itemTotalText = item.fetchx();
            }
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.baseModel.setModel(item);
            this.detailItem.setProgress(item);
            this.bottomBanner.setData(item);
            TextViewBindingAdapter.setText(this.totalText, itemTotalText);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            // Visibility is set on the include's root view, so the whole included layout shows or
            // hides.
            this.detailItem.getRoot().setVisibility(stateJavaLangObjectNullViewVISIBLEViewGONE);
            this.abstractDetail.setItem(state);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.detailItem.setPrimary(secondary);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.detailItem.setSecondary(primary);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.paymentBinding.setListener(listener);
            this.abstractDetail.setExpanded(listenerJavaLangObjectNull);
        }
        // Includes run their own bindings only after receiving the values above, so this pass's
        // data is applied before the method returns.
        ViewDataBinding.executeBindingsOn(this.bottomBanner);
        ViewDataBinding.executeBindingsOn(this.paymentBinding);
        ViewDataBinding.executeBindingsOn(this.abstractDetail);
        ViewDataBinding.executeBindingsOn(this.detailItem);
        ViewDataBinding.executeBindingsOn(this.baseModel);
    }

    private CheckoutBinding4(DataBindingComponent bindingComponent, @NonNull View root0, Object[] bindings) {
        // There are 4 observed local fields, one for each include handled in onFieldChange;
        // bindings[3] is optional and is replaced by null when the layout lacks it.
        super(bindingComponent, root0, 4
            , (app.ui.binding.ImageTextBinding3) bindings[8]
            , (bindings[3] != null) ? app.ui.binding.ImageItemBinding2.bind((android.view.View) bindings[3]) : null
            , (app.ui.binding.DetailItemBinding2) bindings[7]
            , (app.ui.binding.BaseModelBinding) bindings[4]
            , (app.ui.binding.AbstractDetailBinding) bindings[6]
            );
        // Each include is tied to this binding; paymentBinding is registered the same way once it
        // is assigned below.
        this.setContainedBinding(baseModel);
        this.setContainedBinding(detailItem);
        this.setContainedBinding(bottomBanner);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemsLayout = (LinearLayout) bindings[1];
        this.itemsLayout.setTag(null);
        this.paymentBinding = (PaymentIncludeBinding) bindings[5];
        this.setContainedBinding(paymentBinding);
        this.totalText = (TextView) bindings[2];
        this.totalText.setTag(null);
        this.setContainedBinding(abstractDetail);
        setRootTag(root0);
        // Runs last because invalidateAll touches all five includes, which must already be set.
        invalidateAll();
    }

}
