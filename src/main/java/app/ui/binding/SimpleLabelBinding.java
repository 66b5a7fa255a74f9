/*
 * Binds a SimpleListItem to a row with an icon, a title and a bottom divider. setLabelState
 * records a dirty bit and asks for a rebind. executeBindings takes and clears the bits under the
 * lock and, when the item bit or the all bit is set, shows or hides the divider, loads the icon
 * and sets the title, which also becomes the icon's content description. The views and the
 * labelState field belong to SimpleLabelBase.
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
import app.coupons2.SimpleListItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SimpleLabelBinding extends SimpleLabelBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }

  // 0x1: labelState, 0x2: all
  private long dirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout rootLayout;

  public SimpleLabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots, with no included layouts and no id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SimpleLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[3]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.divider.setTag(null);
    this.iconView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // The all bit makes the first pass write every view, even before any item is set.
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
  public void setLabelState(@Nullable SimpleListItem labelState) {
    this.labelState = labelState;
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
    SimpleListItem labelState = this.labelState;
    CharSequence title;
    String icon;
    boolean hasBottomDivider;

    // 0x3 is the item bit plus the all bit. A null item gives a null title, a null icon URL and
    // false for the divider flag.
    if ((dirtyFlags & 0x3L) != 0 && labelState != null) {
      title = labelState.getTitle();
      icon = labelState.getIcon();
      hasBottomDivider = labelState.getHasBottomDivider();
    } else {
      title = null;
      hasBottomDivider = false;
      icon = null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.divider, hasBottomDivider);
      BindingAdaptersKt.loadUrlIfNotNull(this.iconView, icon);
      TextViewBindingAdapter.setText(this.titleText, title);
      // The title is also set as the icon's content description, so accessibility services
      // announce the same text. This runs only when the reported build SDK level is at least 4.
      if (getBuildSdkInt() >= 4) {
        this.iconView.setContentDescription(title);
      }
    }
  }
}
