/*
 * Binds a checkout payment section to a PaymentSectionState. Seven included layouts, a section
 * header and six inputs, receive the state's form sections. Three StateFlows drive the coupon
 * input's maximum length, the place-order button's visibility, and the visibility of the divider
 * and a banner view; a button click calls onAddPaymentClick. Setters, flow callbacks and child
 * changes only set bits in dirtyFlags. executeBindings snapshots and clears those bits, runs each
 * update block whose mask they hit and then executes every child binding; invalidateAll,
 * hasPendingBindings and setLifecycleOwner reach all seven children.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import app.R;
import app.binding.BindingAdaptersKt;
import app.checkout.ExpandableItem;
import app.checkout.PaymentSectionState;
import app.ui.binding.generated.callback.ClickHandler;
import kotlinx.coroutines.flow.StateFlow;
import app.forms.field.DropdownField;
import app.forms.field.FormField;

public class CheckoutPaymentBinding extends SummaryBinding2 implements ClickHandler.Listener {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        // Thirteen binding slots. Slot 0 is the root, and its includes go into slots 4 to 10 in
        // the listed order: slot 4 is the section header, slot 6 the card number input and slot 10
        // the autocomplete input. The two ids below fill slots 11 and 12, which the constructor
        // passes on as the two Flow helpers.
        IncludedLayouts layouts = new IncludedLayouts(13);
        includedLayouts = layouts;
        layouts.setIncludes(0, new String[]{"bf_checkout_confirmation_section_header", "bf_checkout_input", "bf_checkout_input_credit_card_num", "bf_checkout_input", "bf_checkout_input", "bf_checkout_input", "bf_checkout_input_autocomplete"}, new int[]{4, 5, 6, 7, 8, 9, 10}, new int[]{R.layout.bf_checkout_confirmation_section_header, R.layout.bf_checkout_input, R.layout.bf_checkout_input_credit_card_num, R.layout.bf_checkout_input, R.layout.bf_checkout_input, R.layout.bf_checkout_input, R.layout.bf_checkout_input_autocomplete});
        SparseIntArray ids = new SparseIntArray();
        viewsWithIds = ids;
        ids.put(0x7f0a0279, 0xb);
        viewsWithIds.put(R.id.guideline, 0xc);
    }

    private final View.OnClickListener clickCallback;
    /**
     * Bits 0x1, 0x2, 0x4, 0x40, 0x80, 0x100 and 0x200 mark changes of the seven children, and 0x8,
     * 0x10 and 0x20 mark the flows at local ids 3, 4 and 5. Bit 0x400 marks a new view model and
     * 0x800 a full invalidation.
     */
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    /**
     * Slot 3 view; it is shown or gone together with the divider, following the expanded flow.
     */
    private final View bannerView;
    // The payment section's parts under the names this binding reads them by (SummaryBinding2's
    // fields, in its constructor's order).
    private final Button placeOrderButton;
    private final InputBinding3 couponItem;
    private final InputFieldBinding summaryItem;
    private final InputFieldBinding totalItem;
    private final InputFieldBinding shippingItem;
    private final InputFieldBinding noteItem;
    private final CloseHeaderBinding addressItem;
    private final TextInputBinding discountItem;

    public CheckoutPaymentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
    }

    /**
     * Like every onChange handler here, it sets its bit only for field id 0 and reports any other
     * change as unhandled.
     */
    private boolean onChangeCouponItem(InputBinding3 item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSummaryItem(InputFieldBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShippingItem(InputFieldBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 is in every view-model mask in executeBindings, so a new state refreshes all
     * sections, flow registrations and visibilities on the next pass.
     */
    @Override
    public void setViewModel(PaymentSectionState variable) {
        viewModel = variable;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    /**
     * Reads viewModel at click time, so the listener attached once on full invalidation follows
     * later setViewModel calls; with no state the click is ignored.
     */
    @Override
    public final void onClick(int _internalCallbackNotUsed, View view) {
        PaymentSectionState vm = viewModel;
        if (vm != null) {
            vm.onAddPaymentClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyBits;
        synchronized (this) {
            dirtyBits = dirtyFlags;
            dirtyFlags = 0;
        }
        ExpandableItem addPaymentState = null;
        FormField newCardSection = null;
        FormField cardSection = null;
        FormField cvvSection = null;
        StateFlow addressSubtotal = null;
        FormField billingSection = null;
        StateFlow tax = null;
        DropdownField memberCardSection = null;
        FormField expirationSection = null;
        PaymentSectionState selectedCardFlowField = viewModel;
        Boolean showAddressSection = null;
        Integer cardFieldState = null;
        Boolean disabled = null;
        // Mask 0xc10 is bit 0x10 plus the view-model and full bits. It re-registers local id 4
        // with the member card section's isEnabled flow, which is null without a state or section,
        // and reads that flow's value for the button visibility.
        if ((dirtyBits & 0xc10L) != 0) {
            if (selectedCardFlowField != null) {
                memberCardSection = selectedCardFlowField.getMemberCardSection();
            }
            if (memberCardSection != null) {
                addressSubtotal = memberCardSection.isEnabled();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 4, addressSubtotal);
            if (addressSubtotal != null) {
                disabled = (Boolean) addressSubtotal.getValue();
            }
        }
        // Example: if only the selected-card flow emits, its handler sets 0x8. dirtyBits 0x8 meets
        // 0xc08 but not 0xc10, 0xc00 or 0xc20, so only this block and the setMaxLength call run
        // and no other view is touched.
        if ((dirtyBits & 0xc08L) != 0) {
            StateFlow selectedCardFlow = null;
            if (selectedCardFlowField != null) {
                selectedCardFlow = selectedCardFlowField.getSelectedCardFlow();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, selectedCardFlow);
            if (selectedCardFlow != null) {
                cardFieldState = (Integer) selectedCardFlow.getValue();
            }
        }
        // The section getters are read only for a new state or a full invalidation; a plain flow
        // emission leaves the children's view models as they are.
        if ((dirtyBits & 0xc00L) != 0) {
            if (selectedCardFlowField != null) {
                newCardSection = selectedCardFlowField.getNewCardSection();
                cardSection = selectedCardFlowField.getCardSection();
                cvvSection = selectedCardFlowField.getCvvSection();
                billingSection = selectedCardFlowField.getBillingSection();
                expirationSection = selectedCardFlowField.getExpirationSection();
                addPaymentState = selectedCardFlowField.getAddPaymentState();
            }
        }
        // The expanded flow is registered at local id 5, whose handler sets 0x20, so its emissions
        // reach this block and the visibility update below.
        if ((dirtyBits & 0xc20L) != 0) {
            if (selectedCardFlowField != null) {
                tax = selectedCardFlowField.getExpanded();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 5, tax);
            if (tax != null) {
                showAddressSection = (Boolean) tax.getValue();
            }
        }
        if ((dirtyBits & 0xc20L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(divider, showAddressSection);
            BindingAdaptersKt.setVisibleOrGone(bannerView, showAddressSection);
        }
        // Runs only after invalidateAll: attaches the click listener once and gives three input
        // rows fixed counts that no state change alters.
        if ((dirtyBits & 0x800L) != 0) {
            placeOrderButton.setOnClickListener(clickCallback);
            totalItem.setCount(5);
            shippingItem.setCount(4);
            noteItem.setCount(5);
        }
        if ((dirtyBits & 0xc10L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(placeOrderButton, disabled);
        }
        if ((dirtyBits & 0xc08L) != 0) {
            couponItem.setMaxLength(cardFieldState);
        }
        // Because 0xc00 lies inside 0xc10, the block that reads memberCardSection has always run
        // when this one runs, so discountItem gets the same section whose enabled flow was
        // registered.
        if ((dirtyBits & 0xc00L) != 0) {
            couponItem.setViewModel(newCardSection);
            totalItem.setInputViewModel(expirationSection);
            shippingItem.setInputViewModel(cvvSection);
            addressItem.setItem(addPaymentState);
            summaryItem.setInputViewModel(cardSection);
            discountItem.setViewModel(memberCardSection);
            noteItem.setInputViewModel(billingSection);
        }
        // Children are executed on every pass, whatever bits were set, so the values pushed into
        // them above and their own pending changes are applied in this same pass.
        ViewDataBinding.executeBindingsOn(addressItem);
        ViewDataBinding.executeBindingsOn(summaryItem);
        ViewDataBinding.executeBindingsOn(couponItem);
        ViewDataBinding.executeBindingsOn(shippingItem);
        ViewDataBinding.executeBindingsOn(totalItem);
        ViewDataBinding.executeBindingsOn(noteItem);
        ViewDataBinding.executeBindingsOn(discountItem);
    }

    private CheckoutPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes ten as the field count, matching local ids 0 to 9 in onFieldChange, then keeps
        // the superclass's views under this class's names.
        super(bindingComponent, root, 10, (View) bindings[2], (Button) bindings[1], (InputBinding3) bindings[6], (InputFieldBinding) bindings[8], (InputFieldBinding) bindings[7], (Flow) bindings[0xb], (Flow) bindings[0xc], (CloseHeaderBinding) bindings[4], (InputFieldBinding) bindings[5], (TextInputBinding) bindings[10], (InputFieldBinding) bindings[9]);
        placeOrderButton = actionButton;
        couponItem = headerInclude;
        shippingItem = rowOne;
        totalItem = rowTwo;
        addressItem = bannerInclude;
        summaryItem = rowThree;
        discountItem = footerInclude;
        noteItem = rowFour;
        // invalidateAll at the end of the constructor replaces this all-ones value.
        dirtyFlags = -1;

        divider.setTag(null);
        placeOrderButton.setTag(null);
        setContainedBinding(couponItem);
        setContainedBinding(totalItem);
        setContainedBinding(shippingItem);
        setContainedBinding(addressItem);
        setContainedBinding(summaryItem);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        bannerView = (View) bindings[3];
        bannerView.setTag(null);
        setContainedBinding(discountItem);
        setContainedBinding(noteItem);
        setRootTag(root);
        // Created after all views are set up; invalidateAll then sets bit 0x800 so that the first
        // pass attaches the listener.
        clickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Checks its own flags under the lock first, then each child in turn, and returns at the first
     * one with pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (addressItem.hasPendingBindings()) {
            return true;
        }
        if (summaryItem.hasPendingBindings()) {
            return true;
        }
        if (couponItem.hasPendingBindings()) {
            return true;
        }
        if (shippingItem.hasPendingBindings()) {
            return true;
        }
        if (totalItem.hasPendingBindings()) {
            return true;
        }
        if (noteItem.hasPendingBindings()) {
            return true;
        }
        if (discountItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets only the full-invalidation bit, which every mask in executeBindings includes, and
     * invalidates each child before requesting a single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x800;
        }
        addressItem.invalidateAll();
        summaryItem.invalidateAll();
        couponItem.invalidateAll();
        shippingItem.invalidateAll();
        totalItem.invalidateAll();
        noteItem.invalidateAll();
        discountItem.invalidateAll();
        requestRebind();
    }

    /**
     * Local id 3 (bit 0x8) holds the selected-card flow, id 4 (0x10) the member card section's
     * enabled flow and id 5 (0x20) the expanded flow; the other ids belong to the seven children.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAddressItem((CloseHeaderBinding) obj, fieldId);
            case 1:
                return onChangeSummaryItem((InputFieldBinding) obj, fieldId);
            case 2:
                return onChangeCouponItem((InputBinding3) obj, fieldId);
            case 3:
                return onChangeSubtotal((StateFlow) obj, fieldId);
            case 4:
                return onChangeTaxValue((StateFlow) obj, fieldId);
            case 5:
                return onChangeEnabledFlag((StateFlow) obj, fieldId);
            case 6:
                return onChangeTotalItem((InputFieldBinding) obj, fieldId);
            case 7:
                return onChangeShippingItem((InputFieldBinding) obj, fieldId);
            case 8:
                return onChangeDiscountItem((TextInputBinding) obj, fieldId);
            case 9:
                return onChangeNoteItem((InputFieldBinding) obj, fieldId);
        }
        return false;
    }

    /**
     * Gives the children the same owner, so the lifecycle-aware sources they observe follow the
     * same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        addressItem.setLifecycleOwner(lifecycleOwner);
        summaryItem.setLifecycleOwner(lifecycleOwner);
        couponItem.setLifecycleOwner(lifecycleOwner);
        shippingItem.setLifecycleOwner(lifecycleOwner);
        totalItem.setLifecycleOwner(lifecycleOwner);
        noteItem.setLifecycleOwner(lifecycleOwner);
        discountItem.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeNoteItem(InputFieldBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDiscountItem(TextInputBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtotal(StateFlow liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledFlag(StateFlow flow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTaxValue(StateFlow value, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTotalItem(InputFieldBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAddressItem(CloseHeaderBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
