/*
 * Binds a confirmation section's checkbox form to a ConfirmationSectionState and two Boolean
 * flags. A long bitmask records which inputs changed, so only the matching view updates run again.
 * Setters and StateFlow change callbacks set bits and request a rebind. executeBindings then
 * snapshots and clears the mask under the object lock, reads the view model, re-registers the two
 * observed StateFlows and pushes the values into the views. Bit 1 is the tracker's valid state, 2
 * the checked state, 4 the second flag, 8 the first flag, 16 the view model and 32 a full
 * invalidation. Button clicks and checkbox toggles go to the current view model, if one is set.
 */
package app.ui.binding;

import android.text.SpannedString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.CheckedChangeHandler;
import app.ui.binding.generated.callback.ClickHandler;
import app.checkout.ConfirmationSectionState;
import app.forms.field.CheckboxField;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.jvm.functions.Function1;

public class CheckboxFormBinding2 extends CheckboxFormBinding implements CheckedChangeHandler.Listener, ClickHandler.Listener {
   private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
   private static final SparseIntArray VIEW_IDS = new SparseIntArray();
   /**
    * Pending-update bitmask, read and written only while holding this object's lock; zero means
    * the views match the current inputs.
    */
   private long dirtyFlags;
   private final ConstraintLayout rootLayout;
   private final TextView titleText;
   private final CompoundButton.OnCheckedChangeListener checkedChangeListener;
   private final View.OnClickListener clickListener;

   // View ids that are bound without expressions
   static {
      // Each entry maps a layout view id to its slot in the bindings array that the private
      // constructor indexes.
      VIEW_IDS.put(2131362177, 8);
      VIEW_IDS.put(2131363252, 9);
      VIEW_IDS.put(2131363093, 10);
   }

   public CheckboxFormBinding2(DataBindingComponent bindingComponent, View root) {
      // mapBindings collects 11 views, in slots 0 to 10, from the inflated root; VIEW_IDS locates
      // the views that carry no binding expression.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
   }

