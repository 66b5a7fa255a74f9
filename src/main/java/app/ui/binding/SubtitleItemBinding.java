/*
 * Concrete binding for a title_subtitle row. Each string setter records its own dirty bit (0x1
 * caption, 0x4 title, 0x8 label, 0x10 subtitle; 0x20 is a full rebind) and requests a rebind, and
 * executeBindings updates just the views tied to changed bits. The subtitle fills primaryText, the
 * label fills secondaryText, and the title fills hintText and the icon's content description; the
 * caption is handed to loadUrl for the icon.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SubtitleItemBinding extends TitleSubtitleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 5);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public SubtitleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: root 0, icon 1, hintText 2, primaryText 3, secondaryText 4, and the divider 5,
    // which has no expression and is placed through sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SubtitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (android.view.View) bindings[5]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.primaryText.setTag(null);
    this.secondaryText.setTag(null);
    this.icon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.hintText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Each mask in executeBindings includes 0x20, so this bit alone refreshes every view.
        mDirtyFlags = 0x20L;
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
  public void setSubtitle(@Nullable java.lang.String Subtitle) {
    super.mSubtitle = Subtitle;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setCount(@Nullable java.lang.Integer Count) {
    // Only stores the value: there is no dirty bit, notification or rebind, and executeBindings
    // never reads mCount.
    super.mCount = Count;
  }
  @Override
  public void setTitle(@Nullable java.lang.String Title) {
    super.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(36);
    super.requestRebind();
  }
  @Override
  public void setCaption(@Nullable java.lang.String Caption) {
    super.mCaption = Caption;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }
  @Override
  public void setLabel(@Nullable java.lang.String Label) {
    super.mLabel = Label;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Bits are copied and cleared under the lock so setters racing with this pass mark the next
    // one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String caption = mCaption;
    java.lang.String title = mTitle;
    java.lang.String label = mLabel;
    java.lang.String subtitle = mSubtitle;

    // Each check pairs one variable's bit with 0x20. For example, setLabel sets 0x8, and 0x8 &
    // 0x28 is nonzero while the other masks give zero, so only secondaryText changes.
    if ((dirtyFlags & 0x30L) != 0) {

      TextViewBindingAdapter.setText(this.primaryText, subtitle);
    }
    if ((dirtyFlags & 0x28L) != 0) {

      TextViewBindingAdapter.setText(this.secondaryText, label);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      // Guarded by a build SDK check; where it passes, the icon's content description mirrors the
      // title.
      if(getBuildSdkInt() >= 4) {
          this.icon.setContentDescription(title);
      }
      TextViewBindingAdapter.setText(this.hintText, title);
    }
    if ((dirtyFlags & 0x21L) != 0) {

      BindingAdaptersKt.loadUrl(this.icon, caption);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
