/*
 * Declares the view handles and three bindable inputs for a car status layout: two progress views,
 * an image, an icon, a divider and several text labels. A concrete subclass gets its views from
 * layout mapping through the protected constructor, which stores each one in the final field of
 * the same name. The subclass must implement the three abstract setters for the detail model, the
 * progress model and the status text, which are held in protected nullable fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupons2.TierStatusDetails;
import app.di.AccountEventsListener;
import com.selnofen.tpscustomer.view.CarProgressView;

public abstract class CarStatusBinding extends ViewDataBinding {
  @Nullable
  protected AccountEventsListener detailsModel;

  @Nullable
  protected TierStatusDetails progressModel;

  @Nullable
  protected String statusText;

  public final ImageView carImage;

  public final TextView dateLabel;

  public final View divider;

  public final CarProgressView progressView;

  public final TextView returnLabel;

  public final CarProgressView returnProgressView;

  public final ImageView routeIcon;

  public final TextView priceLabel;

  public final TextView timeLabel;

  public final TextView titleLabel;

  public final TextView totalLabel;

  /**
   * The parameter order differs from the field order. Each argument lands in the field of the same
   * name, so callers must follow this parameter list exactly.
   */
  protected CarStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CarProgressView progressView, TextView titleLabel, View divider, ImageView carImage,
      TextView dateLabel, TextView timeLabel, ImageView routeIcon,
      CarProgressView returnProgressView, TextView returnLabel, TextView priceLabel,
      TextView totalLabel) {
    // _localFieldCount sets how many observed slots the superclass reserves for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
    this.titleLabel = titleLabel;
    this.divider = divider;
    this.carImage = carImage;
    this.dateLabel = dateLabel;
    this.timeLabel = timeLabel;
    this.routeIcon = routeIcon;
    this.returnProgressView = returnProgressView;
    this.returnLabel = returnLabel;
    this.priceLabel = priceLabel;
    this.totalLabel = totalLabel;
  }

  public abstract void setDetailsModel(@Nullable AccountEventsListener detailsModel);

  public abstract void setProgressModel(@Nullable TierStatusDetails progressModel);

  public abstract void setStatusText(@Nullable String statusText);
}
