/*
 * View binding for a summary layout whose ConstraintLayout root holds a button, a divider and six
 * text views. bind looks up each required child by resource id in a fixed order and, once all are
 * found, builds the holder. If any lookup returns null, it stops at that view and throws a
 * NullPointerException naming it. The constructor is private, so instances come only from bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class FormSummaryBinding {
  /**
   * The root passed to bind, kept private; callers reach the children through the public fields.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView captionText;

  private FormSummaryBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button button,
      @NonNull View divider, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView valueText, @NonNull TextView labelText, @NonNull TextView footerText,
      @NonNull TextView captionText) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.footerText = footerText;
    this.captionText = captionText;
  }

  @NonNull
  public static FormSummaryBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds the resource id that is reported.
    int id;
    // A lookup that finds nothing breaks out of this labeled block. That skips the later lookups
    // and the return, so control falls through to the throw.
    missingId: {
      id = 2131361996;
      // findChildViewById searches below the root. The cast throws ClassCastException if the view
      // found with this id is not a Button.
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362602;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363216;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363217;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363229;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131363235;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131363242;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131363255;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root is cast directly, so bind also fails if rootView is not a ConstraintLayout.
      return new FormSummaryBinding((ConstraintLayout) rootView, button, divider, titleText,
          subtitleText, valueText, labelText, footerText, captionText);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // its own exception if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
