/*
 * Declares an abstract data-binding class whose layout is a ScrollView holding eight fields, seven
 * of which are nested bindings for included sections such as contact, payment and vehicle. It
 * carries a ReservationViewModel through the abstract setModel and a getter. Instances come from
 * inflate, which delegates to the component-taking overload and ViewDataBinding.inflateInternal
 * with a fixed layout id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.checkout.ReservationViewModel;

public abstract class ScrollFormBinding extends ViewDataBinding {
  /**
   * Each section field holds the generated binding of an included layout rather than a plain view,
   * so a section's own views are reached through these objects.
   */
  @NonNull
  public final SettingsBinding aaaSection;

  @NonNull
  public final CheckboxFormBinding confirmationSection;

  @NonNull
  public final SettingsBinding2 contactSection;

  @NonNull
  public final SummaryBinding2 paymentSection;

  @NonNull
  public final CheckoutActionsBinding upsellSection;

  @NonNull
  public final CheckoutBindingBase vehicleSection;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolbarBinding2 topReceiptSection;

  protected ReservationViewModel model;

  /**
   * The parameters arrive in the order the concrete subclass lists them. They are assigned
   * unchanged to the matching final fields.
   */
  protected ScrollFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsBinding aaaSection, CheckboxFormBinding confirmationSection, SettingsBinding2 contactSection,
      SummaryBinding2 paymentSection, CheckoutActionsBinding upsellSection, CheckoutBindingBase vehicleSection,
      ScrollView scrollView, ToolbarBinding2 topReceiptSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aaaSection = aaaSection;
    this.confirmationSection = confirmationSection;
    this.contactSection = contactSection;
    this.paymentSection = paymentSection;
    this.upsellSection = upsellSection;
    this.vehicleSection = vehicleSection;
    this.scrollView = scrollView;
    this.topReceiptSection = topReceiptSection;
  }

  public abstract void setModel(@Nullable ReservationViewModel model);

  /**
   * Returns the stored model. The field is only written by subclass code through setModel.
   */
  @Nullable
  public ReservationViewModel getModel() {
    return model;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the optional component and attaches it to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ScrollFormBinding>inflateInternal(inflater, 2131558458, root, attachToRoot, component);
  }
}
