/*
 * Binds the toolbar to the view model's screen-state LiveData. Each pass re-registers that
 * LiveData in observed slot 0, and each change it reports sets the state bit and asks for another
 * pass. A pass does not check which bits are set; it rewrites all three views from the current
 * state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.booking.CarCareScreenState;
import com.selnofen.tpscustomer.R;
import com.selnofen.tpscustomer.ui.makereservation.CarCareViewModel;

/**
 * The car-care toolbar: the parking type's title and the booking's total with the chosen service,
 * with the points it uses when there are any. Dirty bits: 0x1 screen state, 0x2 view model, 0x4
 * initial bind.
 */
public class CarCareToolbarBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView pointsView;

  @Nullable
  private CarCareViewModel viewModel;

  private long mDirtyFlags = -1L;

  public CarCareToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private CarCareToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, for the screen-state LiveData observed in executeBindings.
    super(bindingComponent, root, 1);
    this.titleView = (TextView) bindings[1];
    this.priceView = (TextView) bindings[2];
    this.pointsView = (TextView) bindings[3];
    ((LinearLayout) bindings[0]).setTag(null);
    this.titleView.setTag(null);
    this.priceView.setTag(null);
    this.pointsView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  public void setViewModel(@Nullable CarCareViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 with field id 0 (BR._all) is a change to the whole value of the observed LiveData;
    // returning true tells the base class to rebind.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CarCareViewModel viewModel = this.viewModel;
    androidx.lifecycle.LiveData<CarCareScreenState> stateData = viewModel != null ? viewModel.getStateLiveData() : null;
    // Re-registering on every pass follows a replaced view model's LiveData and drops the old one.
    // The LiveData is only observed once the binding has a lifecycle owner.
    updateLiveDataRegistration(0, stateData);
    CarCareScreenState state = stateData != null ? stateData.getValue() : null;
    // Until the state has a value, the views keep whatever they showed before.
    if (state == null) {
      return;
    }
    TextViewBindingAdapter.setText(this.titleView, state.getToolbarTitle());
    // The price view shows the primary price text followed directly by the secondary one.
    TextViewBindingAdapter.setText(this.priceView, state.getPrimaryPrice() + state.getSecondaryPrice());
    TextViewBindingAdapter.setText(this.pointsView,
        pointsView.getResources().getString(R.string.car_care_points_used) + ": " + state.getTertiaryPrice());
    // The points line is hidden unless the state says points are positive.
    BindingAdaptersKt.setVisibleOrGone(this.pointsView, state.isPointsPositive());
  }
}
