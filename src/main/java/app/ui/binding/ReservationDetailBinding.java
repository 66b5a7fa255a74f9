/*
 * Abstract data-binding holder for a layout with a progress view, two buttons, several text views
 * and two included ValuesEarnedBinding blocks. It also holds bindable account, tier status,
 * summary text, loading flag and view model fields, which a subclass fills through the abstract
 * setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selnofen.tpscustomer.view.CarProgressView;

import app.di.AccountEventsListener;
import app.coupons2.Member;
import app.coupons2.TierStatusDetails;

@SuppressWarnings("all")
public abstract class ReservationDetailBinding extends ViewDataBinding {
  @NonNull
  public final ValuesEarnedBinding valuesEarned;

  @NonNull
  public final View guideline;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CarProgressView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Button divider;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ValuesEarnedBinding valuesEarned2;

  @Bindable
  protected Member accountState;

  @Bindable
  protected TierStatusDetails carState;

  @Bindable
  protected String summaryText;

  @Bindable
  protected Boolean loading;

  /**
   * Filled by setViewModel, whose name differs from this field's name.
   */
  @Bindable
  protected AccountEventsListener reservationViewModel;

  /**
   * Arguments are assigned by position. reservationThumb becomes footerText, flex becomes the
   * CarProgressView subtitleText, carSettings becomes the divider Button, and label becomes
   * labelText, so subclasses must pass views in this order whatever the parameter names suggest.
   */
  protected ReservationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ValuesEarnedBinding valuesEarned, View guideline, Button button, TextView reservationThumb,
      CarProgressView flex, Button carSettings, TextView label, TextView captionText,
      TextView titleText, ValuesEarnedBinding valuesEarned2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.valuesEarned = valuesEarned;
    this.titleText = titleText;
    this.subtitleText = flex;
    this.captionText = captionText;
    this.divider = carSettings;
    this.labelText = label;
    this.footerText = reservationThumb;
    this.valuesEarned2 = valuesEarned2;
    this.button = button;
    this.guideline = guideline;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  public abstract void setSummaryText(@Nullable String summaryText);

  public abstract void setViewModel(@Nullable AccountEventsListener accountEventsListener);

  public abstract void setAccountState(@Nullable Member account);

  public abstract void setCarState(@Nullable TierStatusDetails tierStatusDetails);
}
