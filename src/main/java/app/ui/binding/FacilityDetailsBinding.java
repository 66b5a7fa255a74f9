/*
 * Binds a facility detail panel, which contains one included phone item, to a visibility flag, a
 * Facility and an ItemModel. Each setter sets its own bit and requests a rebind. executeBindings
 * clears the bits, passes the facility's phone and the item model into the included binding and
 * sets the root's visibility. It then flushes the included binding, so those inputs take effect in
 * the same pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.airport.ui.ItemModel;
import app.binding.BindingAdaptersKt;
import app.coupons2.Facility;

public class FacilityDetailsBinding extends SummaryTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Bits: 1 visible, 2 item state, 4 UI state, 8 full invalidation.
   */
  private long dirtyFlags;
  private final ItemHeaderBinding4 phoneItem;
  private final ConstraintLayout rootLayout;

  static {
    // The phone item layout is included at slot 1; slot 2 is a view found by id only and handed to
    // the superclass.
    ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
    sIncludes = includedLayouts;
    includedLayouts.setIncludes(
        0,
        new String[] { "facility_details_phone_item" },
        new int[] { 1 },
        new int[] { 2131558553 });
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(2131362144, 2);
  }

  public FacilityDetailsBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    // The included phone item counts as pending too, since it is flushed inside this binding's
    // pass.
    if (this.phoneItem.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 8 falls inside all three masks (9, 10, 12), so everything is reapplied; the included
      // binding is invalidated as well.
      this.dirtyFlags = 8L;
    }
    this.phoneItem.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed (0 local slots), so field changes never trigger a rebind.
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.phoneItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setVisible(Boolean bool) {
    this.visible = bool;
    synchronized (this) {
      // Bit 1 is read only through mask 9, so a visibility change touches only the root.
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setUiState(Facility facility) {
    this.uiState = facility;
    synchronized (this) {
      this.dirtyFlags |= 4L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  public void setItemState(ItemModel itemModel) {
    this.itemState = itemModel;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(55);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Boolean bool = this.visible;
    ItemModel itemModel = this.itemState;
    String str = null;
    Facility facility = this.uiState;
    // Each mask pairs one setter bit with 8: 9 visible, 10 item state, 12 UI state.
    long visibleFlags = 9 & dirtyFlags;
    long itemStateFlags = 10 & dirtyFlags;
    long uiStateFlags = 12 & dirtyFlags;
    // With a null facility, str stays null, and since the text is still set whenever bit 4 is
    // dirty, the phone item's text is cleared.
    if (uiStateFlags != 0 && facility != null) {
      str = facility.getPhone();
    }
    if (itemStateFlags != 0) {
      this.phoneItem.setDataModel(itemModel);
    }
    if (uiStateFlags != 0) {
      this.phoneItem.setText(str);
    }
    if (visibleFlags != 0) {
      BindingAdaptersKt.bindVisibility(this.rootLayout, bool);
    }
    // Flushes the included binding now, so the model and text set above are applied in this pass.
    ViewDataBinding.executeBindingsOn(this.phoneItem);
  }

  private FacilityDetailsBinding(DataBindingComponent bindingComponent, View view,
      Object[] bindings) {
    super(bindingComponent, view, 0, (TextView) bindings[2]);
    // -1 marks every bit until invalidateAll, called last here, narrows the flags to 8.
    this.dirtyFlags = -1L;
    ItemHeaderBinding4 itemHeaderBinding4 = (ItemHeaderBinding4) bindings[1];
    this.phoneItem = itemHeaderBinding4;
    setContainedBinding(itemHeaderBinding4);
    ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
    this.rootLayout = constraintLayout;
    constraintLayout.setTag((Object) null);
    setRootTag(view);
    invalidateAll();
  }
}
