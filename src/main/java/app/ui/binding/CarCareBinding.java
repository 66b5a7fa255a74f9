/*
 * Binds tier status and account data to a layout. carState fills the level name, the progress
 * view, an HTML footer and the first included count block. accountState fills the second count
 * block and the enabled state of the divider button. summaryText and loading drive the caption.
 * Each setter ORs in its own dirty bit, and executeBindings applies only the view groups whose bit
 * or the all bit is set, then runs both included ValuesEarnedBinding children in the same pass.
 * Three click listeners route taps to the AccountEventsListener view model, which is read at tap
 * time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selnofen.tpscustomer.view.CarProgressView;

import app.di.AccountEventsListener;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupons2.Member;
import app.coupons2.TierStatusDetails;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CarCareBinding extends ReservationDetailBinding implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Uses eleven view slots. The root layout in slot 0 includes the same child layout twice, and
    // those two includes are placed in slots 8 and 9.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(
        0,
        new String[] {"my_account_values_earned", "my_account_values_earned"},
        new int[] {8, 9},
        new int[] {2131558716, 2131558716});
    sViewsWithIds = new SparseIntArray();
    // One view is found by id only and placed in slot 10; it is handed to the base class as
    // guideline.
    sViewsWithIds.put(2131362270, 10);
  }

  // 0x1: local field 0, 0x2: local field 1, 0x4: loading, 0x8: accountState,
  // 0x10: viewModel, 0x20: summaryText, 0x40: carState, 0x80: all
  private long dirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final View.OnClickListener clickListenerA;
  @NonNull
  private final View.OnClickListener clickListenerB;
  @NonNull
  private final View.OnClickListener clickListenerC;

  public CarCareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private CarCareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are observed, one for each included binding. Slot 9 becomes valuesEarned
    // and slot 8 becomes valuesEarned2, following the base constructor's argument positions.
    super(bindingComponent, root, 2
        , (ValuesEarnedBinding) bindings[9]
        , (View) bindings[10]
        , (Button) bindings[6]
        , (TextView) bindings[5]
        , (CarProgressView) bindings[4]
        , (Button) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[7]
        , (TextView) bindings[1]
        , (ValuesEarnedBinding) bindings[8]
        );
    // Registers the included binding as a child of this one, so rebind requests from it are routed
    // through this binding.
    setContainedBinding(this.valuesEarned);
    this.button.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.footerText.setTag(null);
    this.subtitleText.setTag(null);
    this.divider.setTag(null);
    this.labelText.setTag(null);
    this.captionText.setTag(null);
    this.titleText.setTag(null);
    setContainedBinding(this.valuesEarned2);
    setRootTag(root);
    // The source ids tie each listener to a case in onClick: 2 goes to divider, 3 to button and 1
    // to labelText, as attached in executeBindings.
    clickListenerA = new ClickHandler(this, 2);
    clickListenerB = new ClickHandler(this, 3);
    clickListenerC = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either included binding also counts, because executeBindings runs those
    // bindings too.
    if (this.valuesEarned2.hasPendingBindings()) {
      return true;
    }
    if (this.valuesEarned.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x80L;
    }
    // The children are invalidated as well, so their views are rebuilt in the same pass as this
    // binding.
    this.valuesEarned2.invalidateAll();
    this.valuesEarned.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only property id 0 from an included binding counts as a change. A true return lets the base
    // class schedule a rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeValuesEarned((ValuesEarnedBinding) object, fieldId);
        case 1 :
            return onChangeValuesEarned2((ValuesEarnedBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeValuesEarned(ValuesEarnedBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }
  private boolean onChangeValuesEarned2(ValuesEarnedBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Both included bindings get the same lifecycle owner, so they observe with the same lifecycle
    // as this binding.
    this.valuesEarned2.setLifecycleOwner(lifecycleOwner);
    this.valuesEarned.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setLoading(@Nullable Boolean loading) {
    this.loading = loading;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  public void setSummaryText(@Nullable String summaryText) {
    this.summaryText = summaryText;
    synchronized(this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable AccountEventsListener viewModel) {
    this.reservationViewModel = viewModel;
    synchronized(this) {
      // Only the flag is recorded here. No view is refreshed from the view model; onClick reads it
      // when a tap happens.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(55);
    super.requestRebind();
  }

  @Override
  public void setAccountState(@Nullable Member accountState) {
    this.accountState = accountState;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(57);
    super.requestRebind();
  }

  @Override
  public void setCarState(@Nullable TierStatusDetails carState) {
    this.carState = carState;
    synchronized(this) {
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(83);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, @Nullable View callbackArg) {
    // Each case reads the current fields at tap time, so a tap made after setCarState or
    // setAccountState passes the new value. A null view model ignores the tap, while a null state
    // is passed through as it is.
    switch(sourceId) {
      case 1: {
        AccountEventsListener viewModel = this.reservationViewModel;
        TierStatusDetails carState = this.carState;
        if (viewModel != null) {
          // A tap on labelText (source 1) forwards the current carState.
          viewModel.onDialogResult(carState);
        }
        break;
      }
      case 2: {
        AccountEventsListener viewModel = this.reservationViewModel;
        if (viewModel != null) {
          // A tap on divider (source 2) carries no data.
          viewModel.onSettingsClicked();
        }
        break;
      }
      case 3: {
        Member accountState = this.accountState;
        AccountEventsListener viewModel = this.reservationViewModel;
        if (viewModel != null) {
          // A tap on button (source 3) forwards the current accountState.
          viewModel.onVehicleSelected(accountState);
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean loading = this.loading;
    Member accountState = this.accountState;
    String summaryText = this.summaryText;
    TierStatusDetails carState = this.carState;
    // Stays 0 unless carState is both dirty and non-null, because it is only read inside that
    // branch.
    int freeDaysEarned = 0;
    int accountCount;
    boolean accountCountZero;
    // 0x88 is the accountState bit plus the all bit, and a null account counts as zero. For
    // example, getCount() of 3 gives accountCount 3 and accountCountZero false, while a null
    // account gives 0 and true.
    if ((dirtyFlags & 0x88L) != 0) {
      if (accountState != null) {
        accountCount = accountState.getCount();
      } else {
        accountCount = 0;
      }
      accountCountZero = accountCount == 0;
    } else {
      accountCount = 0;
      accountCountZero = false;
    }
    int totalPointsForOneFreeDay;
    String membershipLevelName;
    String pointsForFreeDayDescriptionHtml;
    int pointsEarnedForOneFreeDay;
    // 0xc0 is the carState bit plus the all bit. A null carState while that bit is dirty yields
    // zeros and nulls, which the block below writes into the progress, text and count views.
    if ((dirtyFlags & 0xc0L) != 0 && carState != null) {
      totalPointsForOneFreeDay = carState.getTotalPointsForOneFreeDay();
      membershipLevelName = carState.getCurrentMembershipLevelName();
      pointsForFreeDayDescriptionHtml = carState.getPointsForFreeDayDescriptionHtml();
      pointsEarnedForOneFreeDay = carState.getPointsEarnedForOneFreeDay();
      freeDaysEarned = carState.getFreeDaysEarned();
    } else {
      pointsEarnedForOneFreeDay = 0;
      totalPointsForOneFreeDay = 0;
      membershipLevelName = null;
      pointsForFreeDayDescriptionHtml = null;
    }
    // Runs only on the all pass, normally the first one after construction or invalidateAll. The
    // titles come from string resources, and the three click listeners are attached once here.
    if ((dirtyFlags & 0x80L) != 0) {
      this.valuesEarned.setTitle(getRoot().getResources().getString(2131952495));
      this.button.setOnClickListener(clickListenerB);
      this.divider.setOnClickListener(clickListenerA);
      this.labelText.setOnClickListener(clickListenerC);
      this.valuesEarned2.setTitle(getRoot().getResources().getString(2131952499));
    }
    // Writes the values read above: free days go to the first count block, progress and total go
    // to the progress view, and the description is set as HTML text.
    if ((dirtyFlags & 0xc0L) != 0) {
      this.valuesEarned.setCount(freeDaysEarned);
      BindingAdaptersKt.setHtmlText(this.footerText, pointsForFreeDayDescriptionHtml);
      this.subtitleText.setCarProgress(pointsEarnedForOneFreeDay);
      this.subtitleText.setCarTotal(totalPointsForOneFreeDay);
      TextViewBindingAdapter.setText(this.titleText, membershipLevelName);
    }
    if ((dirtyFlags & 0x88L) != 0) {
      // The divider button's enabled state follows the zero-count flag, with null as the third
      // argument.
      BindingAdaptersKt.setEnabledWithAlpha(this.divider, accountCountZero, null);
      this.valuesEarned2.setCount(accountCount);
    }
    // 0xa0 is the summaryText bit plus the all bit, and 0x84 is the loading bit plus the all bit,
    // so caption text and caption visibility update independently.
    if ((dirtyFlags & 0xa0L) != 0) {
      TextViewBindingAdapter.setText(this.captionText, summaryText);
    }
    if ((dirtyFlags & 0x84L) != 0) {
      BindingAdaptersKt.setVisible(this.captionText, loading);
    }
    // Runs after this binding has pushed new titles and counts into the children, so those values
    // take effect in this same pass.
    ViewDataBinding.executeBindingsOn(this.valuesEarned2);
    ViewDataBinding.executeBindingsOn(this.valuesEarned);
  }
}
