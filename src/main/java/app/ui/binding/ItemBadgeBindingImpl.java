/*
 * Binds an ExtendedIconItem to a badge row: title, subtitle and value text, a tinted icon, and the
 * root's background color. setData records a dirty bit and asks for a rebind. executeBindings
 * takes and clears the bits under the lock and, when the data bit or the all bit is set, reads
 * every field of the item and writes all five views together.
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
import app.airport.ui.ListItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemBadgeBindingImpl extends ItemBadgeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // 0x1: data, 0x2: all
  private long dirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout rootLayout;

  public ItemBadgeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Five view slots, with no included layouts and no id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemBadgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 is the title, slot 1 the icon, slot 3 the value and slot 2 the subtitle, following
    // the base constructor's argument order.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.titleText.setTag(null);
    this.iconView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.valueText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // The all bit makes the first pass write every view, using the defaults below if no data has
    // been set.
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
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so this never asks for a rebind.
    return false;
  }

  @Override
  public void setData(@Nullable ListItem.ExtendedIconItem data) {
    this.data = data;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ListItem.ExtendedIconItem data = this.data;
    int backgroundColor;
    int iconTint;
    String title;
    String subtitle;
    String value;
    int icon;

    // 0x3 is the data bit plus the all bit. With null data, the views get null text, icon 0 with
    // tint 0, and background color 0. With the flags at 0, nothing below runs.
    if ((dirtyFlags & 0x3L) != 0 && data != null) {
      backgroundColor = data.getBackgroundColor();
      iconTint = data.getIconTint();
      title = data.getTitle();
      subtitle = data.getSubtitle();
      value = data.getValue();
      icon = data.getIcon();
    } else {
      title = null;
      backgroundColor = 0;
      iconTint = 0;
      icon = 0;
      subtitle = null;
      value = null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, title);
      BindingAdaptersKt.setIconWithTint(this.iconView, icon, iconTint);
      // The background color goes on the root layout itself, not on a child view.
      BindingAdaptersKt.setBackgroundColor(this.rootLayout, backgroundColor);
      TextViewBindingAdapter.setText(this.valueText, value);
      TextViewBindingAdapter.setText(this.subtitleText, subtitle);
    }
  }
}
