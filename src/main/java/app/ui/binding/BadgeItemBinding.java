/*
 * Abstract data-binding holder for the badge_item layout. It keeps five child views in public
 * final fields and four bindable variables: a Vehicle, a CounterHandler, a nullable Integer count
 * and an int position. A concrete subclass implements their setters to update those views, and
 * callers get an instance from the static inflate methods before assigning the variables.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.CounterHandler;
import app.coupons2.Vehicle;

public abstract class BadgeItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected Vehicle mViewModel;

  @Bindable
  protected CounterHandler mState;

  @Bindable
  protected Integer mCount;

  /**
   * Primitive, so it reads 0 until setPosition runs; mCount above is nullable instead.
   */
  @Bindable
  protected int mPosition;

  /**
   * Only stores the views located by the data binding runtime; _localFieldCount is handed on for
   * any observable fields a subclass registers.
   */
  protected BadgeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconImage, ImageView badgeImage, TextView subtitleText,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable Vehicle viewModel);

  public abstract void setState(@Nullable CounterHandler state);

  public abstract void setCount(@Nullable Integer count);

  public abstract void setPosition(int position);

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates badge_item through the data binding runtime, which returns the concrete subclass
    // bound to that layout; component may be null.
    return ViewDataBinding.<BadgeItemBinding>inflateInternal(inflater, R.layout.badge_item, root, attachToRoot, component);
  }
}
