/*
 * Shows a subscription's amount due, auto-renew date and purchase date in three text views,
 * putting a dash in place of an absent value. setViewModel and invalidateAll set bits in
 * dirtyFlags and request a rebind; executeBindings clears the bits, reads the MonthlySubscription
 * getters and writes the texts. No observables are registered, so the texts change only when the
 * viewModel is set again or everything is invalidated.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.coupons2.MonthlySubscription;

public class DetailRowBinding2 extends DetailHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps ids of views without expressions to binding slots 4 through 8; the lower slots are
     * filled from the views' binding tags, with slot 0 the root.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a new viewModel and 0x2 a full invalidation; executeBindings also ORs 0x4
     * through 0x20 into its local copy to record the branches it chose.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363270, 4);
        sViewsWithIds.put(R.id.detail_item_copy_button, 5);
        sViewsWithIds.put(R.id.detail_item_content_layout, 6);
        sViewsWithIds.put(R.id.detail_item_chevron_barrier, 7);
        sViewsWithIds.put(R.id.detail_item_action_icon_view, 8);
    }

    public DetailRowBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DetailRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, consistent with onFieldChange returning false.
        super(bindingComponent, root, 0, (Barrier) bindings[7], (ImageView) bindings[8], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.primaryText.setTag((Object) null);
        this.tertiaryText.setTag((Object) null);
        this.footerText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x2 alone makes executeBindings reread everything.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for change tracking, so no field change asks for a rebind.
        return false;
    }

    @Override
    public void setViewModel(@Nullable MonthlySubscription ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits in one locked step, so a viewModel set during the update is
        // bound on the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MonthlySubscription viewModel = this.viewModel;
        java.lang.String viewModelPurchaseDateUs = null;
        boolean viewModelIsAutoRenewMissing = false;
        java.lang.String viewModelAutoRenewDateDisplay = null;
        boolean hasAutoRenewDate = false;
        java.lang.String viewModelAmountDueDisplay = null;
        java.lang.String viewModelAmountDueDisplayViewModelAutoRenewDateDisplay = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.purchaseDateUs
                viewModelPurchaseDateUs = viewModel.getPurchaseDateUs();
                // read viewModel.isAutoRenewMissing
                viewModelIsAutoRenewMissing = viewModel.isAutoRenewMissing();
                // read viewModel.autoRenewDateDisplay
                viewModelAutoRenewDateDisplay = viewModel.getAutoRenewDateDisplay();
            }
            hasAutoRenewDate = !TextUtils.isEmpty(viewModelAutoRenewDateDisplay);
            // 0x4 records that auto-renew is missing and 0x8 that it is present; only 0x8 leads to
            // reading amountDueDisplay, so that getter is skipped when auto-renew is missing.
            if (viewModelIsAutoRenewMissing) {
                dirtyFlags |= 0x4L;
            } else {
                dirtyFlags |= 0x8L;
            }
            dirtyFlags |= hasAutoRenewDate ? 0x20L : 0x10L;
        }

        if ((dirtyFlags & 0x8L) != 0 && viewModel != null) {
            // read viewModel.amountDueDisplay
            viewModelAmountDueDisplay = viewModel.getAmountDueDisplay();
        }

        // Example: isAutoRenewMissing false, autoRenewDateDisplay null and amountDueDisplay "$5"
        // give primaryText "$5" and tertiaryText "-". With isAutoRenewMissing true, primaryText is
        // "-". With a null viewModel, primaryText and footerText get null and tertiaryText gets
        // "-".
        if ((dirtyFlags & 0x3L) != 0) {
            // Missing values are shown as a dash
            if (!hasAutoRenewDate) {
                viewModelAutoRenewDateDisplay = "-";
            }
            viewModelAmountDueDisplayViewModelAutoRenewDateDisplay = viewModelIsAutoRenewMissing ? "-" : viewModelAmountDueDisplay;

            TextViewBindingAdapter.setText(this.primaryText, viewModelAmountDueDisplayViewModelAutoRenewDateDisplay);
            TextViewBindingAdapter.setText(this.tertiaryText, viewModelAutoRenewDateDisplay);
            TextViewBindingAdapter.setText(this.footerText, viewModelPurchaseDateUs);
        }
    }

}
