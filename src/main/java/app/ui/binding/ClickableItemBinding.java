/*
 * Shows a ReservationItem in four text views of a clickable row and forwards taps on the row to an
 * AccountEventsListener. Setting the item or the presenter ORs a bit into dirtyFlags and requests
 * a rebind. executeBindings reads the item's fields only when the item bit or the full-rebind bit
 * is set. No observables are registered, so the texts change only when setItem is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupons2.ReservationItem;
import app.di.AccountEventsListener;
import app.ui.binding.generated.callback.ClickHandler;

public class ClickableItemBinding extends ItemHeaderBinding3 implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts includes;
  static {
    includes = null;
  }
  /**
   * Slots 5 and 6 come from view IDs; slots 0 to 4 are found by tag.
   */
  private static final SparseIntArray viewIdMap;
  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.header_info, 5);
    viewIdMap.put(R.id.action_image, 6);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Bit 0x1 means a new item, 0x2 a new presenter and 0x4 a full rebind.
   */
  private long dirtyFlags;

  private final View.OnClickListener clickListener;

  public ClickableItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
    // The array has seven slots, indices 0 to 6.
    this(component, root, ViewDataBinding.mapBindings(component, root, 7, includes, viewIdMap));
  }

  private ClickableItemBinding(@NonNull DataBindingComponent component, @NonNull View root,
      @NonNull final Object[] bindings) {
    // Zero local fields means nothing is observed, which is why onFieldChange always returns
    // false.
    super(component, root, 0, (TextView) bindings[4], (ImageView) bindings[6],
        (TextView) bindings[1], (TextView) bindings[2], (View) bindings[5], (TextView) bindings[3]);
    this.dirtyFlags = -1L;
    titleView.setTag(null);
    subtitleView.setTag(null);
    valueView.setTag(null);
    footerView.setTag(null);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    // Uses source ID 1; onClick does not check the ID because this is the only listener.
    clickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, replacing the -1 set in the constructor; 0x4 alone passes both
      // masks in executeBindings.
      dirtyFlags = 0x4L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    return false;
  }

  @Override
  public void setItem(@Nullable ReservationItem Item) {
    this.itemModel = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }

  @Override
  public void setPresenter(@Nullable AccountEventsListener Presenter) {
    this.presenter = Presenter;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // The presenter bit 0x2 is in neither mask of executeBindings, so a new presenter changes no
    // view; onClick reads the field at tap time.
    notifyPropertyChanged(55);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // presenter
    AccountEventsListener presenter = this.presenter;
    // item
    ReservationItem item = this.itemModel;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;

    // The item may be null and is passed on unchanged.
    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {
      presenter.onDiscountSelected(item);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // item
    ReservationItem item = this.itemModel;
    CharSequence itemCheckIn = null;
    CharSequence itemAirport = null;
    CharSequence itemCheckOut = null;
    CharSequence itemFacilityName = null;
    String valueViewResourcesGetStringItemCheckInItemCheckOut = null;
    CharSequence itemConfirmation = null;

    // Mask 0x5 covers a new item or a full rebind.
    if ((dirtyFlags & 0x5L) != 0) {

      if (item != null) {
        // read item.getAirport()
        itemAirport = item.getAirport();
        // read item.getFacilityName()
        itemFacilityName = item.getFacilityName();
        // read item.getCheckIn()
        itemCheckIn = item.getCheckIn();
        // read item.getConfirmation()
        itemConfirmation = item.getConfirmation();
        // read item.getCheckOut()
        itemCheckOut = item.getCheckOut();
      }

      // The string is formatted even when the item is null; in that case both format arguments are
      // null.
      valueViewResourcesGetStringItemCheckInItemCheckOut = valueView.getResources().getString(R.string.concat_interval, itemCheckIn, itemCheckOut);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemAirport);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemConfirmation);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, valueViewResourcesGetStringItemCheckInItemCheckOut);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerView, itemFacilityName);
    }
    // The row listener is attached only on a full rebind.
    if ((dirtyFlags & 0x4L) != 0) {
      this.rootLayout.setOnClickListener(clickListener);
    }
  }

}
