/*
 * Abstract data-binding holder for a layout with a progress bar and an included content layout. It
 * keeps the countdown and cancel-reservation model that a subclass binds, and its static inflate
 * methods create the concrete binding for its layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.reservations.CancelReservationViewModel;

public abstract class FragmentProgressBinding extends ViewDataBinding {

  public final DualActionBinding contentLayout;

  public final ProgressBar progressBar;

  /**
   * Primitive, so it reads 0 until setCountdown stores a value.
   */
  protected long countdown;

  protected CancelReservationViewModel reservation;

  protected FragmentProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DualActionBinding contentLayout, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
  }

  public abstract void setCountdown(long countdown);

  public abstract void setReservation(CancelReservationViewModel reservation);

  public static FragmentProgressBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The three-argument form delegates with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentProgressBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal builds the binding registered for this layout resource; the cast throws
    // ClassCastException if that binding is not a FragmentProgressBinding.
    return (FragmentProgressBinding) ViewDataBinding.inflateInternal(inflater, 2131558478, root,
        attachToRoot, component);
  }
}
