/*
 * Binds a row of a status label, an action button, an icon, a title and a subtitle to a fixed
 * appearance, and passes button clicks to the handler inherited from ActionBinding. The
 * constructor maps six views, creates one click callback and marks the binding dirty.
 * executeBindings then takes the dirty bits under the lock and applies the view changes those bits
 * select. The dirty-flag field is the state shared by the invalidation methods and
 * executeBindings, and each read or reset of it after construction is synchronized on the binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.reservations.ActionHandler;

public class ActionButtonBinding extends ActionBinding implements ClickHandler.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  @Nullable
  private final View.OnClickListener mCallback1;

  /**
   * Starts at -1 (every bit set), and the constructor's call to invalidateAll replaces it with 4.
   * Bit 0x4 drives both the view setup and the attaching of the click listener.
   */
  private long mDirtyFlags = -1L;

  public ActionButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a six-slot array from the layout. Slot 0 is the root ConstraintLayout, and
    // slots 1 to 5 go to the superclass in its parameter order.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActionButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (Button) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        );
    this.statusLabel.setTag(null);
    this.actionButton.setTag(null);
    this.iconView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickHandler(this, 1);
    // This runs after the click callback is created, so the first bind has a listener to attach.
    // Callback id 1 is the viewId that onClick receives.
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
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public final void onClick(int viewId, View voice) {
    // Copying the handler to a local makes the null check and the call use the same reference. The
    // item passed to onActionClicked is always null here.
    ActionHandler handler = this.handler;
    if (handler != null) {
      handler.onActionClicked(null);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Worked example after invalidateAll: dirtyFlags is 0x4, so handlerFlags is 0x4 & 0x5 = 0x4.
    // Bit 0x40 is added, giving 0x44; bit 0x20 stays clear, so handlerChanged becomes true.
    long handlerFlags = dirtyFlags & 0x5L;
    boolean handlerChanged;
    if (handlerFlags != 0) {
      if (handlerFlags != 0) {
        dirtyFlags |= 0x40L;
      }
      if ((dirtyFlags & 0x20L) != 0) {
        dirtyFlags |= 0x8L;
      }
      handlerChanged = true;
    } else {
      handlerChanged = false;
    }
    // the button label comes from one of two string resources, picked by the flag bits
    String buttonLabel = ((dirtyFlags & 0x20L) != 0) ? actionButton.getResources().getString(2131952940) : null;
    // With dirtyFlags 0x44, bindFlags is 0x4 and handlerChanged is true, so the label becomes the
    // string for 2131952939 and replaces the 0x20 choice. When no bit in 0x5 is set, the label is
    // null.
    long bindFlags = dirtyFlags & 0x5L;
    if (bindFlags != 0) {
      if (handlerChanged) {
        buttonLabel = actionButton.getResources().getString(2131952939);
      }
    } else {
      buttonLabel = null;
    }

    // Each bind touching bit 0x1 or 0x4 resets the row: the status label and icon get false
    // visibility, the button is disabled, and the title and subtitle are cleared.
    if (bindFlags != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.statusLabel, false);
      this.actionButton.setEnabled(false);
      TextViewBindingAdapter.setText(this.actionButton, buttonLabel);
      BindingAdaptersKt.setVisibleOrGone(this.iconView, false);
      TextViewBindingAdapter.setText(this.titleView, null);
      TextViewBindingAdapter.setText(this.subtitleView, null);
    }
    // Only a full invalidation attaches the listener, because only invalidateAll or the initial -1
    // sets bit 0x4.
    if ((dirtyFlags & 0x4L) != 0) {
      this.actionButton.setOnClickListener(mCallback1);
    }
  }
}