   private CheckboxFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The local field count of 2 matches the two StateFlows registered in executeBindings under
      // ids 0 and 1. Slot 0 (root) and slot 7 (title) are kept here, and the remaining slots go to
      // the superclass.
      super(bindingComponent, root, 2, (Button) bindings[5], (MaterialCheckBox) bindings[2], (View) bindings[8], (ProgressBar) bindings[6], (ConstraintLayout) bindings[10], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[9], (TextView) bindings[1]);
      this.dirtyFlags = -1L;
      // Clears the tags that mapBindings used to locate these views.
      this.actionButton.setTag((Object) null);
      this.checkBox.setTag((Object) null);
      this.progressBar.setTag((Object) null);
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag((Object) null);
      this.titleText = (TextView) bindings[7];
      this.titleText.setTag((Object) null);
      this.detailLabel.setTag((Object) null);
      this.termsText.setTag((Object) null);
      this.footerLabel.setTag((Object) null);
      this.setRootTag(root);
      // The source ids 1 and 2 are passed back to the callbacks; each listener type has a single
      // source here, so the callbacks ignore them.
      this.checkedChangeListener = new CheckedChangeHandler(this, 1);
      this.clickListener = new ClickHandler(this, 2);
      // Replaces the -1 with 32 and schedules the first pass, which runs every branch of
      // executeBindings.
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
         // The mask is assigned rather than ORed. Every mask tested in executeBindings (36, 40,
         // 48, 49, 50, 51) contains 32, so this bit alone forces every update, including the
         // one-time listener setup.
         this.dirtyFlags = 32;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId is the id given to updateStateFlowRegistration: 0 is the tracker's valid
      // state and 1 is the checked state. A true result tells the base class that a rebind is
      // needed.
      switch (localFieldId) {
         case 0:
            return this.onChangeAcceptedState((StateFlow) object, fieldId);
         case 1:
            return this.onChangeCheckedState((StateFlow) object, fieldId);
         default:
            return false;
      }
   }

   private boolean onChangeAcceptedState(StateFlow booleanLiveDataField, int fieldId) {
      // Only fieldId 0, a change of the observed value itself, marks the binding dirty; any other
      // id is ignored and returns false.
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeCheckedState(StateFlow booleanLiveDataField, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 2;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public void setFirstFlag(Boolean firstFlag) {
      this.firstFlag = firstFlag;
      synchronized (this) {
         // Bit 8 feeds only the action button's enabled state (mask 40).
         this.dirtyFlags |= 8;
      }

      this.notifyPropertyChanged(51);
      super.requestRebind();
   }

   @Override
   public void setSecondFlag(Boolean secondFlag) {
      this.secondFlag = secondFlag;
      synchronized (this) {
         // Bit 4 feeds only the progress bar's visibility (mask 36).
         this.dirtyFlags |= 4;
      }

      this.notifyPropertyChanged(69);
      super.requestRebind();
   }

   @Override
   public void setViewModel(ConfirmationSectionState viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // Bit 16 refreshes the texts and the focus receiver, and re-registers both StateFlows
         // (masks 48, 49 and 50).
         this.dirtyFlags |= 16;
      }

      this.notifyPropertyChanged(81);
      super.requestRebind();
   }

   @Override
   public final void onClick(int sourceId, View callbackArg_0) {
      // The view model is read at click time, so a click that arrives before setViewModel does
      // nothing.
      ConfirmationSectionState viewModel = this.viewModel;
      if (viewModel != null) {
         viewModel.completeReservation();
      }

   }

   @Override
   public final void onCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
      ConfirmationSectionState viewModel = this.viewModel;
      if (viewModel != null) {
         // callbackArg_1 is the box's new checked state. The box is set again from the view model
         // only when the checked StateFlow emits, which sets bit 2.
         viewModel.setChecked(callbackArg_1);
      }

   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // Copying and clearing under the lock means that changes arriving during this pass set
         // fresh bits and cause another pass, instead of being wiped out.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      Boolean secondFlag = this.secondFlag;
      Boolean firstFlag = this.firstFlag;
      ConfirmationSectionState viewModel = this.viewModel;
      // Example: after only setSecondFlag the mask is 4. secondFlagDirty is then 4, firstFlagDirty
      // is 0 and 4 & 51 is 0, so only the progress bar is touched.
      long secondFlagDirty = dirtyFlags & 36L;
      long firstFlagDirty = dirtyFlags & 40L;
      boolean checked = false;
      String receiptNotes;
      Boolean acceptedState;
      Function1 focusListener;
      CharSequence totalDue;
      SpannedString terms;
      // 51 is 32|16|2|1, meaning anything read from the view model may have changed.
      if ((dirtyFlags & 51L) != 0L) {
         long viewModelDirty = dirtyFlags & 48L;
         // When only a StateFlow emitted (bit 1 or 2), these values stay null. They are not
         // applied in that case, because the block at the end that uses them needs bit 16 or 32.
         if (viewModelDirty != 0L && viewModel != null) {
            receiptNotes = viewModel.getReceiptNotes();
            totalDue = viewModel.getTotalDue();
            terms = viewModel.getTermsText();
         } else {
            receiptNotes = null;
            totalDue = null;
            terms = null;
         }

         if ((dirtyFlags & 49L) != 0L) {
            CheckboxField tracker;
            if (viewModel != null) {
               tracker = viewModel.getTracker();
            } else {
               tracker = null;
            }

            StateFlow validState;
            if (tracker != null) {
               validState = tracker.getValidState();
            } else {
               validState = null;
            }

            // Registering under id 0 moves observation to the current tracker's flow, or drops it
            // when that flow is null. Later emissions then arrive as localFieldId 0.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, validState);
            acceptedState = validState != null ? (Boolean) validState.getValue() : null;
            focusListener = viewModelDirty != 0L && tracker != null ? tracker.getFocusListener() : null;
         } else {
            focusListener = null;
            acceptedState = null;
         }

         if ((dirtyFlags & 50L) != 0L) {
            StateFlow checkedState;
            if (viewModel != null) {
               checkedState = viewModel.getCheckedState();
            } else {
               checkedState = null;
            }

            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, checkedState);
            // safeUnbox turns null into false, so a missing view model or flow leaves the box
            // unchecked.
            checked = ViewDataBinding.safeUnbox(checkedState != null ? (Boolean) checkedState.getValue() : null);
         }
      } else {
         totalDue = null;
         focusListener = null;
         receiptNotes = null;
         acceptedState = null;
         terms = null;
      }

      if ((dirtyFlags & 32L) != 0L) {
         // Runs only on a full invalidation, so the listeners are installed once and not on every
         // data change.
         this.actionButton.setOnClickListener(this.clickListener);
         this.checkBox.setOnCheckedChangeListener(this.checkedChangeListener);
         BindingAdaptersKt.setLinkMovement(this.termsText, true);
      }

      if (firstFlagDirty != 0L) {
         BindingAdaptersKt.setEnabledWithAlpha(this.actionButton, firstFlag, null);
      }

      if ((dirtyFlags & 50L) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
      }

      if ((dirtyFlags & 48L) != 0L) {
         // All four of these updates use values that were read under the same bit 16 or 32
         // condition.
         BindingAdaptersKt.applyReceiver(this.checkBox, focusListener);
         BindingAdaptersKt.setHtmlText(this.titleText, receiptNotes);
         TextViewBindingAdapter.setText(this.termsText, terms);
         TextViewBindingAdapter.setText(this.footerLabel, totalDue);
      }

      if (secondFlagDirty != 0L) {
         BindingAdaptersKt.setVisibleOrGone(this.progressBar, secondFlag);
      }

      if ((dirtyFlags & 49L) != 0L) {
         // acceptedState is null when there is no tracker or flow, and setGoneIf receives that
         // null as it is.
         BindingAdaptersKt.setGoneIf(this.detailLabel, acceptedState);
      }

   }
}
