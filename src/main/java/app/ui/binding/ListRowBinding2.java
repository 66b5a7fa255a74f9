/*
 * Abstract data-binding holder for a list row with a title, a name, a date, a count, an avatar
 * image and a divider. It keeps two bound inputs, a CouponStates.Source and a CouponHandler. A
 * generated subclass implements setSource and setDetail and moves those values into the views; the
 * getters here only return the stored references. Instances come from inflate through the
 * data-binding runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.transactions.detail.CouponHandler;
import app.transactions.detail.CouponStates;

public abstract class ListRowBinding2 extends ViewDataBinding {
  public final TextView titleView;

  public final View divider;

  /**
   * Null until a subclass stores a value; getSource returns it unchanged.
   */
  protected CouponStates.Source source;

  /**
   * Null until stored, so getDetail can return null.
   */
  protected CouponHandler detail;

  public final TextView nameView;

  public final TextView dateView;

  public final ImageView avatarView;

  public final TextView countView;

  protected ListRowBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, View divider, TextView nameView, TextView dateView, ImageView avatarView,
      TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.divider = divider;
    this.nameView = nameView;
    this.dateView = dateView;
    this.avatarView = avatarView;
    this.countView = countView;
  }

  @Nullable
  public CouponStates.Source getSource() {
    return source;
  }

  @Nullable
  public CouponHandler getDetail() {
    return detail;
  }

  public abstract void setSource(@Nullable CouponStates.Source source);

  public abstract void setDetail(@Nullable CouponHandler detail);

  @NonNull
  public static ListRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is fetched and dropped; the overload is called with null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ListRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the runtime builds a subclass of this class for this layout.
    return ((ListRowBinding2)ViewDataBinding.inflateInternal(inflater, 2131558543, root, attachToRoot, component));
  }
}
