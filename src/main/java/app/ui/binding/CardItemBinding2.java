/*
 * Gives callers direct references to the card item layout's views so they avoid repeated lookups.
 * Callers either use inflate, which creates the layout and passes its root to bind, or call bind
 * on a root they already have. bind looks up eight child views by ID and builds the binding only
 * when every one is found; otherwise it throws an exception naming the first ID that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 {

  public final ImageView imageView;

  public final CardView cardView;

  public final ImageView iconView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView priceView;

  public final TextView detailView;

  public final TextView badgeView;

  /**
   * The layout root, kept as a ConstraintLayout; bind casts the given root to this type, so a root
   * of any other type fails with a ClassCastException.
   */
  private final ConstraintLayout rootView;

  private CardItemBinding2(ConstraintLayout rootView,
      ImageView imageView, CardView cardView,
      ImageView iconView, TextView titleView,
      TextView subtitleView, TextView priceView,
      TextView detailView, TextView badgeView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.cardView = cardView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
    this.detailView = detailView;
    this.badgeView = badgeView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardItemBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply only the layout parameters; the view
    // is then added by hand when asked, so both cases end in the same call to bind.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardItemBinding2 bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so after a break id still names the
    // view that was missing. For example, a missing titleView leaves R.id.titleView in id, and the
    // message shows its full resource name in the form package:id/titleView.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.detailView;
      TextView detailView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      TextView badgeView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      return new CardItemBinding2((ConstraintLayout) rootView,
          imageView, cardView, iconView, titleView, subtitleView, priceView, detailView, badgeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
