/*
 * Binds a Facility to a three-view layout: the root layout's visibility follows the facility, and
 * two labels each hide when their source text is empty. Setting the facility records a dirty bit
 * and asks for a rebind. executeBindings later takes and clears the dirty bits under the object's
 * lock, and refreshes every view whenever the facility bit or the all bit is set. The facility
 * field and both labels belong to the DatabaseComponent base class.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import labels.BindingAdapters;
import app.coupons2.Facility;

public class ButtonState extends DatabaseComponent {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }

  // 0x1: infoState, 0x2: all
  private long dirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout rootLayout;

  public ButtonState(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Finds three view slots under the root, with no included layouts and no id-only views, then
    // hands the array to the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ButtonState(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the layout tags that mapBindings used to find each view, then marks the root as
    // belonging to this binding.
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // Sets the all bit so the first executeBindings pass fills every view, even before any
    // facility is set.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the all bit left by the constructor.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so field-change callbacks never lead to a rebind.
    return false;
  }

  @Override
  public void setInfoState(@Nullable Facility infoState) {
    this.infoState = infoState;
    synchronized(this) {
      // The bit is set under the same lock that executeBindings uses, so a change made during a
      // pass is either seen by it or kept for the next one.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Facility infoState = this.infoState;
    boolean shuttleWaitTimesEmpty;
    boolean arrivalInfoEmpty;

    // 0x3 is the facility bit plus the all bit. For example, after only setInfoState the flags are
    // 0x1, and 0x1 & 0x3 is non-zero, so the views update.
    if ((dirtyFlags & 0x3L) != 0) {
      String shuttleWaitTimes;
      String arrivalInfo;
      if (infoState != null) {
        shuttleWaitTimes = infoState.getShuttleWaitTimes();
        arrivalInfo = infoState.getArrivalInfo();
      } else {
        shuttleWaitTimes = null;
        arrivalInfo = null;
      }
      // TextUtils.isEmpty is true for null and for zero length, so a null facility yields true for
      // both flags.
      shuttleWaitTimesEmpty = TextUtils.isEmpty(shuttleWaitTimes);
      arrivalInfoEmpty = TextUtils.isEmpty(arrivalInfo);
    } else {
      shuttleWaitTimesEmpty = false;
      arrivalInfoEmpty = false;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Each label gets its gone flag before its text, and the root's visibility is derived from
      // the whole facility object rather than from either string.
      BindingAdapters.setVisibility(this.rootLayout, infoState);
      BindingAdaptersKt.setGoneIf(this.titleText, arrivalInfoEmpty);
      BindingAdapters.bindPrimaryLabel(this.titleText, infoState);
      BindingAdaptersKt.setGoneIf(this.subtitleText, shuttleWaitTimesEmpty);
      BindingAdapters.bindSecondaryLabel(this.subtitleText, infoState);
    }
  }
}
