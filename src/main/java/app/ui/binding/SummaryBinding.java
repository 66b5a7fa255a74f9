/*
 * Abstract data-binding holder for a summary layout with an icon and five text views exposed as
 * public final fields; subclasses store an OnboardingItem and a Facility model in the protected
 * fields and bind them to those views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.coupons2.Facility;
import app.onboarding.OnboardingItem;

public abstract class SummaryBinding extends ViewDataBinding {

  public final TextView detailText;

  public final ImageView iconImage;

  public final TextView secondaryText;

  public final TextView subtitleText;

  public final TextView tertiaryText;

  public final TextView titleText;

  /**
   * Null until setItem is called; this class only stores it for the subclass.
   */
  protected OnboardingItem item;

  protected Facility model;

  protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView detailText, TextView titleText, TextView subtitleText, ImageView iconImage,
      TextView secondaryText, TextView tertiaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailText = detailText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  public abstract void setItem(OnboardingItem item);

  public abstract void setModel(Facility model);
}
