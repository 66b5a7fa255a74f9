/*
 * Abstract data-binding holder for a header layout with a close button, a divider and two text
 * lines. A generated subclass implements setItem and pushes the ExpandableItem into these views.
 * The view fields are fixed at construction, while item keeps the bound model for that subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.checkout.ExpandableItem;

public abstract class CloseHeaderBinding extends ViewDataBinding {
  public final View divider;

  public final ImageButton closeButton;

  /**
   * Holds the last model the subclass stored; it is null until one is stored.
   */
  protected ExpandableItem item;

  public final TextView titleView;

  public final TextView subtitleView;

  protected CloseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageButton closeButton, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.closeButton = closeButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setItem(@Nullable ExpandableItem item);
}
