/*
 * Rebinding is driven only by the UiState passed to setListener: only that setter and
 * invalidateAll set dirty bits. executeBindings writes the facility name, the amount, the nested
 * payments state and the primary button's enabled state from it. The four click actions and the
 * state model are only stored; the click listeners read the action fields when tapped, so later
 * setters take effect without a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.airport.ui.BenefitsViewModelContract;
import app.billing.payments.SubscriptionPaymentsViewModel;
import app.coupons2.MonthlySubscription;
import kotlin.jvm.functions.Function0;

/**
 * A subscription's payments (layout subscription_payments): its facility, amount and renewal,
 * links to its details and billing history, the card dropdown (included
 * bf_checkout_input_autocomplete) and the update and add-card buttons.
 * Slots: 0 root, 1 dropdown, 2 title, 3 subtitle, 4 amount, 5 note, 6 primary, 7 secondary.
 * Dirty bits: 0x1 state, 0x2 actions, 0x4 full rebind.
 */
public class CheckoutFooterBindingImpl extends CheckoutFooterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 receives the included autocomplete binding inside the view at index 0. The
        // remaining slots are found by view id through sViewsWithIds rather than by binding tags.
        sIncludes.setIncludes(0, new String[] {"bf_checkout_input_autocomplete"}, new int[] {1}, new int[] {R.layout.bf_checkout_input_autocomplete});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payments_title, 2);
        sViewsWithIds.put(R.id.payments_details, 3);
        sViewsWithIds.put(R.id.payments_amount, 4);
        sViewsWithIds.put(R.id.payments_history, 5);
        sViewsWithIds.put(R.id.payments_update, 6);
        sViewsWithIds.put(R.id.payments_add_card, 7);
    }

    private long dirtyFlags = -1L;

    public CheckoutFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CheckoutFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false. Null is passed for three of the base-class parameters.
        super(bindingComponent, root, 0, (Button) bindings[6], (Button) bindings[7], null, (View) bindings[0], null,
                null, null, (TextInputBinding) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        setContainedBinding(footerBlock);
        panel.setTag(null);
        // Subtitle and note act as tap targets only; executeBindings never writes their texts.
        subtitleText.setOnClickListener(v -> run(onQuaternaryAction));
        noteText.setOnClickListener(v -> run(onTertiaryAction));
        primaryButton.setOnClickListener(v -> run(onPrimaryAction));
        secondaryButton.setOnClickListener(v -> run(onSecondaryAction));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Tapping before an action is set does nothing.
     */
    private static void run(Function0 action) {
        if (action != null) action.invoke();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return footerBlock.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This sets 0x4 rather than all bits; 0x4 falls within the 0x5 mask, so the pass after
            // invalidateAll rewrites every bound view.
            dirtyFlags = 0x4L;
        }
        footerBlock.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        footerBlock.setLifecycleOwner(owner);
    }

    @Override
    public void setListener(SubscriptionPaymentsViewModel.UiState state) {
        this.listener = state;
        synchronized (this) {
            // 0x1 also lies within the 0x5 mask, so a new state rewrites the views on the next
            // pass.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setStateModel(BenefitsViewModelContract model) {
        // Stored only: no dirty bit is set, and executeBindings never reads it.
        this.stateModel = model;
    }

    @Override
    public void setOnPrimaryAction(Function0 action) {
        // Like the other action setters, this stores the action without a rebind; the listener set
        // in the constructor picks it up at the next tap.
        this.onPrimaryAction = action;
    }

    @Override
    public void setOnSecondaryAction(Function0 action) {
        this.onSecondaryAction = action;
    }

    @Override
    public void setOnTertiaryAction(Function0 action) {
        this.onTertiaryAction = action;
    }

    @Override
    public void setOnQuaternaryAction(Function0 action) {
        this.onQuaternaryAction = action;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        SubscriptionPaymentsViewModel.UiState state = listener;
        MonthlySubscription subscription = state != null ? state.getSubscription() : null;
        // The 0x5 mask covers the state bit and the full-rebind bit. Flags of 0x2 alone would
        // leave the views untouched, while flags of 0x4 from invalidateAll give 0x4 & 0x5 = 0x4
        // and run the block.
        if ((flags & 0x5L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged; a null
            // subscription clears both texts.
            TextViewBindingAdapter.setText(titleText, subscription != null ? subscription.getFacilityName() : null);
            TextViewBindingAdapter.setText(amountText, subscription != null ? subscription.getAmountDueDisplay() : null);
            footerBlock.setViewModel(state != null ? state.getPaymentsState() : null);
            // Enabled only with a state whose selection has changed; a null state disables the
            // button.
            primaryButton.setEnabled(state != null && state.isSelectionChanged());
        }
        // The nested binding runs on every pass, even when the mask skipped the block above.
        ViewDataBinding.executeBindingsOn(footerBlock);
    }
}
