/*
 * Abstract base for a form binding. It exposes eight views as public fields: a submit button,
 * several texts, two inputs and a progress bar. It also holds the bindable EmailEditContract,
 * which a subclass applies in setViewModel. The inflate methods build it from a fixed layout
 * resource through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.EmailEditContract;

public abstract class ProgressFormBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView hintText;

  /**
   * This field is stored as formModel but read and written through getViewModel and the abstract
   * setViewModel.
   */
  @Bindable
  protected EmailEditContract formModel;

  protected ProgressFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, TextView titleText, TextView labelText, EditText codeInput,
      TextView errorText, EditText passwordInput, ProgressBar loadingBar, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.labelText = labelText;
    this.codeInput = codeInput;
    this.errorText = errorText;
    this.passwordInput = passwordInput;
    this.loadingBar = loadingBar;
    this.hintText = hintText;
  }

  public abstract void setViewModel(EmailEditContract formModel);

  @Nullable
  public EmailEditContract getViewModel() {
    // Returns null until a view model has been set.
    return formModel;
  }

  @NonNull
  public static ProgressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The three-argument form delegates with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ProgressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id is fixed here; the result is returned as this base type.
    return ViewDataBinding.<ProgressFormBinding>inflateInternal(inflater, 2131558533, root, attachToRoot, component);
  }
}
