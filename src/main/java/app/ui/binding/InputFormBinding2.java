/*
 * Declares an abstract data-binding class for a form with a button, an editable field, a progress
 * bar and two text views, driven by a ResetPasswordViewModel set through setModel. Callers obtain
 * an instance through inflate: the short overload forwards a null component to the long one, which
 * inflates a fixed layout resource id through ViewDataBinding.inflateInternal.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.ResetPasswordViewModel;

public abstract class InputFormBinding2 extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView messageView;

  protected ResetPasswordViewModel model;

  /**
   * The parameter names differ from the fields they fill: buttonEdit becomes actionButton,
   * formInput becomes inputField and progressBar becomes loadingBar. Callers must pass the views
   * in exactly this parameter order.
   */
  protected InputFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonEdit, EditText formInput, ProgressBar progressBar, TextView statusView,
      TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = buttonEdit;
    this.inputField = formInput;
    this.loadingBar = progressBar;
    this.statusView = statusView;
    this.messageView = messageView;
  }

  public abstract void setModel(@Nullable ResetPasswordViewModel model);

  @NonNull
  public static InputFormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static InputFormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The returned binding comes from inflateInternal, which inflates the layout and attaches it
    // to root only when attachToRoot is true.
    return ViewDataBinding.<InputFormBinding2>inflateInternal(inflater, 2131558573, root, attachToRoot, component);
  }
}
