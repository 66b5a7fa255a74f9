/*
 * Abstract data-binding base for the profile_parking_spot card. It keeps six views found by the
 * subclass's mapping, plus the protected Facility and ItemPresenter fields that the subclass
 * fills. setModel forwards to setViewState and getModel reads the facility field, so both naming
 * schemes reach the same state. inflate uses the library's inflateInternal with the default
 * component, which returns the generated class for the layout.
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

import app.airport.ui.ItemPresenter;
import app.coupons2.Facility;

/**
 * Base of the facility card (layout profile_parking_spot): a facility's name, address and pin,
 * tapped through its presenter. [ProfileCardBinding] binds it.
 */
public abstract class ProfileCardBase extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView valueText;

  @Nullable
  protected Facility facility;

  @Nullable
  protected ItemPresenter presenter;

  /**
   * The views arrive in the order the subclass's slot mapping yields them; this base only stores
   * them.
   */
  protected ProfileCardBase(Object bindingComponent, View root, int localFieldCount,
      TextView titleText, ImageView arrowImage, TextView subtitleText, View divider,
      ImageView iconView, TextView valueText) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.arrowImage = arrowImage;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.iconView = iconView;
    this.valueText = valueText;
  }

  public abstract void setViewState(@Nullable Facility viewState);

  public abstract void setPresenter(@Nullable ItemPresenter presenter);

  @Nullable
  public ItemPresenter getPresenter() {
    return presenter;
  }

  /** The facility the card shows, as the lists hand it in. */
  public void setModel(@Nullable Facility model) {
    // Going through setViewState means whatever the subclass does with a new facility happens on
    // this path too.
    setViewState(model);
  }

  @Nullable
  public Facility getModel() {
    // Reads the protected facility field directly; it is null until something assigns it.
    return facility;
  }

  @NonNull
  public static ProfileCardBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ProfileCardBase>inflateInternal(inflater, R.layout.profile_parking_spot,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
