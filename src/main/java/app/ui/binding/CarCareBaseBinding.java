/*
 * Abstract data-binding holder for a row layout with an included toggle header, a divider and a
 * label. It carries a CarCareModel, a CarCarePresenter and three boolean flags as bindable state.
 * The static inflate methods create the concrete binding from a fixed layout resource, and the
 * abstract setters are implemented by that subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.booking.CarCarePresenter;
import app.coupons2.CarCareModel;

@SuppressWarnings("all")
public abstract class CarCareBaseBinding extends ViewDataBinding {
  @NonNull
  public final ToggleSettingsBinding header;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @Bindable
  protected CarCareModel carCareModel;

  @Bindable
  protected boolean expanded;

  @Bindable
  protected boolean dividerVisible;

  @Bindable
  protected boolean labelVisible;

  @Bindable
  protected CarCarePresenter toggleState;

  protected CarCareBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleSettingsBinding header, View divider2, TextView label2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.divider = divider2;
    this.label = label2;
  }

  @NonNull
  public static CarCareBaseBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument overload with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static CarCareBaseBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource. The cast succeeds only if that layout's binding is this
    // class or a subclass.
    return (CarCareBaseBinding) ViewDataBinding.inflateInternal(inflater, 2131558482, root, attachToRoot, component);
  }

  public abstract void setToggleState(@Nullable CarCarePresenter presenter);

  public abstract void setExpanded(boolean newValue);

  public abstract void setDividerVisible(boolean newValue);

  public abstract void setLabelVisible(boolean newValue);

  public abstract void setRowState(@Nullable CarCareModel carCareModel);
}
