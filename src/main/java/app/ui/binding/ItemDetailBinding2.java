/*
 * Abstract data-binding holder for the item_detail_2 layout. It keeps a divider and three text
 * views in public final fields, plus one bindable Airport item whose setter a concrete subclass
 * implements to fill those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupons2.Airport;

public abstract class ItemDetailBinding2 extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  /**
   * Null until setItem stores a value.
   */
  @Bindable
  protected Airport mItem;

  /**
   * Only stores the views located by the runtime; the divider is kept as a plain View.
   */
  protected ItemDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView titleText, TextView subtitleText, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  public abstract void setItem(@Nullable Airport item);

  @NonNull
  public static ItemDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_detail_2 through the data binding runtime, which returns the concrete subclass
    // for that layout; component may be null.
    return ViewDataBinding.<ItemDetailBinding2>inflateInternal(inflater, R.layout.item_detail_2, root, attachToRoot, component);
  }
}
