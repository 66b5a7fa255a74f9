/*
 * Binds a reservation lookup form to a ReservationsViewModel. Two text inputs are wired through
 * TextInputBindings, and three LiveData values (loading, form validity, error visibility) drive
 * the progress bar, the submit button and an error label. LiveData change callbacks set bits 1, 2
 * and 4, setModel sets 8 and invalidateAll sets 16. executeBindings snapshots and clears the mask,
 * re-registers each LiveData whose bits are set, and updates only the affected views. A click on
 * the submit button calls the model's lookupReservation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.reservations.ReservationsViewModel;
import app.reservations.TextInputBindings;

public class InputFormBinding4 extends InputFormBinding3 implements ClickHandler.Listener {
   private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
   private static final SparseIntArray VIEW_IDS = new SparseIntArray();
   /**
    * Pending-update bitmask, guarded by this object's lock.
    */
   private long dirtyFlags;
   private final ConstraintLayout rootLayout;
   private final View.OnClickListener clickListener;

   // View ids that are bound without expressions
   static {
      VIEW_IDS.put(2131363176, 6);
      VIEW_IDS.put(2131362208, 7);
      VIEW_IDS.put(2131362323, 8);
      VIEW_IDS.put(2131362314, 9);
   }

   public InputFormBinding4(DataBindingComponent bindingComponent, View root) {
      // Ten slots are mapped: 0 is the root, 1 to 5 are views with binding expressions, and 6 to 9
      // come from VIEW_IDS.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
   }

   private InputFormBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // A local field count of 3 covers the LiveData ids 0 (loading), 1 (form validity) and 2
      // (error visibility).
      super(bindingComponent, root, 3, (EditText) bindings[2], (TextView) bindings[7], (TextView) bindings[9], (EditText) bindings[1], (TextView) bindings[8], (TextView) bindings[5], (ProgressBar) bindings[4], (Button) bindings[3], (TextView) bindings[6]);
      this.dirtyFlags = -1L;
      this.firstInput.setTag((Object) null);
      this.secondInput.setTag((Object) null);
      this.fourthLabel.setTag((Object) null);
      this.progressBar.setTag((Object) null);
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag((Object) null);
      this.submitButton.setTag((Object) null);
      this.setRootTag(root);
      this.clickListener = new ClickHandler(this, 1);
      // Overwrites the -1 with 16 and schedules the first full pass.
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Each mask checked in executeBindings (31, 25, 26, 28, 24, 16) contains 16, so a full
         // invalidation refreshes every view and reinstalls the click listener.
         this.dirtyFlags = 16;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The ids match the updateLiveDataRegistration calls: 0 sets bit 1, 1 sets bit 2 and 2 sets
      // bit 4.
      switch (localFieldId) {
         case 0:
            return this.onChangeOtherState((LiveData) object, fieldId);
         case 1:
            return this.onChangeSecondState((LiveData) object, fieldId);
         case 2:
            return this.onChangeFieldState((LiveData) object, fieldId);
         default:
            return false;
      }
   }

   private boolean onChangeOtherState(LiveData liveData, int fieldId) {
      // Only fieldId 0 counts as a value change; other ids return false without marking anything.
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeSecondState(LiveData liveData, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 2;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeFieldState(LiveData liveData, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 4;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public void setModel(ReservationsViewModel model) {
      this.model = model;
      synchronized (this) {
         // Bit 8 is part of every data mask, so a new model re-fetches all three LiveData and
         // rebinds both inputs.
         this.dirtyFlags |= 8;
      }

      this.notifyPropertyChanged(90);
      super.requestRebind();
   }

   @Override
   public final void onClick(int sourceId, View callbackArg_0) {
      // The model is read when the click arrives; with no model set, the click is dropped.
      ReservationsViewModel model = this.model;
      if (model != null) {
         model.lookupReservation();
      }

   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // Taking and zeroing the mask in one locked step keeps bits set during the pass for the
         // next pass.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      ReservationsViewModel model = this.model;
      Boolean loading;
      Boolean formValid;
      Boolean showError;
      // 31 covers every bit; with a zero mask, all values stay null and no branch below applies
      // them.
      if ((dirtyFlags & 31L) != 0L) {
         if ((dirtyFlags & 25L) != 0L) {
            LiveData loadingLiveData;
            if (model != null) {
               loadingLiveData = model.getLoading();
            } else {
               loadingLiveData = null;
            }

            // Moves observation to the model's current loading LiveData, or stops it when that is
            // null, so its updates return through localFieldId 0.
            this.updateLiveDataRegistration(0, loadingLiveData);
            if (loadingLiveData != null) {
               // getValue may be null before the first value is posted, and the view helpers below
               // receive that null.
               loading = (Boolean) loadingLiveData.getValue();
            } else {
               loading = null;
            }
         } else {
            loading = null;
         }

         if ((dirtyFlags & 26L) != 0L) {
            LiveData formValidLiveData;
            if (model != null) {
               formValidLiveData = model.getFormValid();
            } else {
               formValidLiveData = null;
            }

            this.updateLiveDataRegistration(1, formValidLiveData);
            if (formValidLiveData != null) {
               formValid = (Boolean) formValidLiveData.getValue();
            } else {
               formValid = null;
            }
         } else {
            formValid = null;
         }

         if ((dirtyFlags & 28L) != 0L) {
            LiveData showErrorLiveData;
            if (model != null) {
               showErrorLiveData = model.getShowError();
            } else {
               showErrorLiveData = null;
            }

            this.updateLiveDataRegistration(2, showErrorLiveData);
            if (showErrorLiveData != null) {
               showError = (Boolean) showErrorLiveData.getValue();
            } else {
               showError = null;
            }
         } else {
            showError = null;
         }
      } else {
         loading = null;
         showError = null;
         formValid = null;
      }

      if ((dirtyFlags & 24L) != 0L) {
         // Runs on a model change or full invalidation only (mask 24). Typing and other LiveData
         // emissions do not rebind the inputs.
         TextInputBindings.bindLastNameInput(this.firstInput, model);
         TextInputBindings.bindEmailInput(this.secondInput, model);
      }

      if ((dirtyFlags & 28L) != 0L) {
         // Bit 4 (mask 28) limits this update to error-visibility changes, a new model or a full
         // invalidation.
         BindingAdaptersKt.setVisibleOrGone(this.fourthLabel, showError);
      }

      if ((dirtyFlags & 25L) != 0L) {
         // The same loading value shows the progress bar and hides the submit button, so the two
         // views trade places.
         BindingAdaptersKt.setVisibleOrGone(this.progressBar, loading);
         BindingAdaptersKt.setGoneIf(this.submitButton, loading);
      }

      if ((dirtyFlags & 16L) != 0L) {
         // Installed only on a full invalidation.
         this.submitButton.setOnClickListener(this.clickListener);
      }

      if ((dirtyFlags & 26L) != 0L) {
         // The form-validity value controls whether the button is enabled; this update needs bit
         // 2, 8 or 16.
         BindingAdaptersKt.setEnabledWithAlpha(this.submitButton, formValid, null);
      }

   }
}
