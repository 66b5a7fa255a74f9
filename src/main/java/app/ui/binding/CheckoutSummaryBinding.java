/*
 * Binds an upsell summary panel with two action buttons to an UpsellState, an enabled flag and two
 * click listeners. Nothing is observed, so views change only when one of the four setters or
 * invalidateAll marks a bit and requests a rebind. executeBindings then updates each group of
 * views only when its own bit or the full-refresh bit is set. It fills in the message title and
 * text, and uses the upsell's added flag to choose which button is visible.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.checkout.UpsellState;
import app.coupons2.UpsellMessage;

public class CheckoutSummaryBinding extends CheckoutActionsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Bits: 1 enabled, 2 primary listener, 4 view model, 8 secondary listener, 16 full invalidation.
   */
  private long dirtyFlags;
  private final ConstraintLayout rootLayout;
  private final TextView subtotalText;
  private final TextView taxText;
  private final TextView totalText;

  static {
    sIncludes = null;
    // The views at binding indexes 6 and 7 are found by id only, since no expression writes to
    // them.
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.taxText, 6);
    sparseIntArray.put(R.id.secondButtonContainer, 7);
  }

  public CheckoutSummaryBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // There are no included bindings, so the binding's own flags decide alone.
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false because localFieldCount is 0 and nothing is registered for observation.
    return false;
  }

  @Override
  public void setEnabled(Boolean bool) {
    this.enabled = bool;
    synchronized (this) {
      // Bit 1 is read only through mask 17, so an enabled change touches only the two buttons'
      // enabled state.
      dirtyFlags |= 1L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public void setPrimaryClickListener(View.OnClickListener onClickListener) {
    this.primaryClickListener = onClickListener;
    synchronized (this) {
      dirtyFlags |= 2L;
    }
    notifyPropertyChanged(61);
    super.requestRebind();
  }

  @Override
  public void setSecondaryClickListener(View.OnClickListener onClickListener) {
    this.secondaryClickListener = onClickListener;
    synchronized (this) {
      dirtyFlags |= 8L;
    }
    notifyPropertyChanged(65);
    super.requestRebind();
  }

  @Override
  public void setViewModel(UpsellState upsellState) {
    this.viewModel = upsellState;
    synchronized (this) {
      // Bit 4 feeds mask 20, which rewrites texts and visibility but leaves listeners and enabled
      // state alone.
      dirtyFlags |= 4L;
    }
    notifyPropertyChanged(81);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Boolean enabled2 = this.enabled;
    View.OnClickListener primaryListener = this.primaryClickListener;
    UpsellState upsellState = this.viewModel;
    View.OnClickListener secondaryListener = this.secondaryClickListener;
    // Each mask pairs one setter bit with 16: 17 enabled, 18 primary listener, 20 view model, 24
    // secondary listener.
    long enabledFlags = 17 & dirtyFlags;
    long primaryListenerFlags = 18 & dirtyFlags;
    long viewModelFlags = 20 & dirtyFlags;
    boolean hasMessage = false;
    boolean secondaryVisible;
    String titleText;
    boolean primaryVisible;
    String descriptionText;
    // Example: a state with a message and getAdded() true gives hasMessage true, secondaryVisible
    // true and primaryVisible false. A null state gives null texts, hasMessage and
    // secondaryVisible false, and primaryVisible true.
    if (viewModelFlags != 0) {
      UpsellMessage upsellMessage;
      if (upsellState != null) {
        upsellMessage = upsellState.getUpsellMessage();
        secondaryVisible = upsellState.getAdded();
      } else {
        secondaryVisible = false;
        upsellMessage = null;
      }
      if (upsellMessage != null) {
        titleText = upsellMessage.getTitle();
        descriptionText = upsellMessage.getMessage();
      } else {
        titleText = null;
        descriptionText = null;
      }
      if (upsellMessage != null) {
        hasMessage = true;
      }
      primaryVisible = !secondaryVisible;
    } else {
      // These defaults are never applied, because every view they feed is written only under the
      // same viewModelFlags check.
      secondaryVisible = false;
      primaryVisible = false;
      descriptionText = null;
      titleText = null;
    }
    long secondaryListenerFlags = dirtyFlags & 24;
    if (viewModelFlags != 0) {
      // The root's visibility follows whether a message exists. The title goes to subtotalText and
      // the message to totalText. taxText and secondButton share the added flag, while firstButton
      // gets its inverse.
      BindingAdaptersKt.setVisibleOrGone(this.rootLayout, hasMessage);
      TextViewBindingAdapter.setText(this.subtotalText, titleText);
      TextViewBindingAdapter.setText(this.totalText, descriptionText);
      BindingAdaptersKt.setVisibleOrGone(this.taxText, secondaryVisible);
      BindingAdaptersKt.setVisibleOrGone(this.firstButton, primaryVisible);
      BindingAdaptersKt.setVisibleOrGone(this.secondButton, secondaryVisible);
    }
    if (primaryListenerFlags != 0) {
      this.firstButton.setOnClickListener(primaryListener);
    }
    if (enabledFlags != 0) {
      // Both buttons take the same enabled value; the third argument is passed as null.
      BindingAdaptersKt.setEnabledWithAlpha(this.firstButton, enabled2, null);
      BindingAdaptersKt.setEnabledWithAlpha(this.secondButton, enabled2, null);
    }
    if (secondaryListenerFlags != 0) {
      this.secondButton.setOnClickListener(secondaryListener);
    }
  }

  private CheckoutSummaryBinding(DataBindingComponent bindingComponent, View view,
      Object[] bindings) {
    // Binding indexes 3 and 5 are the first and second buttons and 7 and 6 the two containers; 0
    // local observed slots.
    super(bindingComponent, view, 0,
        (Button) bindings[3], (LinearLayout) bindings[7], (LinearLayout) bindings[6],
        (Button) bindings[5]);
    // -1 marks every bit until invalidateAll, called last here, narrows the flags to 16.
    this.dirtyFlags = -1L;
    ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
    this.rootLayout = constraintLayout;
    constraintLayout.setTag((Object) null);
    TextView textView2 = (TextView) bindings[1];
    this.subtotalText = textView2;
    textView2.setTag((Object) null);
    TextView textView3 = (TextView) bindings[2];
    this.totalText = textView3;
    textView3.setTag((Object) null);
    TextView textView4 = (TextView) bindings[4];
    this.taxText = textView4;
    textView4.setTag((Object) null);
    this.firstButton.setTag((Object) null);
    this.secondButton.setTag((Object) null);
    setRootTag(view);
    invalidateAll();
  }
}
