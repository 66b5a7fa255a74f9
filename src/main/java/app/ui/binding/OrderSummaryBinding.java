/*
 * View binding for an order summary layout. inflate creates the view tree, and bind resolves
 * twelve required children under a ConstraintLayout root, two of which are wrapped in nested
 * bindings. bind checks the children in a fixed order and throws at the first one missing, so any
 * returned instance has every field set. The root is reached through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

public final class OrderSummaryBinding {
  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView iconImage;

  /**
   * Nested binding built by ContactBinding.bind from the line_item view, not the view itself.
   */
  @NonNull
  public final ContactBinding lineItem;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  /**
   * Nested binding built by InputFieldBinding.bind over the footer_view child.
   */
  @NonNull
  public final InputFieldBinding footerBinding;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView valueText;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The parameter order differs from the field declaration order, and bind passes its arguments in
   * this parameter order.
   */
  private OrderSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull View headerView,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull View dividerView,
      @NonNull TextView valueText, @NonNull ContactBinding lineItem, @NonNull ImageView thumbnail,
      @NonNull TextView nameText, @NonNull TextView priceText, @NonNull TextView quantityText,
      @NonNull InputFieldBinding footerBinding, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.valueText = valueText;
    this.lineItem = lineItem;
    this.thumbnail = thumbnail;
    this.nameText = nameText;
    this.priceText = priceText;
    this.quantityText = quantityText;
    this.footerBinding = footerBinding;
    this.totalText = totalText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, which still lets a non-null parent supply layout parameters. The
    // root is added to the parent only when attachToParent is true. The numeric resource is the
    // layout this class binds.
    View root = inflater.inflate(2131558630, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so leaving the labeled block reports the first
    // missing child. For example, if price_text is absent, the nine lookups before it succeed and
    // the exception names price_text.
    missingId: {
      id = R.id.header_view;
      View headerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.header_view);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.icon_image);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.total_divider;
      View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.total_divider);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.value_text);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.line_item;
      View lineItem = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.line_item);
      if (lineItem == null) {
        break missingId;
      }
      // The included view is located first and only then turned into its own binding, so a missing
      // line_item is reported under its own ID here.
      ContactBinding binding_lineItem = ContactBinding.bind(lineItem);

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.thumbnail);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.name_text);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.price_text);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      TextView quantityText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.quantity_text);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.footer_view);
      if (footerView == null) {
        break missingId;
      }
      InputFieldBinding binding_footerBinding = InputFieldBinding.bind(footerView);

      id = R.id.total_text;
      TextView totalText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.total_text);
      if (totalText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind expects that type at the root of the layout.
      return new OrderSummaryBinding((ConstraintLayout) rootView, headerView, iconImage, titleText,
          dividerView, valueText, binding_lineItem, thumbnail, nameText, priceText, quantityText,
          binding_footerBinding, totalText);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
