/*
 * Abstract data-binding holder for list_with_loading: a RecyclerView plus the binding of an
 * included loading layout, with a VehiclesViewModel and an ActionDispatcher as bindable state.
 * Only the view model has a setter; mUiState has none here, and LoadingStatusListBinding fills it
 * from setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.airport.ui.ActionDispatcher;
import app.vehicle.add.VehiclesViewModel;

public abstract class ListWithLoadingBinding extends ViewDataBinding {
  /**
   * A binding of the included layout rather than a View; its variables are set through it by the
   * subclass.
   */
  @NonNull
  public final ActionBinding2 loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected VehiclesViewModel mViewModel;

  @Bindable
  protected ActionDispatcher mUiState;

  protected ListWithLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBinding2 loadingLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable VehiclesViewModel viewModel);

  @NonNull
  public static ListWithLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ListWithLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates list_with_loading through the runtime, which returns the matching concrete
    // subclass; component may be null.
    return ViewDataBinding.<ListWithLoadingBinding>inflateInternal(inflater, R.layout.list_with_loading, root, attachToRoot, component);
  }
}
