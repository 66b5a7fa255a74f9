/*
 * Concrete binding for a clickable Airport card. Setters record one dirty bit each (0x1 detail,
 * 0x2 colorRes, 0x4 headerItem, 0x8 full rebind) and request a rebind; executeBindings later
 * snapshots those bits and updates only the views whose inputs changed. The header item supplies
 * two texts, a price or fixed label, and two colours chosen by its clickable flag. colorRes sets
 * the card background, and a root click passes the current header item to the ActionModel.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.ActionModel;
import app.binding.BindingAdaptersKt;
import app.binding.adapters.ColorBinder;
import app.binding.adapters.ColorDrawables;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupons2.Airport;

public class ClickableCardBinding extends DetailBinding implements ClickHandler.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // listeners
  @NonNull
  private final View.OnClickListener mCallback2;

  public ClickableCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: root at 0, the three text views at 1 to 3, and the divider at 4, placed through
    // sViewsWithIds because it has no binding expression; the casts below read these slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ClickableCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    this.valueText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-rebind bit; every mask in executeBindings includes 0x8, so this one
        // bit refreshes all views.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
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
  public void setDetail(@Nullable ActionModel Detail) {
    // Bit 0x1 is in no executeBindings mask, so a new detail changes no view; onClick reads the
    // field directly.
    super.mDetail = Detail;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }
  @Override
  public void setColorRes(@Nullable java.lang.Integer ColorRes) {
    super.mColorRes = ColorRes;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setHeaderItem(@Nullable Airport HeaderItem) {
    super.mHeaderItem = HeaderItem;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing the bits under the lock lets setters on other threads mark bits for the
    // next pass instead of losing them.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer colorRes = mColorRes;
    Airport headerItem = mHeaderItem;
    long headerItemDirtyFlags = dirtyFlags & 0xcL;
    java.lang.String headerItemDescription;
    java.lang.String headerItemName;
    boolean headerItemAvailable;
    int colorForegroundColor;
    int colorBackgroundColor;

    if (headerItemDirtyFlags != 0) {
      boolean headerItemClickable;
      // A null header item behaves like a non-clickable one with a null name and description.
      if (headerItem != null) {
        headerItemDescription = headerItem.getDescription();
        headerItemName = headerItem.getName();
        headerItemClickable = headerItem.getClickable();
      } else {
        headerItemClickable = false;
        headerItemDescription = null;
        headerItemName = null;
      }
      headerItemAvailable = !headerItemClickable;
      if (headerItemDirtyFlags != 0) {
        // Sets derived bits: 672 is 0x2A0 and 336 is 0x150. Only 0x200 is read below, and it is
        // present only in the non-clickable case.
        dirtyFlags |= !headerItemClickable ? 672L : 336L;
      }
      // Each colour is picked from one of two colour resources by the clickable flag and resolved
      // through valueText's context.
      colorForegroundColor = !headerItemClickable ? getColorFromResource(this.valueText, 2131099684) : getColorFromResource(this.valueText, 2131100868);
      colorBackgroundColor = !headerItemClickable ? getColorFromResource(this.valueText, 2131100851) : getColorFromResource(this.valueText, 2131099684);
    } else {
      colorBackgroundColor = 0;
      colorForegroundColor = 0;
      headerItemAvailable = false;
      headerItemDescription = null;
      headerItemName = null;
    }
    java.lang.String string0;
    // 0x200 is set above when the item is not clickable, so the count text is shown
    if ((0x200L & dirtyFlags) != 0) {
      int headerItemPrice;
      if (headerItem != null) {
        // With no item, the plural lookup and its format argument both use 0.
        headerItemPrice = headerItem.getPrice();
      } else {
        headerItemPrice = 0;
      }
      this.valueText.getResources().getQuantityString(2131820545, headerItemPrice, Integer.valueOf(headerItemPrice));
      string0 = this.valueText.getResources().getQuantityString(2131820545, headerItemPrice, Integer.valueOf(headerItemPrice));
    } else {
      string0 = null;
    }
    long valueTextDirtyFlags = 0xcL & dirtyFlags;
    if (valueTextDirtyFlags != 0) {
      // Clickable items (headerItemAvailable false) replace the price text with a fixed string,
      // while non-clickable ones keep the plural price text from above. Example: clickable true
      // gives the fixed string; clickable false with price 3 gives the plural text formatted with
      // 3.
      if (!headerItemAvailable) {
        string0 = this.valueText.getResources().getString(2131952118);
      }
    } else {
      string0 = null;
    }
    // Mask 0xa: the background follows colorRes changes or a full rebind, never a header item
    // change.
    if ((dirtyFlags & 0xaL) != 0) {
      BindingAdaptersKt.setBackgroundRes(this.mboundView0, colorRes);
    }
    // The listener is attached only on a full rebind; it reads mDetail and mHeaderItem when
    // clicked, so later setter calls need no re-attachment.
    if ((dirtyFlags & 0x8L) != 0) {
      this.mboundView0.setOnClickListener(mCallback2);
    }
    if (valueTextDirtyFlags != 0) {
      // The name goes to subtitleText and the description to titleText; the value view gets its
      // background drawable and text colour in the same pass.
      TextViewBindingAdapter.setText(this.subtitleText, headerItemName);
      TextViewBindingAdapter.setText(this.titleText, headerItemDescription);
      ColorBinder.setColor(this.valueText, ColorDrawables.fromColor(colorBackgroundColor));
      TextViewBindingAdapter.setText(this.valueText, string0);
      this.valueText.setTextColor(colorForegroundColor);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // A click with no detail set is ignored; the header item is passed even when null.
    ActionModel detail = mDetail;
    Airport headerItem = mHeaderItem;
    if (detail != null) {
      detail.onItemClick(headerItem);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
