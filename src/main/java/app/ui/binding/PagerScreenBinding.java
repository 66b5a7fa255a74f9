/*
 * View binding for a screen whose ConstraintLayout root holds two text views, a divider and a
 * ViewPager2. bind finds the four children by id in order, then either returns the holder or
 * throws a NullPointerException naming the first child it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class PagerScreenBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 pager;

  private PagerScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View divider, @NonNull ViewPager2 pager) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.pager = pager;
  }

  @NonNull
  public static PagerScreenBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds the resource id that is reported.
    int id;
    // Breaking out skips every later lookup and the constructor call, so the throw below is the
    // only path for a missing view.
    missingId: {
      id = 2131363234;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363237;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363295;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363319;
      // The view found here must be a ViewPager2, or a ClassCastException is thrown instead of the
      // missing-view error.
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new PagerScreenBinding((ConstraintLayout) rootView, titleText, subtitleText, divider,
          pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
