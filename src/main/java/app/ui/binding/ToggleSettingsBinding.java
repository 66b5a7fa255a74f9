/*
 * Abstract data-binding holder for a settings row with two toggle buttons, three text views and
 * the binding of an included toggle layout. It is bound to a CarCarePresenter, a CarCareModel item
 * and three boolean flags, and a concrete subclass implements every setter. No inflate methods are
 * declared here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.booking.CarCarePresenter;
import app.coupons2.CarCareModel;

public abstract class ToggleSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToggleButton toggle;

  @NonNull
  public final TextView subtitleText;

  /**
   * A binding object for an included layout, not a View, so its own variables are set through it.
   */
  @NonNull
  public final ToggleBinding container;

  @NonNull
  public final ToggleButton secondaryToggle;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView hintText;

  @Bindable
  protected CarCarePresenter mViewModel;

  /**
   * The three flags are primitives and read false until set.
   */
  @Bindable
  protected boolean mExpanded;

  @Bindable
  protected boolean mSelected;

  @Bindable
  protected boolean mEnabled;

  @Bindable
  protected CarCareModel mItem;

  /**
   * Only stores the views found by the runtime.
   */
  protected ToggleSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ToggleButton toggle, TextView subtitleText, ToggleBinding container,
      ToggleButton secondaryToggle, TextView statusText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.toggle = toggle;
    this.subtitleText = subtitleText;
    this.container = container;
    this.secondaryToggle = secondaryToggle;
    this.statusText = statusText;
    this.hintText = hintText;
  }

  public abstract void setViewModel(@Nullable CarCarePresenter viewModel);

  public abstract void setExpanded(boolean expanded);

  public abstract void setSelected(boolean selected);

  public abstract void setEnabled(boolean enabled);

  public abstract void setItem(@Nullable CarCareModel item);
}
