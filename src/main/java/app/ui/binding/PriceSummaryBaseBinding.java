/*
 * Declares a two-line summary, a label and a value, bound to a nullable Airport model. It also has
 * a getter for the current model and inflate methods that load the summary layout through data
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupons2.Airport;

public abstract class PriceSummaryBaseBinding extends ViewDataBinding {
  @Nullable
  protected Airport model;

  public final TextView labelView;

  public final TextView valueView;

  /**
   * labelView comes before valueView, so a subclass must pass them in that order.
   */
  protected PriceSummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
    this.valueView = valueView;
  }

  public abstract void setModel(@Nullable Airport model);

  @Nullable
  public Airport getModel() {
    return model;
  }

  @NonNull
  public static PriceSummaryBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PriceSummaryBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The three-argument overload reaches here with a null component, and the cast requires the
    // layout to map to a subclass of this type.
    return ViewDataBinding.<PriceSummaryBaseBinding>inflateInternal(inflater, 2131558783, root, attachToRoot, component);
  }
}
