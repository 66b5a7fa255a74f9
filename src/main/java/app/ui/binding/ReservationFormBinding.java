/*
 * Binds a ShuttleScreenContract to a reservation form. The confirm button's enabled state follows
 * the model's isSelected LiveData, the note input is bound to the model, and confirm clicks call
 * onScreenReady. Only the root, the confirm button and the note input are bound from the layout;
 * the other views are found by id through the static table. The dirty mask links these steps: 0x1
 * for an isSelected update, 0x2 for a new model and 0x4 for a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.airport4.ShuttleScreenContract;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;

public class ReservationFormBinding extends ReservationFormBaseBinding implements ClickHandler.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id maps a view with no binding expression to its slot, 3 through 9. The constructor
    // then passes those slots to the superclass.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363176, 3);
    sViewsWithIds.put(2131362687, 4);
    sViewsWithIds.put(2131363151, 5);
    sViewsWithIds.put(2131362274, 6);
    sViewsWithIds.put(2131362275, 7);
    sViewsWithIds.put(2131362969, 8);
    sViewsWithIds.put(2131362595, 9);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @Nullable
  private final View.OnClickListener mCallback4;

  private long mDirtyFlags = -1L;

  public ReservationFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: 0 is the root, 1 the note input, 2 the confirm button, and 3 to 9 come from the
    // id table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ReservationFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for observing the isSelected LiveData.
    super(bindingComponent, root, 1
        , (View) bindings[6]
        , (View) bindings[7]
        , (Button) bindings[9]
        , (TextView) bindings[4]
        , (Button) bindings[8]
        , (Button) bindings[2]
        , (TextView) bindings[5]
        , (EditText) bindings[1]
        , (TextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.confirmButton.setTag(null);
    this.noteInput.setTag(null);
    setRootTag(root);
    // listeners
    mCallback4 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed field; an update with fieldId 0 sets bit 0x1 and asks for a
        // rebind.
        return onIsSelectedChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onIsSelectedChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onClick(int viewId, View voice) {
    // If no model is set, a click does nothing.
    ShuttleScreenContract model = this.model;
    if (model != null) {
      model.onScreenReady();
    }
  }

  @Override
  public void setModel(@Nullable ShuttleScreenContract model) {
    this.model = model;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Property id 55 is announced for the model. Bit 0x2 makes the next bind re-read isSelected
    // and rebind the note input.
    notifyPropertyChanged(55);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // model
    ShuttleScreenContract model = this.model;
    // 0x7 covers all three bits, so any change re-reads isSelected and re-registers slot 0. With a
    // null model or null LiveData, the value passed on is null.
    long bindFlags = dirtyFlags & 0x7L;
    // modelIsSelected.e()
    Boolean modelIsSelectedE;

    if (bindFlags != 0) {
      // model.isSelected
      androidx.lifecycle.LiveData<Boolean> modelIsSelected;
      if (model != null) {
        // read model.isSelected
        modelIsSelected = model.getIsSelected();
      } else {
        modelIsSelected = null;
      }
      // Re-registering moves the observer to the current model's LiveData and drops it when there
      // is no LiveData.
      updateLiveDataRegistration(0, modelIsSelected);
      if (modelIsSelected != null) {
        // read modelIsSelected.e()
        modelIsSelectedE = modelIsSelected.getValue();
      } else {
        modelIsSelectedE = null;
      }
    } else {
      modelIsSelectedE = null;
    }

    if ((dirtyFlags & 0x4L) != 0) {
      this.confirmButton.setOnClickListener(mCallback4);
    }
    if (bindFlags != 0) {
      // The enabled state receives a Boolean that may be null; the third argument is always null
      // here.
      BindingAdaptersKt.setEnabledWithAlphaInverse(this.confirmButton, modelIsSelectedE, null);
    }
    // 0x6 means a new model or a full invalidation. An isSelected change alone (0x1) leaves the
    // note input untouched.
    if ((dirtyFlags & 0x6L) != 0) {
      BindingAdaptersKt.bindTextValue(this.noteInput, model);
    }
  }
}
