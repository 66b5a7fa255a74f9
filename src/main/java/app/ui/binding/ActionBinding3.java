/*
 * Abstract base exposing a button, a title text and a ReservationsViewModel2 slot that a subclass
 * fills through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.reservations.ReservationsViewModel2;

public abstract class ActionBinding3 extends ViewDataBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView titleText;

  protected ActionBinding3(Object _bindingComponent, View _root, int _localFieldCount, Button primaryButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.titleText = titleText;
  }

  /**
   * Nullable; assigned only through a subclass's setViewModel.
   */
  protected ReservationsViewModel2 viewModel;
  public abstract void setViewModel(@Nullable ReservationsViewModel2 viewModel);
}
