/*
 * Binds a row with a name text, an edit icon and a used switch to a Coupon summary and an
 * AvatarData listener. Two click callbacks share onClick: id 1 (name view) calls itemClicked and
 * id 2 (edit icon) calls editClicked, each with the current summary. setListener sets bit 0x1,
 * setItemSummary sets 0x2 and invalidateAll sets 0x4. executeBindings uses those bits to decide
 * whether to attach the listeners, refresh the name and switch state, or rebind the switch's click
 * handling.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.generated.callback.ClickHandler;
import app.coupon.ui.AvatarData;
import app.coupon.ui.CheckableClickBinder;
import app.coupons2.Coupon;

public class SwitchRowBinding extends SwitchRowBaseBinding implements ClickHandler.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  @Nullable
  private final View.OnClickListener mCallback1;

  @Nullable
  private final View.OnClickListener mCallback2;

  /**
   * Bits: 0x1 listener changed, 0x2 summary changed, 0x4 full invalidation; the constructor
   * replaces the initial -1 with 4.
   */
  private long mDirtyFlags = -1L;

  public SwitchRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SwitchRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (Switch) bindings[1]
        );
    this.nameView.setTag(null);
    this.editButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.usedSwitch.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ClickHandler(this, 2);
    mCallback1 = new ClickHandler(this, 1);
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
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public final void onClick(int viewId, View voice) {
    // Each case re-reads both fields, so the listener gets the summary as it is at click time,
    // which may be null. An unknown id does nothing.
    switch(viewId) {
      case 2: {
        AvatarData listener = this.listener;
        Coupon itemSummary = this.itemSummary;
        if (listener != null) {
          listener.editClicked(itemSummary);
        }
        break;
      }
      case 1: {
        AvatarData listener = this.listener;
        Coupon itemSummary = this.itemSummary;
        if (listener != null) {
          listener.itemClicked(itemSummary);
        }
        break;
      }
    }
  }

  @Override
  public void setItemSummary(@Nullable Coupon itemSummary) {
    this.itemSummary = itemSummary;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Property ids 18 for the summary and 26 for the listener are announced so property listeners
    // see each change.
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public void setListener(@Nullable AvatarData Handler) {
    this.listener = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AvatarData listener = this.listener;
    Coupon itemSummary = this.itemSummary;
    long bindFlags = dirtyFlags & 0x7L;
    // itemSummary.isUsed()
    boolean itemSummaryIsUsed;
    // itemSummary.couponName2
    String itemSummaryCouponName2;
    // The summary is read only when bit 0x2 or 0x4 is set and it is non-null. Example: setListener
    // alone sets 0x1, so the name and switch state are neither read nor applied in that pass.
    if (bindFlags != 0 && (dirtyFlags & 0x6L) != 0 && itemSummary != null) {
      itemSummaryIsUsed = itemSummary.isUsed();
      itemSummaryCouponName2 = itemSummary.getCouponName();
    } else {
      itemSummaryIsUsed = false;
      itemSummaryCouponName2 = null;
    }

    if ((dirtyFlags & 0x4L) != 0) {
      this.nameView.setOnClickListener(mCallback1);
      this.editButton.setOnClickListener(mCallback2);
    }
    // A null summary writes null text and an unchecked state to the switch.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.nameView, itemSummaryCouponName2);
      CompoundButtonBindingAdapter.setChecked(this.usedSwitch, itemSummaryIsUsed);
    }
    // Any change rebinds the switch's click handling, so it gets the latest summary and listener
    // pair.
    if (bindFlags != 0) {
      CheckableClickBinder.bindClickListener(this.usedSwitch, itemSummary, listener);
    }
  }
}
