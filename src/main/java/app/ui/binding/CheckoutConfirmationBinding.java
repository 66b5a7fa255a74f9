/*
 * Binds a checkout confirmation screen, where a ReservationViewModel model and its StateFlows feed
 * eight included bindings that set each section's state and visibility. A change to an observed
 * flow arrives through onFieldChange, which sets one bit of dirtyFlags; setModel and invalidateAll
 * set their own bits and request a rebind, which leads to executeBindings. executeBindings takes
 * and clears the flags under the lock, re-reads and re-registers only the flows whose masks match,
 * pushes the values into the sections, then runs each included binding's pending work. Clicks on
 * two upsell buttons return through onClick with source ids 1 and 2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.generated.callback.ClickHandler;

public class CheckoutConfirmationBinding extends ScrollFormBinding implements ClickHandler.Listener {

    /**
     * Tells mapBindings where included layouts sit: the two includes under slot 0 go to slots 8
     * and 9, and the six under slot 1 (the LinearLayout) go to slots 2 to 7, each paired with its
     * layout resource id.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Gives the one view that has an id but no binding expression slot 10, which the constructor
     * hands on as the ScrollView.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        INCLUDES.setIncludes(0, new String[]{"bf_checkout_top_receipt_fragment", "loading_responsive"}, new int[]{8, 9}, new int[]{2131558470, 2131558616});
        INCLUDES.setIncludes(1, new String[]{"bf_checkout_confirmation_upsell", "bf_checkout_confirmation_section_contact", "bf_checkout_confirmation_section_vehicle", "bf_checkout_confirmation_section_aaa", "bf_checkout_confirmation_section_payment", "bf_checkout_confirmation_section"}, new int[]{2, 3, 4, 5, 6, 7}, new int[]{2131558466, 2131558462, 2131558465, 2131558461, 2131558464, 2131558460});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131362976, 10);
    }

    // One bit per observed field, plus one for the model and one for a full invalidation.
    private long dirtyFlags = -1L;
    private final LinearLayout contentLayout;
    private final ConstraintLayout rootLayout;
    /**
     * Binding of the layout included at slot 9; unlike the sections held by the superclass it is
     * kept here, so every lifecycle method below handles it by hand.
     */
    private final LoadingButtonBinding2 receiptBinding;
    /**
     * Both listeners are created once in the constructor; their ids 2 and 1 select the resetForm
     * and acceptUpsell cases in onClick.
     */
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;

    public CheckoutConfirmationBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Maps the inflated view tree into 11 slots using INCLUDES and VIEWS_WITH_IDS; the slot
        // numbers are the array indexes the private constructor reads.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 11, INCLUDES, VIEWS_WITH_IDS));
    }

    private CheckoutConfirmationBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 15 is the number of locally observed fields, matching cases 0 to 14 in onFieldChange;
        // the superclass receives the six section bindings from slots 2 to 7, the ScrollView from
        // slot 10 and the binding from slot 8.
        super(bindingComponent, view, 15, (app.ui.binding.SettingsBinding) bindings[5], (app.ui.binding.CheckboxFormBinding) bindings[7], (app.ui.binding.SettingsBinding2) bindings[3], (app.ui.binding.SummaryBinding2) bindings[6], (app.ui.binding.CheckoutActionsBinding) bindings[2], (app.ui.binding.CheckoutBindingBase) bindings[4], (ScrollView) bindings[10], (app.ui.binding.ToolbarBinding2) bindings[8]);
        // Each included binding is registered as a contained child of this one; the six calls here
        // plus the two below cover every slot from 2 to 9.
        setContainedBinding(aaaSection);
        setContainedBinding(confirmationSection);
        setContainedBinding(contactSection);
        setContainedBinding(paymentSection);
        setContainedBinding(upsellSection);
        setContainedBinding(vehicleSection);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, since the view is now held in a
        // field.
        this.rootLayout.setTag(null);
        this.receiptBinding = (LoadingButtonBinding2) bindings[9];
        setContainedBinding(this.receiptBinding);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setContainedBinding(topReceiptSection);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(view);
        this.secondClickListener = new ClickHandler(this, 2);
        this.firstClickListener = new ClickHandler(this, 1);
        // The full-invalidation bit set here makes the first executeBindings run every block,
        // including the one that attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the full-invalidation bit 0x10000 rather than ORing; every
            // mask in executeBindings contains that bit, so the next pass re-reads every flow and
            // rebinds every section.
            dirtyFlags = 0x10000L;
        }
        upsellSection.invalidateAll();
        contactSection.invalidateAll();
        vehicleSection.invalidateAll();
        aaaSection.invalidateAll();
        paymentSection.invalidateAll();
        confirmationSection.invalidateAll();
        topReceiptSection.invalidateAll();
        receiptBinding.invalidateAll();
        // Children are invalidated first and then a single rebind is scheduled for this binding,
        // whose executeBindings also runs the children's bindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock; the children are asked afterwards, outside it, and
        // the first one with pending work ends the search, so the result is true if any of the
        // nine bindings has work left.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (upsellSection.hasPendingBindings()) {
            return true;
        }
        if (contactSection.hasPendingBindings()) {
            return true;
        }
        if (vehicleSection.hasPendingBindings()) {
            return true;
        }
        if (aaaSection.hasPendingBindings()) {
            return true;
        }
        if (paymentSection.hasPendingBindings()) {
            return true;
        }
        if (confirmationSection.hasPendingBindings()) {
            return true;
        }
        if (topReceiptSection.hasPendingBindings()) {
            return true;
        }
        if (receiptBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each included binding gets the same lifecycle owner as this one.
        upsellSection.setLifecycleOwner(lifecycleOwner);
        contactSection.setLifecycleOwner(lifecycleOwner);
        vehicleSection.setLifecycleOwner(lifecycleOwner);
        aaaSection.setLifecycleOwner(lifecycleOwner);
        paymentSection.setLifecycleOwner(lifecycleOwner);
        confirmationSection.setLifecycleOwner(lifecycleOwner);
        topReceiptSection.setLifecycleOwner(lifecycleOwner);
        receiptBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Local field id n sets bit 1 << n, from 0x1 for id 0 up to 0x4000 for id 14. Ids 3, 5, 6,
        // 7, 9, 10, 12 and 14 are the flows registered in executeBindings; an id outside 0 to 14
        // returns false, reporting no change.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingObservable((app.ui.binding.CheckoutBindingBase) observable, fieldId);
            case 1:
                return onChangeTopReceiptObservable((app.ui.binding.SummaryBinding2) observable, fieldId);
            case 2:
                return onChangeUpsellObservable((app.ui.binding.CheckoutActionsBinding) observable, fieldId);
            case 3:
                return onChangeContactFlagObservable((kotlinx.coroutines.flow.StateFlow) observable, fieldId);
            case 4:
                return onChangeContactObservable((app.ui.binding.SettingsBinding) observable, fieldId);
            case 5:
                return onChangeCouponObservable((kotlinx.coroutines.flow.StateFlow) observable, fieldId);
            case 6:
                return onChangePaymentTypeObservable((kotlinx.coroutines.flow.StateFlow) observable, fieldId);
            case 7:
                return onChangeEnabledObservable((kotlinx.coroutines.flow.StateFlow) observable, fieldId);
            case 8:
                return onChangeAaaObservable((app.ui.binding.SettingsBinding2) observable, fieldId);
            case 9:
                return onChangeSubmitObservable((kotlinx.coroutines.flow.StateFlow) observable, fieldId);
            case 10:
                return onChangeVehicleObservable((kotlinx.coroutines.flow.StateFlow) observable, fieldId);
            case 11:
                return onChangeSectionObservable((app.ui.binding.ToolbarBinding2) observable, fieldId);
            case 12:
                return onChangeTotalObservable((kotlinx.coroutines.flow.StateFlow) observable, fieldId);
            case 13:
                return onChangePaymentObservable((app.ui.binding.CheckboxFormBinding) observable, fieldId);
            case 14:
                return onChangeErrorObservable((kotlinx.coroutines.flow.StateFlow) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingObservable(app.ui.binding.CheckoutBindingBase LoadingObservable, int fieldId) {
        // Only fieldId 0 counts as a change; any other id leaves the flags alone and returns
        // false. Every handler below follows this pattern with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTopReceiptObservable(app.ui.binding.SummaryBinding2 TopReceiptObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUpsellObservable(app.ui.binding.CheckoutActionsBinding UpsellObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContactFlagObservable(kotlinx.coroutines.flow.StateFlow ContactFlagObservable, int fieldId) {
        // Local field 3 is the calculated-price flow registered in executeBindings; its bit 0x8 is
        // part of mask 0x18008, which re-reads that flow and sets the confirmation section's
        // second flag.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContactObservable(app.ui.binding.SettingsBinding ContactObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCouponObservable(kotlinx.coroutines.flow.StateFlow CouponObservable, int fieldId) {
        // Local field 5 is the vehicle-section flow; bit 0x20 triggers the 0x18020 blocks, which
        // rebind the vehicle section and its visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePaymentTypeObservable(kotlinx.coroutines.flow.StateFlow PaymentTypeObservable, int fieldId) {
        // Local field 6 is the payment-section flow; bit 0x40 triggers the 0x18040 blocks for the
        // payment section.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledObservable(kotlinx.coroutines.flow.StateFlow EnabledObservable, int fieldId) {
        // Local field 7 is the submit-enabled flow; bit 0x80 triggers the 0x18080 blocks, which
        // feed one value to five sections.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAaaObservable(app.ui.binding.SettingsBinding2 AaaObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubmitObservable(kotlinx.coroutines.flow.StateFlow SubmitObservable, int fieldId) {
        // Local field 9 is the upsell-state flow; bit 0x200 triggers the 0x18200 blocks for the
        // upsell section.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVehicleObservable(kotlinx.coroutines.flow.StateFlow VehicleObservable, int fieldId) {
        // Local field 10 is the reservation-form flow; bit 0x400 triggers the 0x18400 blocks,
        // which bind aaaSection.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSectionObservable(app.ui.binding.ToolbarBinding2 SectionObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTotalObservable(kotlinx.coroutines.flow.StateFlow TotalObservable, int fieldId) {
        // Local field 12 is the confirmation-section flow; bit 0x1000 triggers the 0x19000 blocks.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePaymentObservable(app.ui.binding.CheckboxFormBinding PaymentObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorObservable(kotlinx.coroutines.flow.StateFlow ErrorObservable, int fieldId) {
        // Local field 14 is the contact-section flow; bit 0x4000 triggers the 0x1c000 blocks.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(app.checkout.ReservationViewModel Model) {
        // Bit 0x8000 is in every mask in executeBindings except the listener-only 0x10000, so a
        // new model re-reads and re-registers all eight flows and is handed to the slot-8 and
        // slot-9 bindings.
        this.model = Model;
        synchronized (this) {
            dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change arriving during this
        // pass sets a fresh bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.checkout.ReservationViewModel reservationViewModel = model;
        app.checkout.ConfirmationSectionState confirmationSectionStateViewPayment = null;
        app.checkout.PaymentSectionState paymentSectionStateViewContact = null;
        java.lang.Boolean androidxLifecycleSemaphoreBoolean = null;
        java.lang.Boolean androidxLifecycleSemaphoreBoolean2 = null;
        app.checkout.ContactSectionState contactSectionStateViewVehicle = null;
        app.checkout.UpsellState upsellStateViewUpsell = null;
        boolean modelItemIsUpsellVisible = false;
        app.checkout.VehicleSectionState vehicleSectionStateViewModel = null;
        boolean modelItemIsVehicleExtrasVisible = false;
        app.checkout.CheckoutUiState checkoutUiStateViewModel = null;
        boolean modelItemEnablePayAtLot = false;
        boolean isParkingExtra = false;
        // 0x1d6e8 is the union of every flow mask below (bits 3, 5, 6, 7, 9, 10, 12 and 14, plus
        // 0x8000 and 0x10000); when none is set, every local keeps its null or false default.
        if ((dirtyFlags & 0x1d6e8) != 0) {
            // Each block fires on its own field bit, the model bit 0x8000 or the full-invalidation
            // bit 0x10000, and each reads one flow from the current model.
            if ((dirtyFlags & 0x18008) != 0) {
                kotlinx.coroutines.flow.StateFlow androidxLifecycleSemaphoreBooleanLiveData = null;
                if (reservationViewModel != null) {
                    androidxLifecycleSemaphoreBooleanLiveData = reservationViewModel.getCalculatedPriceState();
                }
                // Registration is renewed on each pass so local field 3 follows the current
                // model's flow; with no model it is registered with null and the value stays null.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, androidxLifecycleSemaphoreBooleanLiveData);
                if (androidxLifecycleSemaphoreBooleanLiveData != null) {
                    androidxLifecycleSemaphoreBoolean2 = (java.lang.Boolean) androidxLifecycleSemaphoreBooleanLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x18020) != 0) {
                kotlinx.coroutines.flow.StateFlow androidxLifecycleSemaphoreBooleanLiveData2 = null;
                if (reservationViewModel != null) {
                    androidxLifecycleSemaphoreBooleanLiveData2 = reservationViewModel.getVehicleSection();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 5, androidxLifecycleSemaphoreBooleanLiveData2);
                if (androidxLifecycleSemaphoreBooleanLiveData2 != null) {
                    vehicleSectionStateViewModel = (app.checkout.VehicleSectionState) androidxLifecycleSemaphoreBooleanLiveData2.getValue();
                }
                if (vehicleSectionStateViewModel != null) {
                    // isRequired drives the vehicle section's visibility below; with a null model,
                    // flow or state it stays false.
                    modelItemIsVehicleExtrasVisible = vehicleSectionStateViewModel.isRequired();
                }
            }
            if ((dirtyFlags & 0x18040) != 0) {
                kotlinx.coroutines.flow.StateFlow androidxLifecycleSemaphoreBooleanLiveData3 = null;
                if (reservationViewModel != null) {
                    androidxLifecycleSemaphoreBooleanLiveData3 = reservationViewModel.getPaymentSection();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 6, androidxLifecycleSemaphoreBooleanLiveData3);
                if (androidxLifecycleSemaphoreBooleanLiveData3 != null) {
                    paymentSectionStateViewContact = (app.checkout.PaymentSectionState) androidxLifecycleSemaphoreBooleanLiveData3.getValue();
                }
                if (paymentSectionStateViewContact != null) {
                    // isEnabled of the payment-section state drives the payment section's
                    // visibility below, and stays false when any link is null.
                    isParkingExtra = paymentSectionStateViewContact.isEnabled();
                }
            }
            // Example: the submit-enabled flow emits, so onFieldChange(7) sets 0x80; 0x80 &
            // 0x1d6e8 and 0x80 & 0x18080 are non-zero while every other flow mask gives 0, so only
            // getSubmitEnabled is re-read and only the five setters in the 0x18080 block below
            // run.
            if ((dirtyFlags & 0x18080) != 0) {
                kotlinx.coroutines.flow.StateFlow androidxLifecycleSemaphoreBooleanLiveData4 = null;
                if (reservationViewModel != null) {
                    androidxLifecycleSemaphoreBooleanLiveData4 = reservationViewModel.getSubmitEnabled();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 7, androidxLifecycleSemaphoreBooleanLiveData4);
                if (androidxLifecycleSemaphoreBooleanLiveData4 != null) {
                    androidxLifecycleSemaphoreBoolean = (java.lang.Boolean) androidxLifecycleSemaphoreBooleanLiveData4.getValue();
                }
            }
            if ((dirtyFlags & 0x18200) != 0) {
                kotlinx.coroutines.flow.StateFlow androidxLifecycleSemaphoreBooleanLiveData5 = null;
                if (reservationViewModel != null) {
                    androidxLifecycleSemaphoreBooleanLiveData5 = reservationViewModel.getUpsellState();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 9, androidxLifecycleSemaphoreBooleanLiveData5);
                if (androidxLifecycleSemaphoreBooleanLiveData5 != null) {
                    upsellStateViewUpsell = (app.checkout.UpsellState) androidxLifecycleSemaphoreBooleanLiveData5.getValue();
                }
                java.lang.Object upsellMessageUpsell = null;
                if (upsellStateViewUpsell != null) {
                    upsellMessageUpsell = upsellStateViewUpsell.getUpsellMessage();
                }
                // The upsell section counts as visible only when its state carries a non-null
                // upsell message; the message itself is not used here.
                modelItemIsUpsellVisible = upsellMessageUpsell != null;
            }
            if ((dirtyFlags & 0x18400) != 0) {
                kotlinx.coroutines.flow.StateFlow androidxLifecycleSemaphoreBooleanLiveData6 = null;
                if (reservationViewModel != null) {
                    androidxLifecycleSemaphoreBooleanLiveData6 = reservationViewModel.getReservationForm();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 10, androidxLifecycleSemaphoreBooleanLiveData6);
                if (androidxLifecycleSemaphoreBooleanLiveData6 != null) {
                    checkoutUiStateViewModel = (app.checkout.CheckoutUiState) androidxLifecycleSemaphoreBooleanLiveData6.getValue();
                }
                if (checkoutUiStateViewModel != null) {
                    // The reservation-form state's isEnabled drives aaaSection's visibility below.
                    modelItemEnablePayAtLot = checkoutUiStateViewModel.isEnabled();
                }
            }
            if ((dirtyFlags & 0x19000) != 0) {
                kotlinx.coroutines.flow.StateFlow androidxLifecycleSemaphoreBooleanLiveData7 = null;
                if (reservationViewModel != null) {
                    androidxLifecycleSemaphoreBooleanLiveData7 = reservationViewModel.getConfirmationSection();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 12, androidxLifecycleSemaphoreBooleanLiveData7);
                if (androidxLifecycleSemaphoreBooleanLiveData7 != null) {
                    confirmationSectionStateViewPayment = (app.checkout.ConfirmationSectionState) androidxLifecycleSemaphoreBooleanLiveData7.getValue();
                }
            }
            if ((dirtyFlags & 0x1c000) != 0) {
                kotlinx.coroutines.flow.StateFlow androidxLifecycleSemaphoreBooleanLiveData8 = null;
                if (reservationViewModel != null) {
                    androidxLifecycleSemaphoreBooleanLiveData8 = reservationViewModel.getContactSection();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 14, androidxLifecycleSemaphoreBooleanLiveData8);
                if (androidxLifecycleSemaphoreBooleanLiveData8 != null) {
                    contactSectionStateViewVehicle = (app.checkout.ContactSectionState) androidxLifecycleSemaphoreBooleanLiveData8.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x18400) != 0) {
            // aaaSection takes both its visibility and its view model from the same
            // reservation-form value read above.
            app.binding.BindingAdaptersKt.setVisibleOrGone(aaaSection.getRoot(), modelItemEnablePayAtLot);
            aaaSection.setViewModel(checkoutUiStateViewModel);
        }
        if ((dirtyFlags & 0x18080) != 0) {
            // One submit-enabled value reaches five sections, each through its own setter.
            confirmationSection.setFirstFlag(androidxLifecycleSemaphoreBoolean);
            contactSection.setEnabled(androidxLifecycleSemaphoreBoolean);
            upsellSection.setEnabled(androidxLifecycleSemaphoreBoolean);
            vehicleSection.setPaymentEnabled(androidxLifecycleSemaphoreBoolean);
            topReceiptSection.setSelected(androidxLifecycleSemaphoreBoolean);
        }
        if ((dirtyFlags & 0x18008) != 0) {
            // The calculated-price value reaches only the confirmation section.
            confirmationSection.setSecondFlag(androidxLifecycleSemaphoreBoolean2);
        }
        if ((dirtyFlags & 0x19000) != 0) {
            confirmationSection.setViewModel(confirmationSectionStateViewPayment);
        }
        if ((dirtyFlags & 0x1c000) != 0) {
            contactSection.setViewModel(contactSectionStateViewVehicle);
        }
        if ((dirtyFlags & 0x18040) != 0) {
            app.binding.BindingAdaptersKt.setVisibleOrGone(paymentSection.getRoot(), isParkingExtra);
            paymentSection.setViewModel(paymentSectionStateViewContact);
        }
        if ((dirtyFlags & 0x18200) != 0) {
            app.binding.BindingAdaptersKt.setVisibleOrGone(upsellSection.getRoot(), modelItemIsUpsellVisible);
            upsellSection.setViewModel(upsellStateViewUpsell);
        }
        // Listeners are attached only on full invalidation, not on a model change, because onClick
        // reads the model field at click time.
        if ((dirtyFlags & 0x10000) != 0) {
            upsellSection.setPrimaryClickListener(this.firstClickListener);
            upsellSection.setSecondaryClickListener(this.secondClickListener);
        }
        if ((dirtyFlags & 0x18020) != 0) {
            app.binding.BindingAdaptersKt.setVisibleOrGone(vehicleSection.getRoot(), modelItemIsVehicleExtrasVisible);
            vehicleSection.setViewModel(vehicleSectionStateViewModel);
        }
        if ((dirtyFlags & 0x18000) != 0) {
            // Both the slot-9 binding and topReceiptSection take the whole model, so they are
            // updated only when the model changes or on full invalidation.
            this.receiptBinding.setViewModel(reservationViewModel);
            topReceiptSection.setItem(reservationViewModel);
        }
        // Children run only after every value has been pushed to them, so each applies its new
        // inputs in this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(upsellSection);
        androidx.databinding.ViewDataBinding.executeBindingsOn(contactSection);
        androidx.databinding.ViewDataBinding.executeBindingsOn(vehicleSection);
        androidx.databinding.ViewDataBinding.executeBindingsOn(aaaSection);
        androidx.databinding.ViewDataBinding.executeBindingsOn(paymentSection);
        androidx.databinding.ViewDataBinding.executeBindingsOn(confirmationSection);
        androidx.databinding.ViewDataBinding.executeBindingsOn(topReceiptSection);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.receiptBinding);
    }

    /**
     * Source id 1 accepts the upsell and id 2 resets the form; the model is read when the click
     * happens, and with no model set a click does nothing.
     */
    @Override
    public final void onClick(int sourceView, android.view.View callbackArg_0) {
        switch (sourceView) {
            case 1: {
                app.checkout.ReservationViewModel reservationViewModel = model;
                if (reservationViewModel != null) {
                    reservationViewModel.acceptUpsell();
                }
                break;
            }
            case 2: {
                app.checkout.ReservationViewModel reservationViewModel = model;
                if (reservationViewModel != null) {
                    reservationViewModel.resetForm();
                }
                break;
            }
        }
    }
}
