/*
 * Concrete binding for a status row. setData stores a payment state, and the row's text and
 * visibility follow it, while a separate show flag held by the base class can also set the row's
 * visibility. There are no observed fields, so every update comes from a setter or invalidateAll.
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

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.coupons2.Transaction;

public class StatusTextBinding extends StatusTextBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The view with this id is located by id rather than by tag and lands in slot 2 of the array
    // that mapBindings fills.
    sViewsWithIds.put(2131363149, 2);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bits: 1 data, 2 show, 4 full invalidation; the field starts at -1 until invalidateAll sets 4.
   */
  private long dirtyFlags = -1;

  public StatusTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private StatusTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.statusText.setTag(null);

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
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No LiveData or observable fields are registered, so there is never a field change to handle.
    return false;
  }

  @Override
  public void setData(@Nullable Transaction.PaymentState Data) {
    this.data = Data;
    synchronized (this) {
      dirtyFlags |= 1;
    }
    this.notifyPropertyChanged(88);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    boolean viewModelStatusVisible = false;
    String dataStatus = null;
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    Transaction.PaymentState Data = this.data;
    Boolean viewModelShow = this.show;

    if ((dirtyFlags & 5) != 0) {

      if (Data != null) {
        dataStatus = Data.getStatus();
      }
      // A null state gives null text and false visibility; any non-null state counts as visible,
      // whatever its status string.
      viewModelStatusVisible = (Data != null);
    }
    if ((dirtyFlags & 5) != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.rootLayout, viewModelStatusVisible);
      TextViewBindingAdapter.setText(this.statusText, dataStatus);
    }
    if ((dirtyFlags & 6) != 0) {
      // When both branches run, as after invalidateAll, this call comes after the data-driven one
      // on the same root layout, so it is the last visibility applied in that pass.
      BindingAdaptersKt.setVisibleOrGone(this.rootLayout, viewModelShow);
    }
  }
}
