/*
 * Abstract data-binding holder for an item detail row with an image, a divider and three text
 * views. A subclass stores a status provider, an int mode and an AvatarData item in the protected
 * fields and binds them, and the static inflate methods build the concrete binding for the row's
 * layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupon.ui.AvatarData;
import app.executors.DelegatingProvider;

public abstract class ItemDetailBinding extends ViewDataBinding {

  public final View divider;

  public final ImageView imageView;

  public final TextView subtitleText;

  public final TextView titleText;

  public final TextView valueText;

  protected DelegatingProvider status;

  /**
   * Primitive, so it reads 0 until setMode is called.
   */
  protected int mode;

  protected AvatarData item;

  protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView titleText, View divider, TextView subtitleText,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  public abstract void setStatus(DelegatingProvider status);

  public abstract void setMode(int mode);

  public abstract void setItem(AvatarData item);

  public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the binding registered for this layout resource is of
    // another type.
    return (ItemDetailBinding) ViewDataBinding.inflateInternal(inflater, 2131558523, root,
        attachToRoot, component);
  }
}
