/*
 * Binds a screen with a toolbar include, a loading-status include, a message text, a list and an
 * action view to a CarCareViewModel. The view model's state and action LiveData are observed in
 * slots 2 and 3, and the two includes report through slots 0 and 1; each change sets one bit in
 * the dirty mask. executeBindings reads the mask, re-registers the LiveData observers, and pushes
 * the status and view model into the includes. It then sets the message visibility and runs the
 * includes' pending bindings. Clicks on the action view call onContinue on the current view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingAdaptersKt;
import app.booking.CarCareScreenState;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupons2.Resource;
import com.selnofen.tpscustomer.ui.makereservation.CarCareViewModel;

public class CarCareFragmentBinding extends CarCareFragmentBaseBinding implements ClickHandler.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The include table covers six slots. The two named layouts become slots 3 and 4, which the
    // constructor casts to the toolbar and loading-status binding types.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(
        0
        , new String[] {"car_care_fragment_toolbar", "loading_status"}
        , new int[] {3, 4}
        , new int[] {2131558480, 2131558618});
    sViewsWithIds = new SparseIntArray();
    // This id has no binding expression but is still mapped to slot 5, so the constructor can pass
    // that view to the superclass as the RecyclerView.
    sViewsWithIds.put(2131362039, 5);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @Nullable
  private final View.OnClickListener mCallback1;

  // 0x1 toolbar, 0x2 loading status, 0x4 screen state, 0x8 status, 0x10 view model, 0x20 initial bind
  private long mDirtyFlags = -1L;

  public CarCareFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CarCareFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 4 reserves observer slots 0 to 3, matching the cases in
    // onFieldChange.
    super(bindingComponent, root, 4
        , (RecyclerView) bindings[5]
        , (TextView) bindings[1]
        , (ActionBinding2) bindings[4]
        , (CarCareToolbarBinding) bindings[3]
        , (TextView) bindings[2]
        );
    this.actionView.setTag(null);
    // Registering the include as contained routes its rebind requests through this binding, which
    // later runs it with executeBindingsOn.
    setContainedBinding(this.loadingStatus);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(this.toolbar);
    this.messageView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The includes are checked as well, because they can hold pending work while this binding's
    // own mask is clear.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    if (loadingStatus.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x20 marks a full bind. The includes are invalidated too, so their views are
        // refreshed in the same pass.
        mDirtyFlags = 32L;
    }
    toolbar.invalidateAll();
    loadingStatus.invalidateAll();
    requestRebind();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // Slot numbers map to mask bits: slot 0 sets 0x1, slot 1 sets 0x2, slot 2 sets 0x4 and slot 3
    // sets 0x8. Returning true requests a rebind, and any other slot is ignored.
    switch (localFieldId) {
      case 0 :
        return onToolbarChanged((CarCareToolbarBinding) object, fieldId);
      case 1 :
        return onLoadingStatusChanged((ActionBinding2) object, fieldId);
      case 2 :
        return onScreenStateChanged((androidx.lifecycle.LiveData<CarCareScreenState>) object, fieldId);
      case 3 :
        return onStatusChanged((androidx.lifecycle.LiveData<Resource>) object, fieldId);
    }
    return false;
  }

  private boolean onLoadingStatusChanged(ActionBinding2 binding, int fieldId) {
    // fieldId 0 is the only id treated as a change in these handlers; any other id returns false
    // and leaves the mask alone.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onToolbarChanged(CarCareToolbarBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onStatusChanged(androidx.lifecycle.LiveData<Resource> liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onScreenStateChanged(androidx.lifecycle.LiveData<CarCareScreenState> liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Both includes get the same lifecycle owner, so their LiveData observers follow the same
    // lifecycle as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    this.toolbar.setLifecycleOwner(lifecycleOwner);
    this.loadingStatus.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final void onClick(int viewId, View voice) {
    CarCareViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.onContinue();
    }
  }

  /**
   * Sets bit 0x10, so the next bind re-reads both LiveData fields and pushes the model into the
   * includes. Property id 90 is announced to property listeners.
   */
  @Override
  public void setViewModel(@Nullable CarCareViewModel Handler) {
    this.viewModel = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(90);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CarCareViewModel viewModel = this.viewModel;
    Resource status = null;
    boolean messageVisible = false;

    // 0x3c covers bits 0x4, 0x8, 0x10 and 0x20, the ones that need values from the view model.
    // Toolbar or loading-status bits alone (0x1, 0x2) skip this block.
    if ((dirtyFlags & 0x3cL) != 0) {
      // 0x34 means a state change, a new model or a full bind. With a null model the state is
      // null, and messageVisible stays false.
      if ((dirtyFlags & 0x34L) != 0) {
        androidx.lifecycle.LiveData<CarCareScreenState> screenStateData;
        if (viewModel != null) {
          // read viewModel.stateLiveData
          screenStateData = viewModel.getStateLiveData();
        } else {
          screenStateData = null;
        }
        // Re-registering on each pass ties slot 2 to whichever LiveData the current model returns;
        // passing null drops the old observer.
        updateLiveDataRegistration(2, screenStateData);
        CarCareScreenState screenState;
        if (screenStateData != null) {
          screenState = screenStateData.getValue();
        } else {
          screenState = null;
        }
        if (screenState != null) {
          messageVisible = screenState.getWeatherDisclaimerVisible();
        }
      }
      // Example: a status change alone sets 0x8, which is in 0x38 but not in 0x34. Only the status
      // is re-read, and the message visibility is not touched.
      if ((dirtyFlags & 0x38L) != 0) {
        androidx.lifecycle.LiveData<Resource> statusData;
        if (viewModel != null) {
          // read viewModel.actionLiveData
          statusData = (androidx.lifecycle.LiveData) viewModel.getActionLiveData();
        } else {
          statusData = null;
        }
        updateLiveDataRegistration(3, statusData);
        if (statusData != null) {
          status = statusData.getValue();
        }
      }
    }

    // The click listener is attached only on a full bind.
    if ((dirtyFlags & 0x20L) != 0) {
      this.actionView.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      this.loadingStatus.setDetail(status);
    }
    // 0x30 means a new model or a full bind. Only then do the loading-status summary and the
    // toolbar receive the view model.
    if ((dirtyFlags & 0x30L) != 0) {
      this.loadingStatus.setSummary(viewModel);
      this.toolbar.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.messageView, messageVisible);
    }
    // The includes run after this binding has pushed its values, so they bind with the new status
    // and model.
    executeBindingsOn(this.toolbar);
    executeBindingsOn(this.loadingStatus);
  }
}
