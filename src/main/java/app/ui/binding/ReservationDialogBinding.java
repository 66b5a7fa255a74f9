/*
 * Concrete binding for a cancel-reservation dialog: a progress bar plus an included content layout
 * whose binding is contained in this one. The countdown and reservation setters set dirty bits,
 * and executeBindings forwards both values to the content binding, shows or hides the progress bar
 * from the reservation's loading LiveData, and then runs the content binding's pending work.
 * Invalidation, pending-work checks and the lifecycle owner are all passed on to the included
 * binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import app.binding.BindingAdaptersKt;
import app.reservations.CancelReservationViewModel;

public class ReservationDialogBinding extends FragmentProgressBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three binding slots; the include sits under the root in slot 0 and its binding is stored in
    // slot 2, which the constructor casts to DualActionBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes
        .setIncludes(0, new String[]{"cancel_reservation_dialog_fragment_content"}, new int[]{2},
            new int[]{2131558477});
    sViewsWithIds = null;
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bits: 1 loading LiveData, 2 included content, 4 countdown, 8 reservation, 16 full
   * invalidation; the field starts at -1 until invalidateAll sets 16.
   */
  private long dirtyFlags = -1;

  public ReservationDialogBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ReservationDialogBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2, (DualActionBinding) bindings[2],
        (ProgressBar) bindings[1]);
    // Links the included content binding to this one as its container.
    this.setContainedBinding(contentLayout);
    this.progressBar.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included layout counts as pending here, since this binding executes it.
    if (contentLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 16;
    }
    // The included binding is invalidated too, so a full rebind refreshes both layouts.
    contentLayout.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeReservationState((LiveData) object, fieldId);
      case 1:
        return onChangeContent((DualActionBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeReservationState(LiveData<Boolean> ReservationState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeContent(DualActionBinding Content, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 2;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so that LiveData bound in the included layout observes the same lifecycle.
    contentLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setCountdown(long Countdown) {
    this.countdown = Countdown;
    synchronized (this) {
      dirtyFlags |= 4;
    }
    this.notifyPropertyChanged(75);
    super.requestRebind();
  }

  @Override
  public void setReservation(@Nullable CancelReservationViewModel Reservation) {
    this.reservation = Reservation;
    synchronized (this) {
      dirtyFlags |= 8;
    }
    this.notifyPropertyChanged(90);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    long countdown = this.countdown;
    LiveData<Boolean> reservationState;
    Boolean reservationStateGetValue = null;
    CancelReservationViewModel reservation = this.reservation;
    // 25 = 16|8|1: the loading LiveData is fetched again when the reservation changes or on full
    // invalidation, and read again when it emits. Example: setReservation leaves flags = 8, so
    // this branch and the 24 branch run but the 20 branch does not.
    if ((dirtyFlags & 25) != 0) {

      if (reservation != null) {
        reservationState = reservation.getLoading();
      } else {
        reservationState = null;
      }
      updateLiveDataRegistration(0, reservationState);

      if (reservationState != null) {
        reservationStateGetValue = reservationState.getValue();
      }
    }
    if ((dirtyFlags & 20) != 0) {
      // The countdown goes to the content binding only on bit 4 or 16; a zero countdown is passed
      // like any other value.
      contentLayout.setTimestamp(countdown);
    }
    if ((dirtyFlags & 24) != 0) {
      contentLayout.setModel(reservation);
    }
    if ((dirtyFlags & 25) != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.progressBar, reservationStateGetValue);
    }
    // Runs the included binding's own pending bindings after its variables were set above, so it
    // picks up the new countdown and model in the same pass.
    executeBindingsOn(contentLayout);
  }
}
