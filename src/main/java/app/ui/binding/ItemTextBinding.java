/*
 * Binds a single text view, which is also the layout root, to an item's text. The view shows the
 * text, and setGoneIf is told whether that text is null or empty. setItem stores the item and sets
 * a dirty bit. executeBindings then consumes the mask and applies the visibility and the text
 * together.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.coupons2.AirportContent;

public class ItemTextBinding extends ItemBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final TextView textView;

  /**
   * Bit 0x1 means the item changed and bit 0x2 means a full invalidation. The constructor's
   * invalidateAll replaces the initial -1 with 2.
   */
  private long mDirtyFlags = -1L;

  public ItemTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.textView = (TextView) bindings[0];
    this.textView.setTag(null);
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
  public void setItem(@Nullable AirportContent.CallbackHandler item) {
    this.item = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Property id 34 is announced for the item, so property listeners on this binding see the
    // change.
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // TextUtils.isEmpty(item.text)
    boolean itemTextEmpty = false;
    // item
    AirportContent.CallbackHandler item = this.item;
    // item.text
    String itemText = null;



    // 0x3 covers both bits. Example: with a null item, itemText stays null and TextUtils.isEmpty
    // returns true; an item with text "" gives the same result.
    if ((dirtyFlags & 0x3L) != 0) {


        if (item != null) {
          // read item.text
          itemText = item.getText();
        }
        // read TextUtils.isEmpty(item.text)
        itemTextEmpty = TextUtils.isEmpty(itemText);
    }
    // Visibility and text are written together on every bind that reaches here, so they never
    // disagree.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdaptersKt.setGoneIf(this.textView, itemTextEmpty);
      TextViewBindingAdapter.setText(this.textView, itemText);
    }
  }
}
