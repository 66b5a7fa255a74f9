/*
 * Binds the checkout screen's views to a TipViewModel. setViewModel and the observed flows set
 * bits in mDirtyFlags, and executeBindings reads and clears those bits under the instance lock,
 * then refreshes only the views tied to the bits that are set. The model's UI-state StateFlow
 * (field 0) and the payments dropdown's visibility StateFlow (field 2) are re-registered on each
 * pass, while objects at fields 1 and 3 report changes through onFieldChange. Three ClickHandler
 * listeners send taps back to onClick, which forwards them to the model. The included bindings
 * share this binding's lifecycle owner and invalidation, and run their own bindings at the end of
 * each pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.wallet.button.PayButton;

import app.binding.BindingAdaptersKt;
import app.forms.field.DropdownField;
import app.forms.field.FormField;
import app.tip.TipViewModel;
import app.ui.binding.generated.callback.ClickHandler;
import kotlinx.coroutines.flow.StateFlow;

public class CheckoutFormBinding extends CheckoutFragmentBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Dirty bits: 0x1 is the UI-state flow, 0x2 the InputFieldBinding at field 1, 0x4 the dropdown
     * visibility flow, 0x8 the TextInputBinding at field 3, 0x10 the view model, and 0x20 a full
     * rebind.
     */
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    private final LoadingButtonBinding2 autocompleteInput2;

    /**
     * Each listener carries the id that onClick dispatches on: second (2) is set on totalText,
     * third (3) on saveButton and first (1) on iconImage.
     */
    private final View.OnClickListener secondClickListener;

    private final View.OnClickListener thirdClickListener;

    private final View.OnClickListener firstClickListener;

    static {
        // 25 is the total number of view slots and matches the count given to mapBindings. The
        // three included layouts sit inside the root view (index 0) and get slots 11, 12 and 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, new String[]{"bf_checkout_input", "bf_checkout_input_autocomplete", "loading_responsive"},
                new int[]{11, 12, 13}, new int[]{R.layout.bf_checkout_input, R.layout.bf_checkout_input_autocomplete, R.layout.loading_responsive});
        // Views that have ids but no bindings get slots 14–24, which the private constructor reads
        // by position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.policy_border, 14);
        sViewsWithIds.put(R.id.policy_layout, 15);
        sViewsWithIds.put(R.id.policy_text, 16);
        sViewsWithIds.put(R.id.policy_barrier, 17);
        sViewsWithIds.put(R.id.address_1_input, 18);
        sViewsWithIds.put(R.id.address_2_input, 19);
        sViewsWithIds.put(R.id.city_input, 20);
        sViewsWithIds.put(R.id.billing_heading, 21);
        sViewsWithIds.put(R.id.benefits_layout, 22);
        sViewsWithIds.put(R.id.benefits_heading, 23);
        sViewsWithIds.put(R.id.payment_heading, 24);
    }

    public CheckoutFormBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a 25-slot array of views and
        // included bindings, which the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    /**
     * Only property id 0, meaning the whole object changed, marks the binding dirty. Any other id
     * returns false, so no rebind is requested; the three other handlers below follow the same
     * rule with their own bits.
     */
    private boolean onChangeAutocompleteState(TextInputBinding textInputBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8;
        }
        return true;
    }

    private boolean onChangeDropdownOptions(StateFlow observableValue, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4;
        }
        return true;
    }

    private boolean onChangeInputState(InputFieldBinding inputFieldBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
        }
        return true;
    }

    private boolean onChangeUiState(StateFlow observableValue, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding counts as pending if its own bits are set or if any included binding still
        // has work. Its own flags are checked under the lock, and the children after the lock is
        // released.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (checkoutInput.hasPendingBindings()) {
            return true;
        }
        if (autocompleteInput.hasPendingBindings()) {
            return true;
        }
        if (autocompleteInput2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x20, which every mask in executeBindings contains (53, 49, 48, 32), so
            // the next pass redoes every view. It replaces earlier bits instead of adding to them.
            this.mDirtyFlags = 32;
        }
        checkoutInput.invalidateAll();
        autocompleteInput.invalidateAll();
        autocompleteInput2.invalidateAll();
        // The children are invalidated first, so their pending state is already set when this pass
        // runs them at its end.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i == 0) {
            return onChangeUiState((StateFlow) obj, i2);
        }
        if (i == 1) {
            return onChangeInputState((InputFieldBinding) obj, i2);
        }
        if (i == 2) {
            return onChangeDropdownOptions((StateFlow) obj, i2);
        }
        if (i != 3) {
            return false;
        }
        return onChangeAutocompleteState((TextInputBinding) obj, i2);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner to each included binding, so their observations follow this
        // binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        checkoutInput.setLifecycleOwner(lifecycleOwner);
        autocompleteInput.setLifecycleOwner(lifecycleOwner);
        autocompleteInput2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(TipViewModel tipViewModel) {
        viewModel = tipViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        if (i == 1) {
            TipViewModel tipViewModel = viewModel;
            if (tipViewModel != null) {
                tipViewModel.finishFlow();
            }
        } else if (i == 2) {
            TipViewModel tipViewModel = viewModel;
            if (tipViewModel != null) {
                tipViewModel.proceedToPayment();
            }
        } else if (i == 3) {
            TipViewModel tipViewModel = viewModel;
            if (tipViewModel != null) {
                tipViewModel.payWithCard();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean canSubmit;
        boolean makingPaymentProgressGooglePay;
        boolean makingPaymentProgress;
        boolean googlePayAvailable;
        Boolean expanded;
        DropdownField paymentsInput;
        FormField customAmountState;
        String buttonLabel;
        // The bits are read and cleared in one locked step, so a change that arrives mid-pass sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults reach the views when the UI state is null, or stay unused when the 49
        // block does not run.
        canSubmit = false;
        makingPaymentProgressGooglePay = false;
        expanded = null;
        makingPaymentProgress = false;
        googlePayAvailable = false;
        paymentsInput = null;
        customAmountState = null;
        buttonLabel = null;
        TipViewModel tipViewModel = viewModel;
        // Ui state flow, expanded state flow or view model changed
        long stateFlags = 53 & dirtyFlags;
        if (stateFlags != 0) {
            StateFlow uiState = tipViewModel != null ? tipViewModel.getUiStateFlow() : null;
            // Re-registering on each pass moves the observation to the current flow object, so
            // once the model is replaced, emissions from the old flow no longer mark this binding
            // dirty.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uiState);
            TipViewModel.UiState uiState2 = uiState != null ? (TipViewModel.UiState) uiState.getValue() : null;
            // Example: if only the visibility flow emits (bit 0x4), stateFlags is 4 but dirtyFlags
            // & 49 is 0. These reads are skipped and so is the view block below, so only
            // paymentsInput and expanded are recomputed and only totalText's visibility changes.
            if ((dirtyFlags & 49) != 0 && uiState2 != null) {
                makingPaymentProgressGooglePay = uiState2.getMakingPaymentProgressGooglePay();
                makingPaymentProgress = uiState2.getMakingPaymentProgress();
                customAmountState = uiState2.getCustomAmountState();
                buttonLabel = uiState2.getButtonLabel();
                googlePayAvailable = uiState2.isGooglePayAvailable();
                canSubmit = uiState2.getCanSubmit();
            }
            // Read on every state pass, even for 0x4 alone, because the visibility flow has to be
            // looked up again from the current UI state.
            paymentsInput = uiState2 != null ? uiState2.getPaymentsInputState() : null;
            StateFlow expandedState = paymentsInput != null ? paymentsInput.isVisible() : null;
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, expandedState);
            expanded = expandedState != null ? (Boolean) expandedState.getValue() : null;
        }
        // 0x20 is set only by invalidateAll, so the listeners are attached on the first pass and
        // again after each full invalidation.
        if ((dirtyFlags & 32) != 0) {
            this.saveButton.setOnClickListener(this.thirdClickListener);
            this.iconImage.setOnClickListener(this.firstClickListener);
            this.totalText.setOnClickListener(this.secondClickListener);
        }
        // 49 is 0x20, 0x10 and 0x1 together. googlePayAvailable alone drives four views:
        // googlePayButton, dividerView, messageText and topSpacer.
        if ((49 & dirtyFlags) != 0) {
            this.saveButton.setText(buttonLabel);
            BindingAdaptersKt.setEnabledWithAlpha(this.saveButton, canSubmit, null);
            BindingAdaptersKt.setVisibleOrGone(this.googlePayButton, googlePayAvailable);
            BindingAdaptersKt.setEnabledWithAlpha(this.googlePayButton, canSubmit, null);
            this.checkoutInput.setInputViewModel(customAmountState);
            BindingAdaptersKt.setVisibleOrGone(this.dividerView, googlePayAvailable);
            BindingAdaptersKt.setVisibleOrGone(this.containerLayout, makingPaymentProgress);
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, makingPaymentProgressGooglePay);
            BindingAdaptersKt.setVisibleOrGone(this.messageText, googlePayAvailable);
            this.autocompleteInput.setViewModel(paymentsInput);
            BindingAdaptersKt.setVisibleOrGone(this.topSpacer, googlePayAvailable);
        }
        // 48 is 0x20 plus 0x10. autocompleteInput2 receives the model itself, so it changes only
        // when the model is replaced or on a full rebind, not when the UI state emits.
        if ((dirtyFlags & 48) != 0) {
            this.autocompleteInput2.setViewModel(tipViewModel);
        }
        if (stateFlags != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.totalText, expanded);
        }
        // Each included binding runs its own pending bindings after this pass has pushed new
        // values into it.
        ViewDataBinding.executeBindingsOn(checkoutInput);
        ViewDataBinding.executeBindingsOn(autocompleteInput);
        ViewDataBinding.executeBindingsOn(autocompleteInput2);
    }

    private CheckoutFormBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        // 4 is the number of field ids (0–3) that onFieldChange handles. Each cast assumes
        // mapBindings put a view of that type at the index given.
        super(bindingComponent, root, 4, (Button) objArr[21], (Button) objArr[18], (Button) objArr[19], (Button) objArr[20], (Button) objArr[3], (Barrier) objArr[23], (TextView) objArr[24], (Flow) objArr[17], (PayButton) objArr[8], (InputFieldBinding) objArr[11], (ImageView) objArr[1], (View) objArr[6], (FrameLayout) objArr[4], (ProgressBar) objArr[9], (TextView) objArr[5], (TextInputBinding) objArr[12], (View) objArr[7], (View) objArr[15], (TextView) objArr[22], (TextView) objArr[2], (TextView) objArr[16], (TextView) objArr[14]);
        // Setting -1 turns on every bit, but invalidateAll at the end replaces it with 0x20.
        this.mDirtyFlags = -1;
        this.saveButton.setTag(null);
        this.googlePayButton.setTag(null);
        setContainedBinding(this.checkoutInput);
        this.iconImage.setTag(null);
        this.dividerView.setTag(null);
        this.containerLayout.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.autocompleteInput2 = (LoadingButtonBinding2) objArr[13];
        setContainedBinding(this.autocompleteInput2);
        this.messageText.setTag(null);
        setContainedBinding(this.autocompleteInput);
        this.topSpacer.setTag(null);
        this.totalText.setTag(null);
        setRootTag(root);
        // The listeners are assigned before invalidateAll, so the pass it requests (bit 0x20)
        // attaches listeners that are not null.
        this.secondClickListener = new ClickHandler(this, 2);
        this.thirdClickListener = new ClickHandler(this, 3);
        this.firstClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
}
