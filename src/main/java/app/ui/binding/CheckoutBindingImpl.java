/*
 * Data-binding implementation for a vehicle checkout form that maps a root ConstraintLayout, a
 * submit button, a Flow, a placeholder view and eight included input layouts, then feeds them from
 * a VehicleSectionState. Setters and StateFlow change callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later swaps the bits out under the lock and runs only the view
 * updates those bits select. Section models from the view model go to the included bindings, whose
 * own bindings are executed at the end of every pass, and submit-button clicks come back through a
 * ClickHandler to onClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import app.R;
import app.ui.binding.generated.callback.ClickHandler;
import app.checkout.ExpandableItem;
import app.checkout.VehicleSectionState;
import app.forms.field.DropdownField;
import app.forms.field.FormField;

public class CheckoutBindingImpl extends CheckoutBindingBase implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray viewIdMap;

    private final View.OnClickListener clickListener;
    /**
     * Pending-change bits, read and written only under synchronized(this). Bits 0x1 through 0x200
     * mirror local field IDs 0 to 9 from onFieldChange, 0x400 is paymentEnabled, 0x800 is
     * viewModel and 0x1000 is a full invalidation. The field starts at -1 with every bit set, but
     * the constructor's invalidateAll replaces that with 0x1000 alone.
     */
    private long dirtyFlags = -1;

    /**
     * The only mapped view with no field in the base class. It is taken from slot 3 and gets the
     * same expanded visibility as contentView.
     */
    private final View placeholderView;

    static {
        // Sized for the 13 binding slots that mapBindings fills. Slot 0 is declared to contain
        // eight included layouts at slots 4 through 11, listed in the same order by layout name
        // and by layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"bf_checkout_confirmation_section_header", "bf_checkout_input_autocomplete", "bf_checkout_input_autocomplete", "bf_checkout_input_autocomplete", "bf_checkout_input", "bf_checkout_input_autocomplete", "bf_checkout_input_autocomplete", "bf_checkout_input_autocomplete"}, new int[]{4, 5, 6, 7, 8, 9, 10, 11}, new int[]{R.layout.bf_checkout_confirmation_section_header, R.layout.bf_checkout_input_autocomplete, R.layout.bf_checkout_input_autocomplete, R.layout.bf_checkout_input_autocomplete, R.layout.bf_checkout_input, R.layout.bf_checkout_input_autocomplete, R.layout.bf_checkout_input_autocomplete, R.layout.bf_checkout_input_autocomplete});
        viewIdMap = new SparseIntArray();
        // content_view is located by its ID and stored in slot 12, which the constructor casts to
        // Flow.
        viewIdMap.put(R.id.content_view, 12);
    }

    public CheckoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a 13-element array indexed by
        // binding slot, which the private constructor then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, viewIdMap));
    }

    private CheckoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of local observable fields, matching the IDs 0 to 9 that
        // onFieldChange dispatches on. Each array slot is cast to the type the base class expects
        // at that argument position.
        super(bindingComponent, root, 10
                , (View) bindings[2]
                , (Button) bindings[1]
                , (TextInputBinding) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (TextInputBinding) bindings[10]
                , (Flow) bindings[12]
                , (CloseHeaderBinding) bindings[4]
                , (InputFieldBinding) bindings[8]
                , (TextInputBinding) bindings[6]
                , (TextInputBinding) bindings[5]
                , (TextInputBinding) bindings[11]
                , (TextInputBinding) bindings[9]
        );
        // Plain views have their tags cleared once mapBindings has located them. Included layouts
        // are instead registered as contained bindings of this one with setContainedBinding.
        this.contentView.setTag(null);
        this.submitButton.setTag(null);
        setContainedBinding(this.colorInput);
        this.rootLayout.setTag(null);
        setContainedBinding(this.countryInput);
        setContainedBinding(this.sectionHeader);
        setContainedBinding(this.inputField);
        setContainedBinding(this.makeInput);
        this.placeholderView = (View) bindings[3];
        this.placeholderView.setTag(null);
        setContainedBinding(this.customerInput);
        setContainedBinding(this.stateInput);
        setContainedBinding(this.yearInput);
        setRootTag(root);
        // Source ID 1 is what gets handed back to onClick. onClick ignores it, since submitButton
        // is the only view this class gives the listener to.
        this.clickListener = new ClickHandler(this, 1);
        // Must come after every field is assigned, because it calls invalidateAll on each included
        // binding and then requests the first full rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are checked under the lock, but the included bindings are polled
        // outside it, in the order they are bound. The first one with pending work ends the
        // search.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.sectionHeader.hasPendingBindings()) {
            return true;
        } else if (this.customerInput.hasPendingBindings()) {
            return true;
        } else if (this.makeInput.hasPendingBindings()) {
            return true;
        } else if (this.colorInput.hasPendingBindings()) {
            return true;
        } else if (this.inputField.hasPendingBindings()) {
            return true;
        } else if (this.yearInput.hasPendingBindings()) {
            return true;
        } else if (this.countryInput.hasPendingBindings()) {
            return true;
        } else if (this.stateInput.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing, so earlier bits are dropped. 0x1000 alone still
            // passes every mask in executeBindings; for example, 0x1000 & 0x1a40 is nonzero, so
            // every step runs.
            this.dirtyFlags = 4096;
        }
        this.sectionHeader.invalidateAll();
        this.customerInput.invalidateAll();
        this.makeInput.invalidateAll();
        this.colorInput.invalidateAll();
        this.inputField.invalidateAll();
        this.yearInput.invalidateAll();
        this.countryInput.invalidateAll();
        this.stateInput.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field ID N goes to a handler that sets bit 1 << N. executeBindings registers
        // ID 6 for viewModel.expanded and ID 9 for the customer section's visibility flow. IDs
        // outside 0 to 9 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeSectionHeader((CloseHeaderBinding) object, fieldId);
            case 1 :
                return onChangeInputEmail((TextInputBinding) object, fieldId);
            case 2 :
                return onChangeInputCity((TextInputBinding) object, fieldId);
            case 3 :
                return onChangeInputName((TextInputBinding) object, fieldId);
            case 4 :
                return onChangeCheckoutButton((TextInputBinding) object, fieldId);
            case 5 :
                return onChangeCheckoutSubmit((TextInputBinding) object, fieldId);
            case 6 :
                return onChangeValidation((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 7 :
                return onChangeInputZip((TextInputBinding) object, fieldId);
            case 8 :
                return onChangeFooter((InputFieldBinding) object, fieldId);
            case 9 :
                return onChangeErrorMessage((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSectionHeader(CloseHeaderBinding sectionHeader, int fieldId) {
        // Only fieldId 0, meaning the observed object as a whole, sets the bit and returns true so
        // that a rebind follows. Any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInputEmail(TextInputBinding inputEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInputCity(TextInputBinding inputCity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInputName(TextInputBinding inputName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCheckoutButton(TextInputBinding checkoutButton, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCheckoutSubmit(TextInputBinding checkoutSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValidation(kotlinx.coroutines.flow.StateFlow validation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInputZip(TextInputBinding inputZip, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFooter(InputFieldBinding footer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorMessage(kotlinx.coroutines.flow.StateFlow errorMessage, int fieldId) {
        // Bit 0x200 selects the customer-section branch, which re-reads its visibility flow and
        // reapplies it to submitButton.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The base call comes first. The same owner is then passed to each included binding, so
        // all of them use one owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.sectionHeader.setLifecycleOwner(lifecycleOwner);
        this.customerInput.setLifecycleOwner(lifecycleOwner);
        this.makeInput.setLifecycleOwner(lifecycleOwner);
        this.colorInput.setLifecycleOwner(lifecycleOwner);
        this.inputField.setLifecycleOwner(lifecycleOwner);
        this.yearInput.setLifecycleOwner(lifecycleOwner);
        this.countryInput.setLifecycleOwner(lifecycleOwner);
        this.stateInput.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setPaymentEnabled(Boolean value) {
        // The value is stored before bit 0x400 is set, so the next executeBindings reads it.
        // Through the 0x1400 mask, 0x400 reaches only the setEnabledWithAlpha step.
        this.paymentEnabled = value;
        synchronized (this) {
            this.dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setViewModel(VehicleSectionState vm) {
        // Bit 0x800 is part of every view-model mask (0x1a40, 0x1800, 0x1840 and 0x1a00). A new
        // view model therefore re-reads all sections and both flows but leaves the payment state
        // untouched.
        this.viewModel = vm;
        synchronized (this) {
            this.dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The field is read once into a local, so the null check and the call see the same object.
        // With no view model set, the click does nothing.
        VehicleSectionState vm = this.viewModel;
        if (vm != null) {
            vm.notifyVehicleAdded();
        }
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared together under the lock. A change that arrives during
        // this pass sets fresh bits and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean value = this.paymentEnabled;
        VehicleSectionState vm = this.viewModel;
        DropdownField colorFormField = null;
        DropdownField stateFormField = null;
        ExpandableItem expandableItem = null;
        kotlinx.coroutines.flow.StateFlow vmExpanded = null;
        kotlinx.coroutines.flow.StateFlow componentField = null;
        DropdownField vmCustomerSection = null;
        Boolean vmExpandedBooleanValue = null;
        DropdownField vmYearSection = null;
        FormField vmOwnership = null;
        DropdownField vmMakeSection = null;
        DropdownField vmCountry = null;
        // Example: after only setPaymentEnabled, dirtyFlags is 0x400, so j is 0x400 and only the
        // enabled-with-alpha step runs, since 0x400 & 0x1a40 is 0.
        long j = dirtyFlags & 0x1400;
        Boolean largeValue = null;
        // Gate for everything read from the view model: bits 0x800 or 0x1000, plus 0x40 and 0x200
        // for the two observed flows. Example: a lone 0x40 enters here, skips the 0x1800 section
        // reads and the 0x1a00 branch, and runs only the 0x1840 branch. The section locals stay
        // null, but the later 0x1800 step that would use them is skipped as well.
        if ((dirtyFlags & 0x1a40L) != 0) {

            if ((dirtyFlags & 0x1800L) != 0) {

                if (vm != null) {
                    // read viewModel.colorSection
                    colorFormField = vm.getColorSection();
                    // read viewModel.addVehicleState
                    expandableItem = vm.getAddVehicleState();
                    // read viewModel.stateSection
                    stateFormField = vm.getStateSection();
                    // read viewModel.yearSection
                    vmYearSection = vm.getYearSection();
                    // read viewModel.ownershipSection
                    vmOwnership = vm.getOwnershipSection();
                    // read viewModel.makeSection
                    vmMakeSection = vm.getMakeSection();
                    // read viewModel.countrySection
                    vmCountry = vm.getCountrySection();
                }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (vm != null) {
                        // read viewModel.expanded
                        vmExpanded = vm.getExpanded();
                    }
                    // Keeps local field 6 pointed at the flow just read, so later emissions from
                    // it reach onFieldChange as ID 6 and set bit 0x40.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 6, vmExpanded);


                // When vm or its flow is null, the value passed to setVisibleOrGone below stays
                // null.
                if (vmExpanded != null) {
                    // read viewModel.expanded.getValue()
                    vmExpandedBooleanValue = (Boolean) vmExpanded.getValue();
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (vm != null) {
                        // read viewModel.customerSection
                        vmCustomerSection = vm.getCustomerSection();
                    }


                if (vmCustomerSection != null) {
                    // read viewModel.customerSection.visibility
                    componentField = vmCustomerSection.isVisible();
                }
                // Same pattern as ID 6, but under ID 9, whose changes set bit 0x200. The value
                // read next drives submitButton's visibility.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, componentField);


                if (componentField != null) {
                    // read viewModel.customerSection.visibility.getValue()
                    largeValue = (Boolean) componentField.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1840) != 0) {

            app.binding.BindingAdaptersKt.setVisibleOrGone(this.contentView, vmExpandedBooleanValue);
            app.binding.BindingAdaptersKt.setVisibleOrGone(this.placeholderView, vmExpandedBooleanValue);
        }
        // Only a full invalidation reaches this step, so the click listener and the fixed count of
        // 7 are applied once per invalidateAll, not on model changes.
        if ((dirtyFlags & 0x1000) != 0) {

            this.submitButton.setOnClickListener(this.clickListener);
            this.inputField.setCount(7);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            app.binding.BindingAdaptersKt.setVisibleOrGone(this.submitButton, largeValue);
        }
        if ((j) != 0) {

            app.binding.BindingAdaptersKt.setEnabledWithAlpha(this.submitButton, value, null);
        }
        // Hands each included binding its section model. When vm is null, every one of these calls
        // receives null.
        if ((dirtyFlags & 0x1800) != 0) {

            this.colorInput.setViewModel(colorFormField);
            this.countryInput.setViewModel(vmCountry);
            this.sectionHeader.setItem(expandableItem);
            this.inputField.setInputViewModel(vmOwnership);
            this.makeInput.setViewModel(vmMakeSection);
            this.customerInput.setViewModel(vmCustomerSection);
            this.stateInput.setViewModel(stateFormField);
            this.yearInput.setViewModel(vmYearSection);
        }
        // Runs on every pass, whatever the bits, so changes queued on an include, including the
        // ones set just above, are applied in this same pass.
        ViewDataBinding.executeBindingsOn(this.sectionHeader);
        ViewDataBinding.executeBindingsOn(this.customerInput);
        ViewDataBinding.executeBindingsOn(this.makeInput);
        ViewDataBinding.executeBindingsOn(this.colorInput);
        ViewDataBinding.executeBindingsOn(this.inputField);
        ViewDataBinding.executeBindingsOn(this.yearInput);
        ViewDataBinding.executeBindingsOn(this.countryInput);
        ViewDataBinding.executeBindingsOn(this.stateInput);
    }
}
