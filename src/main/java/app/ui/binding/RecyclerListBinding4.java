/*
 * Binds a list screen whose included loading-status layout shows a LoadingViewModel's loading
 * Resource; the RecyclerView is only handed to the superclass. The dirty mask uses bit 1 for the
 * loading LiveData, 2 for the view model and 4 for a full invalidation. executeBindings passes the
 * current Resource to the included binding as its detail and the view model as its summary, then
 * runs the included binding's pending work. The lifecycle owner, invalidation and pending-state
 * checks are forwarded to the included binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.coupons2.Resource;
import loading.LoadingViewModel;

public class RecyclerListBinding4 extends RecyclerListBinding3 {
   private static final ViewDataBinding.IncludedLayouts INCLUDES;
   private static final SparseIntArray VIEW_IDS;
   /**
    * Pending-update bitmask for this binding, guarded by its lock; the included binding tracks its
    * own.
    */
   private long dirtyFlags;
   private final ActionBinding2 loadingStatus;
   private final ConstraintLayout rootLayout;

   public RecyclerListBinding4(DataBindingComponent bindingComponent, View root) {
      // Three slots: 0 is the root, 1 is the included loading-status layout and 2 is the
      // RecyclerView from VIEW_IDS.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
   }

   private RecyclerListBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1, (RecyclerView) bindings[2]);
      this.dirtyFlags = -1L;
      this.loadingStatus = (ActionBinding2) bindings[1];
      // Marks the included binding as contained, so its execution is tied to this one.
      this.setContainedBinding(this.loadingStatus);
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag((Object) null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      // Reached only when this binding has no bits set; pending work in the included layout still
      // counts.
      return this.loadingStatus.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Bit 4 is part of both masks used in executeBindings (7 and 6), and the included binding
         // is invalidated as well.
         this.dirtyFlags = 4;
      }

      this.loadingStatus.invalidateAll();
      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         case 0:
            return this.onChangeLoadingState((LiveData) object, fieldId);
         default:
            return false;
      }
   }

   private boolean onChangeLoadingState(LiveData liveData, int fieldId) {
      // Only fieldId 0 marks a change of the observed loading value.
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public void setLifecycleOwner(LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      this.loadingStatus.setLifecycleOwner(owner);
   }

   @Override
   public void setViewModel(LoadingViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         this.dirtyFlags |= 2;
      }

      this.notifyPropertyChanged(90);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      LoadingViewModel viewModel = this.viewModel;
      Resource loading = null;
      // 7 is 4|2|1. The LiveData is fetched again on any change, so a new view model also moves
      // the registration.
      if ((dirtyFlags & 7L) != 0L) {
         LiveData loadingState;
         if (viewModel != null) {
            loadingState = viewModel.getLoading();
         } else {
            loadingState = null;
         }

         // Observes the current loading LiveData under id 0, or drops the registration when there
         // is no view model.
         this.updateLiveDataRegistration(0, loadingState);
         if (loadingState != null) {
            // loading stays null when there is no view model or LiveData, or while the LiveData
            // holds no value, and the included binding receives that null.
            loading = (Resource)loadingState.getValue();
         }
      }

      if ((dirtyFlags & 7L) != 0L) {
         this.loadingStatus.setDetail(loading);
      }

      // Mask 6 leaves out bit 1, so a loading emission alone does not set the summary again.
      if ((dirtyFlags & 6L) != 0L) {
         this.loadingStatus.setSummary(viewModel);
      }

      // Runs after the setters so the included layout binds this pass's values.
      executeBindingsOn(this.loadingStatus);
   }

   // Included layouts and the view ids that are bound without expressions
   static {
      INCLUDES = new ViewDataBinding.IncludedLayouts(3);
      // One included layout, in slot 1 under root slot 0, and one plain view in slot 2.
      INCLUDES.setIncludes(0, new String[]{"loading_status"}, new int[]{1}, new int[]{2131558618});
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(2131362373, 2);
   }
}
