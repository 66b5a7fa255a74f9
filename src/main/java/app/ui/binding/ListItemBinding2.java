/*
 * Abstract data-binding holder for a list row with a title, two icons, price, subtitle, date and
 * count text, and a divider. It keeps three bound inputs: a ReservationItem, a ButtonState summary
 * and the row position. A generated subclass implements the three setters and moves those values
 * into the views, while the getters here only return what was last stored. Rows are created
 * through inflate, which asks the data-binding runtime for the subclass tied to the layout.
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

import app.coupons2.ReservationItem;
import app.reservations.ButtonState;

public abstract class ListItemBinding2 extends ViewDataBinding {
  public final TextView titleView;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  /**
   * Both object inputs are null until stored, so callers of the getters must handle null.
   */
  protected ReservationItem item;

  public final TextView priceView;

  public final TextView subtitleView;

  public final View divider;

  protected ButtonState summary;

  public final TextView countView;

  /**
   * A primitive with no null state; it reads 0 until a subclass stores a value, so 0 cannot be
   * told apart from an unset position.
   */
  protected int position;

  public final TextView dateView;

  protected ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView leftIcon, ImageView rightIcon, TextView priceView, View divider,
      TextView subtitleView, TextView dateView, TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.priceView = priceView;
    this.divider = divider;
    this.subtitleView = subtitleView;
    this.dateView = dateView;
    this.countView = countView;
  }

  public abstract void setItem(@Nullable ReservationItem item);

  @Nullable
  public ReservationItem getItem() {
    return item;
  }

  @Nullable
  public ButtonState getSummary() {
    return summary;
  }

  public int getPosition() {
    return position;
  }

  public abstract void setSummary(@Nullable ButtonState summary);

  public abstract void setPosition(int position);

  @NonNull
  public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The default component is fetched and discarded; the overload is called with null.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout through the runtime; the cast holds only if the runtime's binding
    // for this layout is a subclass of this class.
    return ((ListItemBinding2)ViewDataBinding.inflateInternal(inflater, 2131558802, root, attachToRoot, component));
  }
}
