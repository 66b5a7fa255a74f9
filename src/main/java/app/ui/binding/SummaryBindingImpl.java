/*
 * Connects the payment section's views and seven included layouts to one PaymentSectionState.
 * setViewModel stores the state and requests a rebind. executeBindings then registers the state's
 * expanded and selected-card StateFlows as local fields 0 and 1, so each later emission comes back
 * through onFieldChange as one dirty bit and redoes only the work that depends on it. Sub-states
 * go into the included bindings, which are flushed at the end of the same pass. Clicks on the
 * action button reach the state's onAddPaymentClick through a single ClickHandler.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import app.binding.BindingAdaptersKt;
import app.checkout.PaymentSectionState;
import app.ui.binding.generated.callback.ClickHandler;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Binds the checkout's payment section (bf_checkout_confirmation_section_payment) to its
 * PaymentSectionState: the header, the member's cards, the fields of a new card and the
 * add-payment button. Dirty bits: 0x1 expanded, 0x2 card number length, 0x4 view model, 0x8 full
 * rebind.
 */
public class SummaryBindingImpl extends SummaryBinding2 implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Twelve slots match the indices 0 to 11 that the private constructor reads from the
        // mapped array.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The seven includes sit under root slot 0 and land at indices 3 to 9 in the order of
        // their names, so the constructor's casts follow that order. For example, index 3, the
        // header layout, becomes the CloseHeaderBinding argument, and index 9, the autocomplete
        // input, becomes the TextInputBinding one.
        sIncludes.setIncludes(0,
            new String[]{"bf_checkout_confirmation_section_header", "bf_checkout_input_credit_card_num", "bf_checkout_input",
                "bf_checkout_input", "bf_checkout_input", "bf_checkout_input", "bf_checkout_input_autocomplete"},
            new int[]{3, 4, 5, 6, 7, 8, 9},
            new int[]{R.layout.bf_checkout_confirmation_section_header, R.layout.bf_checkout_input_credit_card_num,
                R.layout.bf_checkout_input, R.layout.bf_checkout_input, R.layout.bf_checkout_input, R.layout.bf_checkout_input,
                R.layout.bf_checkout_input_autocomplete});
    }

    @NonNull
    private final View.OnClickListener clickListener;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value.
     */
    private long dirtyFlags = -1L;

    public SummaryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, null));
    }

    private SummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the two StateFlow registrations
        // with ids 0 and 1 in executeBindings.
        super(bindingComponent, root, 2, (View) bindings[1], (Button) bindings[2], (InputBinding3) bindings[4],
            (InputFieldBinding) bindings[5], (InputFieldBinding) bindings[6], (Flow) bindings[10], (Flow) bindings[11],
            (CloseHeaderBinding) bindings[3], (InputFieldBinding) bindings[7], (TextInputBinding) bindings[9],
            (InputFieldBinding) bindings[8]);
        ((View) bindings[0]).setTag(null);
        this.divider.setTag(null);
        this.actionButton.setTag(null);
        this.flowStart.setTag(null);
        this.flowEnd.setTag(null);
        // Each include is registered as contained, and the methods below repeat invalidation,
        // pending checks, the lifecycle owner and flushing on all seven.
        setContainedBinding(this.bannerInclude);
        setContainedBinding(this.headerInclude);
        setContainedBinding(this.rowOne);
        setContainedBinding(this.rowTwo);
        setContainedBinding(this.rowThree);
        setContainedBinding(this.rowFour);
        setContainedBinding(this.footerInclude);
        setRootTag(root);
        // Assigned before invalidateAll, so the first full bind finds it set when it attaches it
        // to actionButton; later passes without bit 0x8 leave the listener in place.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any earlier bits. 0x8 is part of every mask in
            // executeBindings (0xd, 0xe, 0x8 and 0xc), so the next pass runs every branch.
            dirtyFlags = 0x8L;
        }
        bannerInclude.invalidateAll();
        headerInclude.invalidateAll();
        rowOne.invalidateAll();
        rowTwo.invalidateAll();
        rowThree.invalidateAll();
        rowFour.invalidateAll();
        footerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return bannerInclude.hasPendingBindings() || headerInclude.hasPendingBindings() || rowOne.hasPendingBindings()
            || rowTwo.hasPendingBindings() || rowThree.hasPendingBindings() || rowFour.hasPendingBindings()
            || footerInclude.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bannerInclude.setLifecycleOwner(lifecycleOwner);
        headerInclude.setLifecycleOwner(lifecycleOwner);
        rowOne.setLifecycleOwner(lifecycleOwner);
        rowTwo.setLifecycleOwner(lifecycleOwner);
        rowThree.setLifecycleOwner(lifecycleOwner);
        rowFour.setLifecycleOwner(lifecycleOwner);
        footerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable PaymentSectionState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local field 0 is the expanded flow and any other id is the selected-card flow, as
            // registered in executeBindings. For example, an emission on field 1 sets 0x2, so the
            // next pass skips the 0xd and 0xc branches and only re-reads that flow and updates the
            // max length.
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The source id is ignored because clickListener is the only handler; with no state set,
        // the click does nothing.
        PaymentSectionState viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onAddPaymentClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so bits set by a setter or an emission
            // during the pass start a fresh pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PaymentSectionState viewModel = this.viewModel;
        Boolean expanded = null;
        Integer maxLength = null;
        // 0xd is expanded, view model and full rebind. Re-registering on field 0 follows the
        // current state's flow; with a null state the registration gets null and expanded stays
        // null.
        if ((dirtyFlags & 0xdL) != 0) {
            StateFlow expandedFlow = viewModel != null ? viewModel.getExpanded() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, expandedFlow);
            expanded = expandedFlow != null ? (Boolean) expandedFlow.getValue() : null;
        }
        // 0xe is card number length, view model and full rebind. The selected-card flow is
        // registered on field 1, and its value is read as the Integer max length.
        if ((dirtyFlags & 0xeL) != 0) {
            StateFlow lengthFlow = viewModel != null ? viewModel.getSelectedCardFlow() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, lengthFlow);
            maxLength = lengthFlow != null ? (Integer) lengthFlow.getValue() : null;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
        // 0xc is view model or full rebind: each include gets its part of the state, or null when
        // no state is set.
        if ((dirtyFlags & 0xcL) != 0) {
            this.bannerInclude.setItem(viewModel != null ? viewModel.getAddPaymentState() : null);
            this.headerInclude.setViewModel(viewModel != null ? viewModel.getNewCardSection() : null);
            this.rowOne.setInputViewModel(viewModel != null ? viewModel.getCardSection() : null);
            this.rowTwo.setInputViewModel(viewModel != null ? viewModel.getExpirationSection() : null);
            this.rowThree.setInputViewModel(viewModel != null ? viewModel.getCvvSection() : null);
            this.rowFour.setInputViewModel(viewModel != null ? viewModel.getBillingSection() : null);
            this.footerInclude.setViewModel(viewModel != null ? viewModel.getMemberCardSection() : null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.actionButton, expanded);
            BindingAdaptersKt.setVisibleOrGone(this.divider, expanded);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.headerInclude.setMaxLength(maxLength);
        }
        // Includes are flushed after every value has been pushed into them, so their own bindings
        // use this pass's values.
        ViewDataBinding.executeBindingsOn(this.bannerInclude);
        ViewDataBinding.executeBindingsOn(this.headerInclude);
        ViewDataBinding.executeBindingsOn(this.rowOne);
        ViewDataBinding.executeBindingsOn(this.rowTwo);
        ViewDataBinding.executeBindingsOn(this.rowThree);
        ViewDataBinding.executeBindingsOn(this.rowFour);
        ViewDataBinding.executeBindingsOn(this.footerInclude);
    }
}
