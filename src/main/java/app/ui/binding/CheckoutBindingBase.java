/*
 * Declares the vehicle section's views and included bindings as final fields, plus two bindable
 * variables: a payment flag and a VehicleSectionState. A concrete subclass maps the root, passes
 * the results to the constructor and implements both setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.checkout.VehicleSectionState;

/**
 * Base binding of the checkout's vehicle section (bf_checkout_confirmation_section_vehicle): the
 * section header, the member's vehicles, the fields of a new vehicle and the add-vehicle button.
 */
public abstract class CheckoutBindingBase extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextInputBinding colorInput;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextInputBinding countryInput;
    @NonNull
    public final Flow contentView;
    @NonNull
    public final CloseHeaderBinding sectionHeader;
    @NonNull
    public final InputFieldBinding inputField;
    @NonNull
    public final TextInputBinding makeInput;
    @NonNull
    public final TextInputBinding customerInput;
    @NonNull
    public final TextInputBinding stateInput;
    @NonNull
    public final TextInputBinding yearInput;

    /**
     * Boxed, so null (the value before setPaymentEnabled is called, or after null is passed) stays
     * distinct from false.
     */
    protected Boolean paymentEnabled;

    protected VehicleSectionState viewModel;

    /**
     * Each argument lands in the field of the same name, so a subclass must pass its mapped views
     * in this exact order. The six TextInputBinding arguments share a type, so swapping two of
     * them still compiles but fills the wrong fields.
     */
    protected CheckoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount, View divider,
        Button submitButton, TextInputBinding colorInput, ConstraintLayout rootLayout, TextInputBinding countryInput,
        Flow contentView, CloseHeaderBinding sectionHeader, InputFieldBinding inputField, TextInputBinding makeInput,
        TextInputBinding customerInput, TextInputBinding stateInput, TextInputBinding yearInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.submitButton = submitButton;
        this.colorInput = colorInput;
        this.rootLayout = rootLayout;
        this.countryInput = countryInput;
        this.contentView = contentView;
        this.sectionHeader = sectionHeader;
        this.inputField = inputField;
        this.makeInput = makeInput;
        this.customerInput = customerInput;
        this.stateInput = stateInput;
        this.yearInput = yearInput;
    }

    /**
     * This class never assigns paymentEnabled or viewModel, so only a subclass's implementations
     * of these two setters can store them in the protected fields.
     */
    public abstract void setPaymentEnabled(@Nullable Boolean paymentEnabled);

    public abstract void setViewModel(@Nullable VehicleSectionState viewModel);
}
