/*
 * Binds the label and value texts of an Airport model into two text views inside a
 * ConstraintLayout. setModel stores the model and marks it dirty. executeBindings reads both
 * strings from the model and sets them on the views, and a null model leaves both texts null.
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

import app.coupons2.Airport;

public class PriceSummaryBinding extends PriceSummaryBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bit 0x1 means the model changed; bit 0x2 is the full invalidation set by invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public PriceSummaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root layout at 0, the label at 1 and the value at 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PriceSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, so onFieldChange reports no change.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.labelView.setTag(null);
    this.valueView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public void setModel(@Nullable Airport model) {
    this.model = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Property id 3 is what property listeners of this binding receive when the model changes.
    notifyPropertyChanged(3);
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
    Airport model = this.model;
    // model.labelText
    String modelLabelText = null;
    // model.valueText
    String modelValueText = null;



    // Either bit re-reads the model. Example: setModel(null) sets 0x1, both strings stay null, and
    // both views get null text.
    if ((dirtyFlags & 0x3L) != 0) {



        if (model != null) {
          // read model.valueText
          modelValueText = model.getValueText();
          // read model.labelText
          modelLabelText = model.getLabelText();
        }
    }
    // Both texts are written in the same pass, so a model change never leaves one view showing the
    // old model's data.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.labelView, modelLabelText);
      TextViewBindingAdapter.setText(this.valueView, modelValueText);
    }
  }
}
