/*
 * Wraps one inflated layout whose root is a ConstraintLayout and keeps typed references to seven
 * of its child views, so callers look each child up only once. inflate builds the view tree and
 * passes its root to bind. bind finds the children in a fixed order and either builds the holder
 * or throws, naming the first id it could not find. The fields are final and are set only in the
 * private constructor, so bind is the only way to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardItemBinding3 {
  private final ConstraintLayout rootView;

  public final ImageView iconView;

  public final CardView cardView;

  public final ImageView thumbnailView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView priceView;

  public final TextView badgeView;

  /**
   * Private, so every instance comes from bind after each child has been found non-null.
   */
  private CardItemBinding3(ConstraintLayout rootView, ImageView iconView, CardView cardView,
      ImageView thumbnailView, TextView titleView, TextView subtitleView, TextView priceView,
      TextView badgeView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.cardView = cardView;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
    this.badgeView = badgeView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardItemBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false makes this call return the inflated layout itself rather
    // than the parent, which is the view bind casts. When attachToParent is true, parent must not
    // be null, because addView is then called on it.
    View root = inflater.inflate(2131558582, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardItemBinding3 bind(View rootView) {
    // Declared outside the labelled block so that, after any break, it still holds the id of the
    // lookup that failed, and the message below can name that id.
    int id;
    missingId: {
      id = 2131361931;
      ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362041;
      CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362388;
      ImageView thumbnailView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = 2131362389;
      TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362810;
      TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131362990;
      TextView priceView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = 2131363176;
      TextView badgeView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException even if every child was found.
      return new CardItemBinding3((ConstraintLayout) rootView, iconView, cardView, thumbnailView,
          titleView, subtitleView, priceView, badgeView);
    }
    // Turns the failed id into its full resource name so the exception text identifies the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
