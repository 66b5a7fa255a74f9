/*
 * Declares an abstract data-binding class for a layout with two text views and an image view,
 * bound to a BookingEvent.QrCodeShown model through the abstract setModel. The static inflate
 * methods are the entry point. The three-argument form delegates to the four-argument form with a
 * null component. That form passes a hard-coded layout resource id to
 * ViewDataBinding.inflateInternal and returns the concrete binding it creates.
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

import app.reservations.BookingEvent;

public abstract class HeaderImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView subtitle;

  protected BookingEvent.QrCodeShown model;

  protected HeaderImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView statusView, TextView titleView, ImageView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusView = statusView;
    this.titleView = titleView;
    this.subtitle = subtitle;
  }

  public abstract void setModel(@Nullable BookingEvent.QrCodeShown model);

  @NonNull
  public static HeaderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static HeaderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding created for that layout, cast to this abstract type.
    return ViewDataBinding.<HeaderImageBinding>inflateInternal(inflater, 2131558797, root, attachToRoot, component);
  }
}
