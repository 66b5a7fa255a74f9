/*
 * Abstract base that holds the eleven view references and the view model of the account form. A
 * subclass maps the inflated views, passes them up through this constructor, and implements
 * setViewModel to schedule rebinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.booking.AccountViewModel;

public abstract class AccountFormBinding2 extends ViewDataBinding {

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout leadingFrame;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final FrameLayout trailingFrame;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Written only through a subclass's setViewModel and may be null; the binding code shown checks
   * for null before reading from it.
   */
  protected AccountViewModel viewModel;

  protected AccountFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      EditText emailInput, TextView titleText, TextView subtitleText,
      ConstraintLayout container, FrameLayout leadingFrame, ImageView leadingIcon,
      FrameLayout trailingFrame, EditText passwordInput, TextView labelText, TextView hintText,
      ImageView trailingIcon) {
    // The local field count tells the base ViewDataBinding how many observable slots to track for
    // this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.emailInput = emailInput;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.leadingFrame = leadingFrame;
    this.leadingIcon = leadingIcon;
    this.trailingFrame = trailingFrame;
    this.passwordInput = passwordInput;
    this.labelText = labelText;
    this.hintText = hintText;
    this.trailingIcon = trailingIcon;
  }

  /**
   * The implementation shown stores the model, sets a dirty bit and requests a rebind rather than
   * updating views directly.
   */
  public abstract void setViewModel(@Nullable AccountViewModel viewModel);
}
