/*
 * Abstract data-binding holder for a list item with four text views and an icon, bound to a
 * PartnerJoinViewModel whose setter a concrete subclass implements. It declares no inflate methods
 * of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.coupon.ui.PartnerJoinViewModel;

public abstract class ListItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected PartnerJoinViewModel viewModel;

  /**
   * Only stores the views found by the runtime; nothing is bound until setViewModel runs.
   */
  protected ListItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconImage, TextView subtitleText, TextView detailText,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable PartnerJoinViewModel viewModel);
}
