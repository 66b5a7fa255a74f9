/*
 * Abstract base that exposes the locator screen's check box, info text and three included bindings
 * as public fields. It holds the bindable LocatorViewModel, which a subclass applies through
 * setViewModel. The static inflate methods build it from a fixed layout resource through
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.parking.spacephoto.LocatorViewModel;

public abstract class CarLocatorBaseBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final DateBinding dateBinding;

  @NonNull
  public final HeaderBinding2 headerBinding;

  @NonNull
  public final TimeBinding timeBinding;

  @Bindable
  protected LocatorViewModel viewModel;

  protected CarLocatorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderBinding2 headerBinding, DateBinding dateBinding, CheckBox checkBox, TextView infoText,
      TimeBinding timeBinding) {
    // _localFieldCount tells ViewDataBinding how many observable ids the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    this.dateBinding = dateBinding;
    this.checkBox = checkBox;
    this.infoText = infoText;
    this.timeBinding = timeBinding;
  }

  public abstract void setViewModel(LocatorViewModel viewModel);

  @NonNull
  public static CarLocatorBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The three-argument form delegates with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static CarLocatorBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id is fixed here; the result of inflateInternal is returned as this base
    // type.
    return ViewDataBinding.<CarLocatorBaseBinding>inflateInternal(inflater, 2131558487, root, attachToRoot, component);
  }
}
