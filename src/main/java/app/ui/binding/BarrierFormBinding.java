/*
 * Abstract base for the barrier_form layout. It holds a barrier, a divider and five text views,
 * plus two bindable variables, a ParkingTransaction and an AccountEventsListener, which a subclass
 * stores through its setters. The static inflate methods create the concrete binding from the
 * layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupons2.ParkingTransaction;
import app.di.AccountEventsListener;

public abstract class BarrierFormBinding extends ViewDataBinding {
  protected ParkingTransaction toggleState;

  protected AccountEventsListener actionHandler;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  public abstract void setActionHandler(@Nullable AccountEventsListener ActionHandler);

  public abstract void setToggleState(@Nullable ParkingTransaction ToggleState);

  /**
   * The view fields are final, so the view references cannot change after construction.
   */
  protected BarrierFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, TextView labelText, View divider, TextView firstText, TextView secondText,
      TextView thirdText, TextView fourthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.labelText = labelText;
    this.divider = divider;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @NonNull
  public static BarrierFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument overload with a null component.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static BarrierFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal looks up the binding class registered for R.layout.barrier_form and returns
    // it as this type. attachToParent works as it does in LayoutInflater.inflate.
    return ViewDataBinding.inflateInternal(inflater, R.layout.barrier_form, parent, attachToParent, component);
  }

}
