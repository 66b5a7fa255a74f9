/*
 * Binds a Facility to a card: an address line, a city-state-zip line, a pin image loaded from a
 * URL, and the facility name. A tap on the whole card is sent to an ItemPresenter. Both setters OR
 * in a dirty bit and request a rebind, but executeBindings only tests the facility bit and the all
 * bit; the presenter and the facility are read again when the card is tapped. The view fields and
 * the facility and presenter fields belong to ProfileCardBase.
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

import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.airport.ui.ItemPresenter;
import app.coupons2.Facility;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ProfileCardBinding extends ProfileCardBase implements ClickHandler.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Two views are found by id only and placed in slots 5 and 6. They are handed to the base
    // class but are not bound here.
    sViewsWithIds.put(2131361931, 5);
    sViewsWithIds.put(2131362270, 6);
  }

  // 0x1: viewState, 0x2: presenter, 0x4: all
  private long dirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final View.OnClickListener clickListener;

  public ProfileCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root, the four bound views and the two id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ProfileCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (ImageView) bindings[5]
        , (TextView) bindings[4]
        , (View) bindings[6]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.iconView.setTag(null);
    this.valueText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Source id 1 is the only one used, so onClick does not check it.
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
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so this always returns false.
    return false;
  }

  @Override
  public void setViewState(@Nullable Facility viewState) {
    this.facility = viewState;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  public void setPresenter(@Nullable ItemPresenter presenter) {
    this.presenter = presenter;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // Only the flag is recorded. No view is refreshed from the presenter; onClick reads it at tap
    // time.
    notifyPropertyChanged(55);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, @Nullable View callbackArg) {
    // Both fields are read at tap time, so the current facility is passed even if it changed after
    // the last bind. With no presenter the tap is ignored, and a null facility is passed as null.
    ItemPresenter presenter = this.presenter;
    Facility facility = this.facility;
    if (presenter != null) {
      presenter.onItemClicked(facility);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Facility facility = this.facility;
    String name;
    String address1;
    String cityStateZip;
    String pinUrl;

    // 0x5 is the facility bit plus the all bit, so setting only the presenter (flags 0x2) leaves
    // the views untouched. A null facility writes null into all four views.
    if ((dirtyFlags & 0x5L) != 0 && facility != null) {
      name = facility.getName();
      address1 = facility.getAddress1();
      cityStateZip = facility.getCityStateZip();
      pinUrl = facility.getPinUrl();
    } else {
      name = null;
      pinUrl = null;
      address1 = null;
      cityStateZip = null;
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // titleText shows address1, subtitleText the city-state-zip line, iconView the pin image and
      // valueText the name.
      TextViewBindingAdapter.setText(this.titleText, address1);
      TextViewBindingAdapter.setText(this.subtitleText, cityStateZip);
      BindingAdaptersKt.loadUrl(this.iconView, pinUrl);
      TextViewBindingAdapter.setText(this.valueText, name);
    }
    // The click listener is attached once, on the all pass, and stays attached through later
    // partial rebinds.
    if ((dirtyFlags & 0x4L) != 0) {
      this.rootLayout.setOnClickListener(clickListener);
    }
  }
}
