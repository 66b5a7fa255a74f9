/*
 * Abstract binding that holds the car-care screen's views, including two included bindings for the
 * loading status and the toolbar. The implementation takes the view model through setViewModel and
 * binds the views from it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnofen.tpscustomer.ui.makereservation.CarCareViewModel;

/**
 * The car-care screen's views: its service list, Continue, the load's status, the toolbar with the
 * running total and the weather note; bound to a {@link CarCareViewModel}.
 */
public abstract class CarCareFragmentBaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView actionView;

  /**
   * Included layouts come as their own binding objects, so their views are reached through these
   * rather than directly.
   */
  @NonNull
  public final ActionBinding2 loadingStatus;

  @NonNull
  public final CarCareToolbarBinding toolbar;

  @NonNull
  public final TextView messageView;

  protected CarCareViewModel viewModel;

  protected CarCareFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TextView actionView, ActionBinding2 loadingStatus, CarCareToolbarBinding toolbar,
      TextView messageView) {
    // The local field count says how many observable fields or LiveData slots the implementation
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.actionView = actionView;
    this.loadingStatus = loadingStatus;
    this.toolbar = toolbar;
    this.messageView = messageView;
  }

  public abstract void setViewModel(@Nullable CarCareViewModel viewModel);
}
