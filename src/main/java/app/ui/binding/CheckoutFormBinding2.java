/*
 * Binds a checkout form layout to a TipCheckoutViewModel, pushing its form fields, UI state and
 * formatted card number into views and seven included input bindings. Changes arrive through
 * onFieldChange, setViewModel or invalidateAll, and each of these sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose inputs changed. The included bindings are invalidated, checked for pending work and given
 * the lifecycle owner together with this one, and clicks from three ClickHandler instances are
 * routed by id back to the view model through onClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.wallet.button.PayButton;

import app.R;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.forms.field.FormField;
import kotlinx.coroutines.flow.StateFlow;
import app.tip.TipCheckoutViewModel;

@SuppressWarnings("unchecked")
public class CheckoutFormBinding2
		extends CheckoutBinding3
		implements ClickHandler.Listener {

	/**
	 * Describes the layouts included at the root: seven input layouts placed into slots 11 to 17
	 * of the 22-slot array that mapBindings fills.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES;
	/**
	 * Maps view ids to slots 18 to 21 of the same array, so mapBindings stores those views there
	 * as well.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		INCLUDES =
		    new ViewDataBinding.IncludedLayouts(22);
		
		INCLUDES.setIncludes(0 ,
		    new String[] {"bf_checkout_input" ,
		        "bf_checkout_input" ,
		        "bf_checkout_input" ,
		        "bf_checkout_input_credit_card_num" ,
		        "bf_checkout_input" ,
		        "bf_checkout_input" ,
		        "bf_checkout_input"} ,
		    new int[] {11 ,
		        12 ,
		        13 ,
		        14 ,
		        15 ,
		        16 ,
		        17} ,
		    new int[] {R.layout.bf_checkout_input ,
		        R.layout.bf_checkout_input ,
		        R.layout.bf_checkout_input ,
		        R.layout.bf_checkout_input_credit_card_num ,
		        R.layout.bf_checkout_input ,
		        R.layout.bf_checkout_input ,
		        R.layout.bf_checkout_input});
		sViewsWithIds =
		    new SparseIntArray();
		sViewsWithIds.put(R.id.progress_container ,
		    18);
		sViewsWithIds.put(R.id.progress_bar ,
		    19);
		sViewsWithIds.put(R.id.progress_text ,
		    20);
		sViewsWithIds.put(R.id.card_icon_end ,
		    21);
	}

	/**
	 * Each listener is a ClickHandler that reports its numeric id to onClick: 1 for
	 * submitClickListener, 2 for actionClickListener and 3 for cancelClickListener.
	 */
	@Nullable
	private final View.OnClickListener cancelClickListener;
	@Nullable
	private final View.OnClickListener submitClickListener;
	@Nullable
	private final View.OnClickListener actionClickListener;
	@NonNull
	private final ConstraintLayout rootLayout;
	/**
	 * Bits 1, 4, 8, 16, 32, 64 and 256 mark changes in included bindings, 2 the UI state flow, 128
	 * the card number flow, 512 a new view model and 1024 a full invalidation; invalidateAll at
	 * the end of the constructor replaces the all-ones start value with 1024.
	 */
	private long mDirtyFlags = -1L;

	public CheckoutFormBinding2(@NonNull DataBindingComponent bindingComponent,
	                            @NonNull View root) {
		// Maps the views and included bindings of the layout into a 22-slot array that the private
		// constructor picks apart by index.
		this(bindingComponent ,
		    root ,
		    ViewDataBinding.mapBindings(bindingComponent ,
		        root ,
		        22 ,
		        INCLUDES ,
		        sViewsWithIds));
	}

	private CheckoutFormBinding2(DataBindingComponent bindingComponent,
	                             View root,
	                             Object[] bindings) {
		// Passes 9 as the number of observable local fields, matching ids 0 to 8 in onFieldChange,
		// followed by views and included bindings taken from fixed slots of the array.
		super(bindingComponent ,
		    root ,
		    9 ,
		        ((Button) bindings[8]),
		        ((InputBinding3) bindings[14]),
		        ((InputFieldBinding) bindings[16]),
		        ((InputFieldBinding) bindings[12]),
		        ((InputFieldBinding) bindings[15]),
		        ((androidx.constraintlayout.helper.widget.Flow) bindings[19]),
		        ((androidx.constraintlayout.helper.widget.Flow) bindings[20]),
		        ((com.google.android.gms.wallet.button.PayButton) bindings[3]),
		        ((InputFieldBinding) bindings[13]),
		        ((InputFieldBinding) bindings[11]),
		        ((ImageView) bindings[1]),
		        ((ImageView) bindings[2]),
		        ((android.view.View) bindings[6]),
		        ((android.widget.FrameLayout) bindings[9]),
		        ((android.widget.ProgressBar) bindings[4]),
		        ((android.widget.TextView) bindings[5]),
		        ((android.view.View) bindings[7]),
		        ((android.widget.TextView) bindings[21]),
		        ((android.widget.TextView) bindings[18]),
		        ((InputFieldBinding) bindings[17]));
		// Each setTag(null) clears the tag the mapped view carried, and each setContainedBinding
		// registers an included binding as a child of this one.
		this.submitButton.setTag(null);
		this.setContainedBinding(this.paymentMethodsBlock);
		this.setContainedBinding(this.headerText);
		this.setContainedBinding(this.subtitleText);
		this.setContainedBinding(this.totalText);
		this.payButton.setTag(null);
		this.setContainedBinding(this.cardNumberText);
		this.setContainedBinding(this.cardExpiryText);
		this.cardIconStart.setTag(null);
		this.cardIconEnd.setTag(null);
		this.divider.setTag(null);
		this.progressContainer.setTag(null);
		this.progressBar.setTag(null);
		this.rootLayout =
			    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
		this.rootLayout.setTag(null);
		this.errorText.setTag(null);
		this.separator.setTag(null);
		this.setContainedBinding(this.footerText);
		// Stores this binding on the root view so it can later be retrieved from that view.
		this.setRootTag(root);
		this.submitClickListener =
		    new ClickHandler(this ,
		        1);
		this.cancelClickListener =
		    new ClickHandler(this ,
		        3);
		this.actionClickListener =
		    new ClickHandler(this ,
		        2);
		// Marks everything dirty and schedules the first binding pass, so listeners and counts are
		// applied even before a view model is set.
		this.invalidateAll();
	}

	/**
	 * Own flags are read under the lock; after that each included binding is asked in turn, and
	 * pending work in any child also counts as pending here.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}
		if (this.cardExpiryText.hasPendingBindings()) {
			return true;
		}
		if (this.subtitleText.hasPendingBindings()) {
			return true;
		}
		if (this.cardNumberText.hasPendingBindings()) {
			return true;
		}
		if (this.paymentMethodsBlock.hasPendingBindings()) {
			return true;
		}
		if (this.totalText.hasPendingBindings()) {
			return true;
		}
		if (this.headerText.hasPendingBindings()) {
			return true;
		}
		if (this.footerText.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		// Replaces the flags instead of ORing them in: only bit 1024 remains, and every mask in
		// executeBindings includes that bit, so the next pass recomputes all values and re-applies
		// the listeners and counts.
		synchronized (this) {
			this.mDirtyFlags =
			    1024L;
		}
		// Children keep their own flags, so they are invalidated separately.
		this.cardExpiryText.invalidateAll();
		this.subtitleText.invalidateAll();
		this.cardNumberText.invalidateAll();
		this.paymentMethodsBlock.invalidateAll();
		this.totalText.invalidateAll();
		this.headerText.invalidateAll();
		this.footerText.invalidateAll();
		requestRebind();
	}

	/**
	 * Maps the local field id to its handler; ids 1 and 7 are the StateFlows registered in
	 * executeBindings, and the rest are included bindings. Any other id returns false and triggers
	 * no rebind.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId,
	                                Object observable,
	                                int fieldId) {
		switch (localFieldId) { 
			case 0 :
				return onChangeFieldTwo(
				    ((InputFieldBinding) observable) ,
				    fieldId);
			case 1 :
				return onChangeViewModelInput(((StateFlow<TipCheckoutViewModel.UiState>) observable) ,
				    fieldId);
			case 2 :
				return onChangeFieldOne(
				    ((InputFieldBinding) observable) ,
				    fieldId);
			case 3 :
				return onChangeCardForm(
				    ((InputBinding3) observable) ,
				    fieldId);
			case 4 :
				return onChangeFieldFive(
				    ((InputFieldBinding) observable) ,
				    fieldId);
			case 5 :
				return onChangeFieldSix(
				    ((InputFieldBinding) observable) ,
				    fieldId);
			case 6 :
				return onChangeFieldThree(
				    ((InputFieldBinding) observable) ,
				    fieldId);
			case 7 :
				return onChangeViewModelError(((StateFlow<Integer>) observable) ,
				    fieldId);
			case 8 :
				return onChangeFieldFour(
				    ((InputFieldBinding) observable) ,
				    fieldId);
		}
		return false;
	}

	/**
	 * Reacts only when fieldId is 0, a change of the whole observed object, and returns true so
	 * the caller requests a rebind; other field ids leave the flags untouched. Bits 1, 4, 8, 16,
	 * 32, 64 and 256 set by this and the following include handlers are in none of the masks in
	 * executeBindings, so such a change only re-executes the children at the end of the pass.
	 */
	private boolean onChangeFieldFive(InputFieldBinding cardholder,
	                                  int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    16L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeFieldFour(InputFieldBinding exp,
	                                  int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    256L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeFieldThree(InputFieldBinding email,
	                                   int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    64L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeFieldOne(InputFieldBinding cvv,
	                                 int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeFieldTwo(InputFieldBinding creditCard,
	                                 int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeFieldSix(InputFieldBinding zip,
	                                 int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    32L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Bit 2 lies in masks 1666 and 1538, so a new UI state value re-reads the state and updates
	 * the buttons, progress views and visibility-bound views.
	 */
	private boolean onChangeViewModelInput(
		StateFlow<TipCheckoutViewModel.UiState> viewModelInput,
		int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    2L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Bit 128 lies in masks 1666 and 1664; it is set by the card number flow registered under id
	 * 7, so a new value updates the max length given to paymentMethodsBlock.
	 */
	private boolean onChangeViewModelError(StateFlow<Integer> viewModelError,
	                                       int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    128L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeCardForm(InputBinding3 cardForm,
	                                 int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    8L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Passes the owner down to every included binding so their observers run under the same
	 * lifecycle.
	 */
	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		this.cardExpiryText.setLifecycleOwner(lifecycleOwner);
		this.subtitleText.setLifecycleOwner(lifecycleOwner);
		this.cardNumberText.setLifecycleOwner(lifecycleOwner);
		this.paymentMethodsBlock.setLifecycleOwner(lifecycleOwner);
		this.totalText.setLifecycleOwner(lifecycleOwner);
		this.headerText.setLifecycleOwner(lifecycleOwner);
		this.footerText.setLifecycleOwner(lifecycleOwner);
	}

	/**
	 * Bit 512 is in every mask except the plain 1024 check, so a new model re-reads all fields and
	 * flows; property id 90 is then announced to property listeners.
	 */
	@Override
	public void setViewModel(@Nullable TipCheckoutViewModel viewModel) {
		this.viewModel =
			    viewModel;
		synchronized (this) {
			this.mDirtyFlags |=
			    512;
		}
		notifyPropertyChanged(90);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		// Copies and clears the flags under the lock, so changes that arrive during this pass set
		// fresh bits for another pass instead of being lost.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags =
			    this.mDirtyFlags;
			this.mDirtyFlags =
			    0;
		}
		// These locals keep their null or false defaults when the view model or a flow value is
		// null, and those defaults are what the views then receive.
		Integer viewModelInput =
			null;
		boolean viewModelUiStateMakingPaymentGooglePay = false;
		FormField viewModelCvvField = null;
		StateFlow<TipCheckoutViewModel.UiState> viewModelUiState = null;
		FormField viewModelCardHolderNameField = null;
		TipCheckoutViewModel.UiState viewModelUiStateGetValue =
			null;
		
		FormField viewModelZipField =
			null;
		FormField viewModelCardNumberField =
			null;
		FormField viewModelUiStateCustomAmountState =
			null;
		boolean viewModelUiStateAllowAtLocation = false;
		FormField viewModelEmailField =
			null;
		boolean viewModelUiStateProgress = false;
		boolean viewModelUiStateAllowPayment = false;
		TipCheckoutViewModel viewModel =
			this.viewModel;
		FormField viewModelExpirationDateField =
			null;
		StateFlow<Integer> viewModelCardNumberFormatted =
			null;
		// Worked example: if only the UI state flow emitted, dirtyFlags is 2; 2 & 1666 is nonzero,
		// 2 & 1536 is zero so the form fields are not re-read, 2 & 1538 is nonzero so the state is
		// read, and 2 & 1664 is zero so the card number flow is skipped.
		if ((dirtyFlags & 1666L) != 0L) {
			if ((dirtyFlags & 1536L) != 0L) {
				if (viewModel != null) {
					
					viewModelCvvField =
					    viewModel.getCvvField();
					
					viewModelCardHolderNameField =
					    viewModel.getCardHolderNameField();
					
					viewModelZipField =
					    viewModel.getZipField();
					
					viewModelCardNumberField =
					    viewModel.getCardNumberFieldValue();
					
					viewModelEmailField =
					    viewModel.getEmailField();
					
					viewModelExpirationDateField =
					    viewModel.getExpirationDateField();
				}
			}
			if ((dirtyFlags & 1538L) != 0L) {
				if (viewModel != null) {
					
					viewModelUiState = viewModel.getUiStateFlow();
				}
				// Registers the current flow under local id 1, so each new value comes back
				// through onFieldChange case 1 and sets bit 2.
				ViewDataBindingKtx.updateStateFlowRegistration(this ,
				    1 , viewModelUiState);
				if (viewModelUiState != null) {
					
					viewModelUiStateGetValue =
					    viewModelUiState.getValue();
				}
				// A null state leaves the derived flags false and the custom amount field null.
				if (viewModelUiStateGetValue != null) {
					
					viewModelUiStateMakingPaymentGooglePay =
					    viewModelUiStateGetValue
					        .getMakingPaymentProgressGooglePay();
					
					viewModelUiStateCustomAmountState =
					    viewModelUiStateGetValue
					        .getCustomAmountState();
					
					viewModelUiStateProgress =
					    viewModelUiStateGetValue
					        .getProgress();
					
					viewModelUiStateAllowAtLocation =
					    viewModelUiStateGetValue
					        .isGooglePayAvailable();
					
					viewModelUiStateAllowPayment =
					    viewModelUiStateGetValue
					        .isIdle();
				}
			}
			if ((dirtyFlags & 1664L) != 0L) {
				if (viewModel != null) {
					
					viewModelCardNumberFormatted =
					    viewModel.getCardNumberFormatted();
				}
				// Registers under local id 7, so new values come back through onFieldChange case 7
				// and set bit 128.
				ViewDataBindingKtx.updateStateFlowRegistration(this ,
				    7 ,
				    viewModelCardNumberFormatted);
				if (viewModelCardNumberFormatted != null) {
					
					viewModelInput =
					    viewModelCardNumberFormatted.getValue();
				}
			}
		}
		// Bit 1024 is set only by invalidateAll, so these listeners and counts are assigned once
		// per full invalidation. submitButton gets the listener with id 3, which onClick routes to
		// onCardPayClicked; cardIconStart gets id 1, which leads to goBack; and cardIconEnd gets
		// id 2, which leads to onFinish.
		if ((dirtyFlags & 1024L) != 0L) {
			this.submitButton.setOnClickListener(this.cancelClickListener);
			this.headerText.setCount(4);
			this.totalText.setCount(5);
			this.cardIconStart.setOnClickListener(this.submitClickListener);
			this.cardIconEnd.setOnClickListener(this.actionClickListener);
			this.footerText.setCount(5);
		}
		// Both buttons take their enabled state from isIdle, while the progress flag decides
		// whether submitButton is gone and the progress container shown.
		if ((dirtyFlags & 1538L) != 0L) {
			BindingAdaptersKt.setGoneIf(this.submitButton ,
				    viewModelUiStateProgress);
			BindingAdaptersKt.setEnabledWithAlpha(this.submitButton ,
				    viewModelUiStateAllowPayment ,
				    null);
			BindingAdaptersKt.setVisibleOrGone(this.payButton ,
				    viewModelUiStateAllowAtLocation);
			BindingAdaptersKt.setEnabledWithAlpha(this.payButton ,
				    viewModelUiStateAllowPayment ,
				    null);
			// cardExpiryText receives the custom amount field from the UI state, not a form field
			// read from the view model.
			this.cardExpiryText.setInputViewModel(viewModelUiStateCustomAmountState);
			BindingAdaptersKt.setVisibleOrGone(this.divider ,
				    viewModelUiStateAllowAtLocation);
			BindingAdaptersKt.setVisibleOrGone(this.progressContainer ,
				    viewModelUiStateProgress);
			BindingAdaptersKt.setVisibleOrGone(this.progressBar ,
				    viewModelUiStateMakingPaymentGooglePay);
			BindingAdaptersKt.setVisibleOrGone(this.errorText ,
				    viewModelUiStateAllowAtLocation);
			BindingAdaptersKt.setVisibleOrGone(this.separator ,
				    viewModelUiStateAllowAtLocation);
		}
		if ((dirtyFlags & 1664L) != 0L) {
			// viewModelInput is null when the view model, its flow or the flow value is null, and
			// that null is passed on as is.
			this.paymentMethodsBlock.setMaxLength(viewModelInput);
		}
		// Form fields are read directly and not observed, so they are re-sent only for a new view
		// model or a full invalidation.
		if ((dirtyFlags & 1536L) != 0L) {
			this.paymentMethodsBlock.setViewModel(viewModelCardNumberField);
			this.headerText.setInputViewModel(viewModelCvvField);
			this.subtitleText.setInputViewModel(viewModelEmailField);
			this.totalText.setInputViewModel(viewModelExpirationDateField);
			this.cardNumberText.setInputViewModel(viewModelCardHolderNameField);
			this.footerText.setInputViewModel(viewModelZipField);
		}
		// Children run their pending bindings within this pass, so values set above reach their
		// views at once.
		ViewDataBinding.executeBindingsOn(this.cardExpiryText);
		ViewDataBinding.executeBindingsOn(this.subtitleText);
		ViewDataBinding.executeBindingsOn(this.cardNumberText);
		ViewDataBinding.executeBindingsOn(this.paymentMethodsBlock);
		ViewDataBinding.executeBindingsOn(this.totalText);
		ViewDataBinding.executeBindingsOn(this.headerText);
		ViewDataBinding.executeBindingsOn(this.footerText);
	}

	/**
	 * sourceId is the id given to the ClickHandler that fired; a null view model makes the click
	 * do nothing, and unknown ids fall through to default.
	 */
	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		TipCheckoutViewModel viewModel;
		switch (sourceId) {
			case 1 :
				viewModel =
					this.viewModel;
				if (viewModel != null) {
					viewModel.goBack();
				}
				break;
			case 2 :
				viewModel =
					this.viewModel;
				if (viewModel != null) {
					viewModel.onFinish();
				}
				break;
			case 3 :
				viewModel =
					this.viewModel;
				if (viewModel != null) {
					viewModel.onCardPayClicked();
				}
				break;
			default :
				break;
		}
	}
}
