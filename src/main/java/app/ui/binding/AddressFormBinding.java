/*
 * Exposes each view of an address entry form as a final field, so screen code can read and wire
 * the name, email, city, zip, postal and second-line inputs, the state spinner, the nested country
 * picker binding and their labels, error and hint texts without looking them up. The constructor
 * fills every field once, and the bindable FormViewModel reaches the layout through setViewModel,
 * which a concrete subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.creditcard.FormViewModel;

public abstract class AddressFormBinding extends ViewDataBinding {
	@NonNull
	public final EditText nameInput;
	@NonNull
	public final TextView nameLabel;
	@NonNull
	public final TextView phoneLabel;
	@NonNull
	public final TextView emailLabel;
	@NonNull
	public final EditText emailInput;
	@NonNull
	public final TextView addressLabel;
	/**
	 * Unlike its neighbours this field holds another binding object rather than a view, so the
	 * picker's own views are reached through it.
	 */
	@NonNull
	public final SpinnerBinding2 countryPicker;
	@NonNull
	public final TextView stateLabel;
	@NonNull
	public final Spinner stateSpinner;
	@NonNull
	public final EditText zipInput;
	@NonNull
	public final TextView zipLabel;
	@NonNull
	public final TextView cityLabel;
	@NonNull
	public final EditText cityInput;
	@NonNull
	public final TextView line1Label;
	@NonNull
	public final TextView line2Label;
	@NonNull
	public final EditText line2Input;
	@NonNull
	public final TextView countryLabel;
	@NonNull
	public final TextView postalLabel;
	@NonNull
	public final EditText postalInput;
	@NonNull
	public final TextView errorLabel;
	@NonNull
	public final TextView hintLabel;
	/**
	 * Bindable state for the layout's expressions; it may be null, matching the setter's
	 * annotation.
	 */
	@Bindable
	protected FormViewModel viewModel;

	/**
	 * Arguments are stored by name, not by position in the field list, so a caller must pass them
	 * in this parameter order; obj, view and i go unchanged to the ViewDataBinding constructor as
	 * the binding component, root view and count of observed fields.
	 */
	protected AddressFormBinding(Object obj, View view, int i, EditText nameInput,
	                             TextView nameLabel,
	                             TextView phoneLabel,
	                             TextView emailLabel, EditText emailInput,
	                             TextView addressLabel, SpinnerBinding2 countryPicker,
	                             TextView stateLabel, Spinner stateSpinner, EditText zipInput,
	                             TextView zipLabel, TextView cityLabel, EditText cityInput,
	                             TextView line1Label, TextView line2Label, EditText line2Input,
	                             TextView countryLabel, TextView postalLabel, EditText postalInput,
	                             TextView errorLabel, TextView hintLabel) {
		super(obj, view, i);
		this.nameInput = nameInput;
		this.nameLabel = nameLabel;
		this.phoneLabel = phoneLabel;
		this.emailLabel = emailLabel;
		this.emailInput = emailInput;
		this.addressLabel = addressLabel;
		this.countryPicker = countryPicker;
		this.stateLabel = stateLabel;
		this.stateSpinner = stateSpinner;
		this.zipInput = zipInput;
		this.zipLabel = zipLabel;
		this.cityLabel = cityLabel;
		this.cityInput = cityInput;
		this.line1Label = line1Label;
		this.line2Label = line2Label;
		this.line2Input = line2Input;
		this.countryLabel = countryLabel;
		this.postalLabel = postalLabel;
		this.postalInput = postalInput;
		this.errorLabel = errorLabel;
		this.hintLabel = hintLabel;
	}

	public abstract void setViewModel(@Nullable FormViewModel viewModel);
}
