/*
 * Declares the views of a reservation form: three buttons, two dividers, an editable note field,
 * and labels for a name, a price and an error. It also holds a nullable ShuttleScreenContract
 * model for subclasses to bind. Its inflate methods load the form layout through data binding, and
 * the three-argument overload passes a null component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.airport4.ShuttleScreenContract;

public abstract class ReservationFormBaseBinding extends ViewDataBinding {
  @Nullable
  protected ShuttleScreenContract model;

  public final View bottomDivider;

  public final Button cancelButton;

  public final Button confirmButton;

  public final TextView errorLabel;

  public final EditText noteInput;

  public final TextView nameLabel;

  public final TextView priceLabel;

  public final View topDivider;

  public final Button submitButton;

  /**
   * The parameter order is not the field order. Each argument is stored in the field of the same
   * name, so callers must follow this parameter list.
   */
  protected ReservationFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomDivider, View topDivider, Button submitButton, TextView nameLabel, Button cancelButton,
      Button confirmButton, TextView priceLabel, EditText noteInput, TextView errorLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
    this.submitButton = submitButton;
    this.nameLabel = nameLabel;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.priceLabel = priceLabel;
    this.noteInput = noteInput;
    this.errorLabel = errorLabel;
  }

  public abstract void setModel(@Nullable ShuttleScreenContract model);

  @NonNull
  public static ReservationFormBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ReservationFormBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReservationFormBaseBinding>inflateInternal(inflater, 2131558824, root, attachToRoot, component);
  }
}
