/*
 * Abstract data-binding holder for a list row with a label, a caption, an icon and a badge;
 * subclasses keep a Facility model and an AirportContent.CallbackHandler item model in the
 * protected fields and bind them to those four views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.coupons2.AirportContent;
import app.coupons2.Facility;

public abstract class ListItemBinding extends ViewDataBinding {

  public final TextView caption;

  public final ImageView badge;

  public final ImageView icon;

  public final TextView label;

  protected AirportContent.CallbackHandler itemModel;

  protected Facility model;

  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, ImageView icon, TextView caption, ImageView badge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.icon = icon;
    this.caption = caption;
    this.badge = badge;
  }

  public abstract void setItemModel(AirportContent.CallbackHandler itemModel);

  public abstract void setModel(Facility model);
}
