/*
 * Concrete data binding that links a FacilityMapViewModel2 to a map view, an instructions text and
 * two floating action buttons. Setting the view model, or a change in any of five observed
 * LiveData values, sets a bit in dirtyFlags and requests a rebind. executeBindings then clears the
 * flags and re-reads, re-registers and applies only the sources whose bits are set. Clicks on the
 * two buttons arrive through ClickHandler objects and are forwarded to the current view model, if
 * one is set.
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
import androidx.lifecycle.LiveData;

import app.airport4.FacilityMapViewModel2;
import app.airport4.MapHelper;
import app.airport4.ShuttleMapBanner;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class MapFabBinding extends ShuttleFinderBinding implements ClickHandler.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;
  @Nullable
  private final IncludedHeaderBinding callback;

  /**
   * Bits 1, 2, 4, 8 and 16 stand for observed LiveData slots 0 to 4, bit 32 for the view model and
   * bit 64 for a full invalidation. The field starts at -1 (all bits) until the constructor's
   * invalidateAll sets exactly 64.
   */
  private long dirtyFlags = -1;

  private final View.OnClickListener backClickListener;
  private final View.OnClickListener fabClickListener;

  public MapFabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a six-slot array from the layout's tagged views; slot 0 is the root, slot
    // 5 the optional header view, and the others become the base class's view fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MapFabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the number of observed local fields, matching the five LiveData slots that
    // onFieldChange handles.
    super(bindingComponent, root, 5, (TextView) bindings[4], (FloatingActionButton) bindings[3],
        (MapView) bindings[1], (FloatingActionButton) bindings[2]);
    // Clears the binding tags after mapBindings has used them to find each view.
    this.instructions.setTag(null);
    this.fab.setTag(null);
    this.map.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    Object callback = bindings[5];
    // Slot 5 may be null, in which case no header binding is made.
    this.callback = (callback != null) ? IncludedHeaderBinding.bind((View) callback) : null;
    this.fabBack.setTag(null);

    setRootTag(root);
    // listeners
    backClickListener = new ClickHandler(this, 1);
    fabClickListener = new ClickHandler(this, 2);
    // end listeners
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work whenever any dirty bit is set, including right after construction.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces all bits with 64 instead of OR-ing; every mask in executeBindings includes 64, so
      // the next pass rebinds every view and also sets the click listeners.
      dirtyFlags = 64;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps each LiveData slot, as registered in executeBindings, to its own dirty bit; an unknown
    // slot is not handled and returns false.
    switch (localFieldId) {
      case 0:
        return onChangeModelLoading((LiveData) object, fieldId);
      case 1:
        return onChangeModelError((LiveData) object, fieldId);
      case 2:
        return onChangeModelEmpty((LiveData) object, fieldId);
      case 3:
        return onChangeModelMap((LiveData) object, fieldId);
      case 4:
        return onChangeModelFilter((LiveData) object, fieldId);
    }
    return false;
  }

  private boolean onChangeModelLoading(LiveData<Boolean> ModelLoading, int fieldId) {
    // Only fieldId 0 sets the bit and reports the change as handled; any other id is ignored.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelError(LiveData<Boolean> ModelError, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 2;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelEmpty(LiveData<ShuttleMapBanner> ModelEmpty, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 4;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelMap(LiveData<Boolean> ModelMap, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 8;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelFilter(LiveData ModelFilter, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 16;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable FacilityMapViewModel2 ViewModel) {
    // Bit 32 is in every value mask, so a new view model makes the next pass fetch all five
    // LiveData sources again and re-register their observers.
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 32;
    }
    this.notifyPropertyChanged(90);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Source 2 is the listener set on fab and source 1 the one on fabBack; a click while no view
    // model is set does nothing.
    switch (sourceId) {
      case 2: {
        FacilityMapViewModel2 ViewModel = this.viewModel;
        if (ViewModel != null) {
          ViewModel.onNotificationClicked();
        }
        break;
      }
      case 1: {
        FacilityMapViewModel2 ViewModel = this.viewModel;
        if (ViewModel != null) {
          ViewModel.onFacilityStateRequested();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Flags are read and cleared under the lock, so a change arriving while views are being
      // updated sets a fresh bit and gets its own pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    List modelMapGetValue = null;
    LiveData modelMap = null;
    LiveData<Boolean> viewModelDriveAwayState = null;
    Boolean modelFilterGetValue = null;
    LiveData<Boolean> modelFilter = null;
    LiveData<Boolean> viewModelValetStatusLiveData = null;
    FacilityMapViewModel2 ViewModel = this.viewModel;
    Boolean viewModelValetStatusLiveDataGetValue = null;
    ShuttleMapBanner viewModelShowLiveDataGetValue = null;
    LiveData<ShuttleMapBanner> viewModelShowLiveData = null;
    Boolean viewModelDriveAwayStateGetValue = null;

    // 127 covers all seven bits, and each nested mask pairs one LiveData bit with 32 and 64.
    // Example: if only the drive-away LiveData emitted, flags = 2, so only the 98 branch runs here
    // and below, and only fab's visibility is updated.
    if ((dirtyFlags & 127) != 0) {

      if ((dirtyFlags & 97) != 0) {

        if (ViewModel != null) {
          viewModelValetStatusLiveData = ViewModel.getValetStatusLiveData();
        }
        // Re-points slot 0's observer to the current LiveData, or drops it when the view model or
        // its LiveData is null; the value then stays null and is passed on as null.
        updateLiveDataRegistration(0, viewModelValetStatusLiveData);

        if (viewModelValetStatusLiveData != null) {
          viewModelValetStatusLiveDataGetValue = viewModelValetStatusLiveData.getValue();
        }
      }
      if ((dirtyFlags & 98) != 0) {

        if (ViewModel != null) {
          viewModelDriveAwayState = ViewModel.getDriveAwayState();
        }
        updateLiveDataRegistration(1, viewModelDriveAwayState);

        if (viewModelDriveAwayState != null) {
          viewModelDriveAwayStateGetValue = viewModelDriveAwayState.getValue();
        }
      }
      if ((dirtyFlags & 100) != 0) {

        if (ViewModel != null) {
          viewModelShowLiveData = ViewModel.getPickUpAreaMarkerLiveData();
        }
        updateLiveDataRegistration(2, viewModelShowLiveData);

        if (viewModelShowLiveData != null) {
          viewModelShowLiveDataGetValue = viewModelShowLiveData.getValue();
        }
      }
      if ((dirtyFlags & 104) != 0) {

        if (ViewModel != null) {
          modelFilter = ViewModel.getGuestsNeededSource();
        }
        updateLiveDataRegistration(3, modelFilter);

        if (modelFilter != null) {
          modelFilterGetValue = modelFilter.getValue();
        }
      }
      if ((dirtyFlags & 112) != 0) {

        if (ViewModel != null) {
          modelMap = ViewModel.getShuttleMarkersSource();
        }
        updateLiveDataRegistration(4, modelMap);

        if (modelMap != null) {
          modelMapGetValue = (List) modelMap.getValue();
        }
      }
    }
    // The instructions view is driven by two sources: bit 1 sets its visibility and bit 4 binds
    // the banner, each only when its own bit, 32 or 64 is set.
    if ((dirtyFlags & 97) != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.instructions, viewModelValetStatusLiveDataGetValue);
    }
    if ((dirtyFlags & 100) != 0) {
      MapHelper.bindBanner(this.instructions, viewModelShowLiveDataGetValue);
    }
    // Only a full invalidation sets the listeners, so they are attached after construction and not
    // again on each view-model change.
    if ((dirtyFlags & 64) != 0) {
      this.fab.setOnClickListener(fabClickListener);
      this.fabBack.setOnClickListener(backClickListener);
    }
    if ((dirtyFlags & 98) != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.fab, viewModelDriveAwayStateGetValue);
    }
    // The same value from slot 3 controls both the map's my-location setting and the back button's
    // visibility.
    if ((dirtyFlags & 104) != 0) {
      MapHelper.enableMyLocationIfGranted(this.map, modelFilterGetValue);
      BindingAdaptersKt.setVisibleOrGone(this.fabBack, modelFilterGetValue);
    }
    if ((dirtyFlags & 112) != 0) {
      // The view model itself is passed along with the marker list, which is null when the view
      // model, its LiveData or the current value is missing.
      MapHelper.addMarkers(this.map, modelMapGetValue, ViewModel);
    }
  }
}
