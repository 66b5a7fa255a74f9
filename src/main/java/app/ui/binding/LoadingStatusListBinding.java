/*
 * Concrete binding for a vehicle list with an included loading_status layout. It observes the
 * VehiclesViewModel's state LiveData and passes each Resource value, plus the view model as
 * ActionDispatcher, into the loading layout's binding. The bits are 0x1 loading layout changed,
 * 0x2 LiveData emitted, 0x8 view model set, and 0x10 full rebind. executeBindings re-registers the
 * LiveData observer, reads its current value, sets the child's variables, then runs the child's
 * bindings in the same pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.airport.ui.ActionDispatcher;
import app.coupons2.Resource;
import app.vehicle.add.VehiclesViewModel;

public class LoadingStatusListBinding extends ListWithLoadingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
            new String[] {"loading_status"},
            new int[] {1},
            new int[] {R.layout.loading_status});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 2);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public LoadingStatusListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LoadingStatusListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, matching onFieldChange: id 0 is handled as the loading layout and id 1 as
    // the state LiveData registered in executeBindings.
    super(bindingComponent, root, 2
        , (ActionBinding2) bindings[1]
        , (RecyclerView) bindings[2]
        );
    setContainedBinding(this.loadingLayout);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is in both masks 0x1a and 0x1c, so a full rebind pushes both child variables.
        mDirtyFlags = 0x10L;
    }
    loadingLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (loadingLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable VehiclesViewModel ViewModel) {
    super.mViewModel = ViewModel;
    // The view model is also the loading status's retry handler.
    super.mUiState = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(90);
    super.requestRebind();
  }

  private boolean onChangeLoadingLayout(ActionBinding2 LoadingLayout, int fieldId) {
      // Only fieldId 0 counts. Bit 0x1 is in neither executeBindings mask, so it requests a rebind
      // without updating a child variable.
      if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
            return true;
        }
      }
      return false;
  }
  private boolean onChangeViewModelStateLiveData(androidx.lifecycle.LiveData ViewModelStateLiveData, int fieldId) {
      // A LiveData emission sets 0x2, which is inside mask 0x1a, so the next pass reads the new
      // value and calls setDetail; 0x2 is outside 0x1c, so setSummary is skipped.
      if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
            return true;
        }
      }
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoadingLayout((ActionBinding2) object, fieldId);
      case 1 :
        return onChangeViewModelStateLiveData((androidx.lifecycle.LiveData) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included layout gets the same owner so its own LiveData bindings follow this screen's
    // lifecycle.
    loadingLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ActionDispatcher uiState = mUiState;
    VehiclesViewModel viewModel = mViewModel;
    // Stays null when the view model is null or the LiveData holds no value yet, and the child
    // then receives null.
    Resource viewModelStateLiveDataValue = null;

    if ((dirtyFlags & 0x1aL) != 0) {
        androidx.lifecycle.LiveData viewModelStateLiveData;
        if (viewModel != null) {
            viewModelStateLiveData = viewModel.getStateLiveData();
        } else {
            viewModelStateLiveData = null;
        }
        // Slot 1 is rebound to the current LiveData each pass, so a new view model replaces the
        // old observer; null clears the slot.
        updateLiveDataRegistration(1, viewModelStateLiveData);

        if (viewModelStateLiveData != null) {
            viewModelStateLiveDataValue = (Resource) viewModelStateLiveData.getValue();
        }
    }

    if ((dirtyFlags & 0x1aL) != 0) {

      this.loadingLayout.setDetail(viewModelStateLiveDataValue);
    }
    // 0x1c is 0x4, a viewModel change (0x8) or a full rebind. setViewModel also sets uiState, so
    // uiState is pushed down on a viewModel change or a full rebind.
    if ((dirtyFlags & 0x1cL) != 0) {

      this.loadingLayout.setSummary(uiState);
    }
    // The child's bindings run after both of its variables are set, so it shows them in this same
    // pass.
    ViewDataBinding.executeBindingsOn(this.loadingLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
