/*
 * Wraps a product_card layout whose root is a CardView and exposes it through getRoot. inflate
 * inflates detached, adds the root to the parent when asked, then calls bind. bind only casts the
 * view, so a root of another type throws ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * View binding for product_card: a card read as a whole; no child is looked up.
 */
public final class ProductCardBinding {
  @NonNull
  private final CardView rootView;

  private ProductCardBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards returns the card itself rather than the parent.
    View root = inflater.inflate(R.layout.product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    return new ProductCardBinding((CardView) rootView);
  }
}
