/*
 * Declares the views of a scrolling screen with a loading indicator: a title, a progress bar, an
 * icon, a nested scroll view, and two included bindings for a status area and a toolbar. It holds
 * a nullable VehicleFormViewModel for subclasses to bind. Its inflate methods load the screen
 * layout through data binding with a null or supplied component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.vehicle.add.VehicleFormViewModel;

public abstract class LoadingScrollBinding extends ViewDataBinding {
  @Nullable
  protected VehicleFormViewModel model;

  public final ImageView iconView;

  public final ProgressBar progressBar;

  /**
   * Included layouts are exposed as their own binding objects rather than as views, so callers
   * reach their views through those bindings.
   */
  public final FilterFormBinding statusView;

  public final ActionBinding2 toolbarBinding;

  public final NestedScrollView scrollView;

  public final TextView titleView;

  protected LoadingScrollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ProgressBar progressBar, ImageView iconView, FilterFormBinding statusView,
      ActionBinding2 toolbarBinding, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.iconView = iconView;
    this.statusView = statusView;
    this.toolbarBinding = toolbarBinding;
    this.scrollView = scrollView;
  }

  public abstract void setModel(@Nullable VehicleFormViewModel model);

  @NonNull
  public static LoadingScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static LoadingScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoadingScrollBinding>inflateInternal(inflater, 2131558861, root, attachToRoot, component);
  }
}
