/*
 * View-binding holder for a ConstraintLayout row with two texts, a FrameLayout and two images. It
 * offers only bind, which looks up each child by a numeric id in a fixed order. On the first child
 * that is missing, it throws an exception that names that child through getResourceName.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemBadgeBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView titleText;

  private ItemBadgeBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull FrameLayout container, @NonNull ImageView iconImage, @NonNull ImageView badgeImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.container = container;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers inflate the layout themselves. The root must be a ConstraintLayout or the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static ItemBadgeBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several children are missing the error names only the
    // first one, checking labelText before container and so on.
    missingId: {
      id = 2131361908;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131361931;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362497;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362506;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131363176;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemBadgeBinding2((ConstraintLayout) rootView, labelText, container, iconImage,
          badgeImage, titleText);
    }
    // getResourceName throws Resources.NotFoundException for an id it cannot resolve, and that
    // exception then replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
