package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.LoginModel;

/**
 * Abstract data binding for the login layout, bound to a LoginModel; the generated subclass writes
 * model-driven values into these views.
 */
public abstract class LoginFormBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonEdit;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final EditText formInput;

  @NonNull
  public final TextView formLabel;

  @NonNull
  public final TextView formHint;

  @NonNull
  public final TextView formNote;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView statusView;

  @NonNull
  public final ImageView logoView;

  protected LoginModel model;

  /** The names the form's generated class (PaymentFormBinding) gives the same views. */
  public final Button submitButton;
  public final EditText firstField;
  public final TextView firstFieldError;
  public final EditText secondField;
  public final ImageView secondFieldToggle;
  public final TextView secondFieldError;
  public final EditText thirdField;
  public final ImageView thirdFieldToggle;
  public final TextView thirdFieldError;

  /**
   * The view parameters are stored in the order the generated subclass passes them, and each field
   * is final and expected to be non-null.
   */
  protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonEdit, TextView descriptionView, EditText emailInput, TextView emailLabel,
      EditText formInput, TextView formLabel, TextView formHint, TextView formNote,
      TextView headerView, EditText passwordInput, ProgressBar progressBar, ImageView statusView,
      ImageView logoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonEdit = buttonEdit;
    this.descriptionView = descriptionView;
    this.emailInput = emailInput;
    this.emailLabel = emailLabel;
    this.formInput = formInput;
    this.formLabel = formLabel;
    this.formHint = formHint;
    this.formNote = formNote;
    this.headerView = headerView;
    this.passwordInput = passwordInput;
    this.progressBar = progressBar;
    this.statusView = statusView;
    this.logoView = logoView;
    this.submitButton = buttonEdit;
    this.firstField = formInput;
    this.firstFieldError = formLabel;
    this.secondField = passwordInput;
    this.secondFieldToggle = statusView;
    this.secondFieldError = formHint;
    this.thirdField = emailInput;
    this.thirdFieldToggle = logoView;
    this.thirdFieldError = formNote;
  }

  public abstract void setModel(@Nullable LoginModel model);

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the default component without using it; the overload below is always given null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload that accepts an explicit binding component; inflateInternal inflates the
    // layout and creates the typed binding.
    return ViewDataBinding.<LoginFormBinding>inflateInternal(inflater, 2131558536, root, attachToRoot, component);
  }
}
