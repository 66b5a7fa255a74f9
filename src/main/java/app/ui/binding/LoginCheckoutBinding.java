/*
 * Binds a login and checkout screen to an AccountViewModel. It includes two layouts, held as
 * header and titleView, which are invalidated, given the lifecycle owner and executed together
 * with this binding. Three LiveData values from the view model (loading, form validity, error
 * visibility) drive the progress bar, the action button and two text views. Their changes set bits
 * 1, 4 and 8; ids 1 and 4 of onFieldChange set bits 2 and 16 for the included bindings,
 * setViewModel sets 32, and invalidateAll sets 64. executeBindings applies this binding's updates
 * first and then runs the pending work of both included layouts.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import booking.AccountViewModel;
import app.ui.binding.generated.callback.ClickHandler;

public class LoginCheckoutBinding extends ProgressDetailBinding implements ClickHandler.Listener {
   private static final ViewDataBinding.IncludedLayouts INCLUDES;
   private static final SparseIntArray VIEW_IDS;
   /**
    * Pending-update bitmask for this binding only; the included bindings keep their own state,
    * which hasPendingBindings also checks.
    */
   private long dirtyFlags;
   private final ConstraintLayout rootLayout;
   /**
    * The four listeners carry source ids 1, 3, 4 and 2 in that order; onClick switches on these
    * ids to choose the view model call.
    */
   private final View.OnClickListener onClickListener1;
   private final View.OnClickListener onClickListener2;
   private final View.OnClickListener onClickListener3;
   private final View.OnClickListener onClickListener4;

   public LoginCheckoutBinding(DataBindingComponent bindingComponent, View root) {
      // Thirteen slots are mapped. Slots 8 and 9 hold the included layouts declared in INCLUDES,
      // and 10 to 12 come from VIEW_IDS.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS));
   }

   private LoginCheckoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 5, (LoginCheckoutFooterBinding) bindings[8], (TextView) bindings[4], (TextView) bindings[11], (TextView) bindings[3], (AccountFormBinding2) bindings[9], (ProgressBar) bindings[2], (Button) bindings[1], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[12], (TextView) bindings[10]);
      this.dirtyFlags = -1L;
      // Registering the included binding as contained ties it to this binding's execution.
      this.setContainedBinding(this.header);
      this.titleText.setTag((Object) null);
      this.bodyText.setTag((Object) null);
      this.setContainedBinding(this.titleView);
      this.progressBar.setTag((Object) null);
      this.actionButton.setTag((Object) null);
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag((Object) null);
      this.statusView.setTag((Object) null);
      this.subtitleText.setTag((Object) null);
      this.labelFive.setTag((Object) null);
      this.setRootTag(root);
      this.onClickListener1 = new ClickHandler(this, 1);
      this.onClickListener2 = new ClickHandler(this, 3);
      this.onClickListener3 = new ClickHandler(this, 4);
      this.onClickListener4 = new ClickHandler(this, 2);
      // Sets bit 64 and invalidates both included layouts, so the first pass refreshes the whole
      // screen.
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         // Own bits are checked under the lock; the included bindings are asked after it is
         // released, and either of them having pending work counts.
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      if (this.header.hasPendingBindings()) {
         return true;
      } else {
         return this.titleView.hasPendingBindings();
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Every mask tested in executeBindings (109, 97, 100, 104, 96, 64) contains 64.
         this.dirtyFlags = 64;
      }

      this.header.invalidateAll();
      this.titleView.invalidateAll();
      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // LiveData ids 0, 2 and 3 are loading, form validity and error visibility, as registered in
      // executeBindings. Ids 1 and 4 carry the two included binding types.
      switch (localFieldId) {
         case 0:
            return this.onChangeLoadingState((LiveData) object, fieldId);
         case 1:
            return this.onChangeInputState((AccountFormBinding2) object, fieldId);
         case 2:
            return this.onChangeErrorState((LiveData) object, fieldId);
         case 3:
            return this.onChangeProgressState((LiveData) object, fieldId);
         case 4:
            return this.onChangeFooterState((LoginCheckoutFooterBinding) object, fieldId);
         default:
            return false;
      }
   }

   private boolean onChangeLoadingState(LiveData liveData, int fieldId) {
      // Only fieldId 0 marks bit 1; any other id returns false.
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeInputState(AccountFormBinding2 loginInputBinding, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 2;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeErrorState(LiveData liveData, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 4;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeProgressState(LiveData liveData, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 8;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeFooterState(LoginCheckoutFooterBinding loginCheckoutFooterBinding, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 16;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public void setLifecycleOwner(LifecycleOwner owner) {
      // The owner is forwarded so that the included layouts' own LiveData observations follow the
      // same lifecycle.
      super.setLifecycleOwner(owner);
      this.header.setLifecycleOwner(owner);
      this.titleView.setLifecycleOwner(owner);
   }

   @Override
   public void setViewModel(AccountViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // Bit 32 appears in every data mask, so a new view model re-fetches all three LiveData
         // and is passed on to both included layouts.
         this.dirtyFlags |= 32;
      }

      this.notifyPropertyChanged(90);
      super.requestRebind();
   }

   @Override
   public final void onClick(int sourceId, View callbackArg_0) {
      AccountViewModel viewModel;
      // Worked mapping: actionButton uses source 1 (onSubmitClicked), bodyText 2
      // (onCancelClicked), labelFive 3 (postRetryEvent) and statusView 4 (postResetEvent). Each
      // case does nothing when no view model is set.
      switch (sourceId) {
         case 1:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.onSubmitClicked();
            }
            break;
         case 2:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.onCancelClicked();
            }
            break;
         case 3:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.postRetryEvent();
            }
            break;
         case 4:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.postResetEvent();
            }
      }

   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // Copying and clearing under the lock keeps changes made during this pass for a later
         // pass.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      AccountViewModel viewModel = this.viewModel;
      Boolean loading;
      Boolean formValid;
      Boolean showError;
      // 109 is 64|32|8|4|1, meaning that one of the three LiveData values or their source may have
      // changed.
      if ((dirtyFlags & 109L) != 0L) {
         if ((dirtyFlags & 97L) != 0L) {
            LiveData loadingLiveData;
            if (viewModel != null) {
               loadingLiveData = viewModel.getLoading();
            } else {
               loadingLiveData = null;
            }

            this.updateLiveDataRegistration(0, loadingLiveData);
            if (loadingLiveData != null) {
               loading = (Boolean) loadingLiveData.getValue();
            } else {
               loading = null;
            }
         } else {
            loading = null;
         }

         if ((dirtyFlags & 100L) != 0L) {
            LiveData formValidLiveData;
            if (viewModel != null) {
               formValidLiveData = viewModel.getFormValid();
            } else {
               formValidLiveData = null;
            }

            // Form validity is registered under id 2, so its emissions set bit 4 and reach the
            // update guarded by mask 100.
            this.updateLiveDataRegistration(2, formValidLiveData);
            if (formValidLiveData != null) {
               formValid = (Boolean) formValidLiveData.getValue();
            } else {
               formValid = null;
            }
         } else {
            formValid = null;
         }

         if ((dirtyFlags & 104L) != 0L) {
            LiveData showErrorLiveData;
            if (viewModel != null) {
               showErrorLiveData = viewModel.getShowError();
            } else {
               showErrorLiveData = null;
            }

            // Error visibility is registered under id 3, which sets bit 8 (mask 104).
            this.updateLiveDataRegistration(3, showErrorLiveData);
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

      if ((dirtyFlags & 96L) != 0L) {
         // Both included layouts get the same view model, but only when it changes or on a full
         // invalidation.
         this.header.setModel(viewModel);
         this.titleView.setViewModel(viewModel);
      }

      if ((dirtyFlags & 104L) != 0L) {
         // One showError value hides titleText and shows subtitleText, so exactly one of the two
         // appears when the value is true or false.
         BindingAdaptersKt.setGoneIf(this.titleText, showError);
         BindingAdaptersKt.setVisibleOrGone(this.subtitleText, showError);
      }

      // Listeners and static texts are bound only once, on the first pass
      if ((dirtyFlags & 64L) != 0L) {
         this.bodyText.setOnClickListener(this.onClickListener4);
         this.actionButton.setOnClickListener(this.onClickListener1);
         this.statusView.setOnClickListener(this.onClickListener3);
         TextView statusTextView = this.statusView;
         // The resource string is loaded through the view's own Resources, so it follows that
         // view's configuration.
         BindingAdaptersKt.setTextFromResource(statusTextView, statusTextView.getResources().getString(2131952633));
         this.labelFive.setOnClickListener(this.onClickListener2);
         TextView labelFiveView = this.labelFive;
         BindingAdaptersKt.setTextFromResource(labelFiveView, labelFiveView.getResources().getString(2131952896));
      }

      if ((dirtyFlags & 97L) != 0L) {
         BindingAdaptersKt.setVisibleOrGone(this.progressBar, loading);
         // Loading shows the progress bar and hides the action button.
         BindingAdaptersKt.setGoneIf(this.actionButton, loading);
      }

      if ((dirtyFlags & 100L) != 0L) {
         BindingAdaptersKt.setEnabledWithAlpha(this.actionButton, formValid, null);
      }

      // The included layouts run after this binding has passed them the new view model, so they
      // bind with the current value.
      executeBindingsOn(this.header);
      executeBindingsOn(this.titleView);
   }

   // Included layouts and the view ids that are bound without expressions
   static {
      // The include table has 13 entries, matching the slot count given to mapBindings. Slots 8
      // and 9, under root slot 0, hold the two included layouts with their layout resources.
      INCLUDES = new ViewDataBinding.IncludedLayouts(13);
      INCLUDES.setIncludes(0, new String[]{"login_checkout_footer", "login_input"}, new int[]{8, 9}, new int[]{2131558619, 2131558623});
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(2131363176, 10);
      VIEW_IDS.put(2131362264, 11);
      VIEW_IDS.put(2131363138, 12);
   }
}
