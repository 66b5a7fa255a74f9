/*
 * View-binding holder for a detail screen rooted in a CoordinatorLayout: inflate creates the view
 * tree and bind resolves every required child by id into public final fields, including a nested
 * binding for an included card layout. Binding is all-or-nothing: if any child is absent, no
 * object is built and a NullPointerException naming the missing resource is thrown. Callers reach
 * the views through the fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView email;

  /**
   * Holds the binding built by LoadingButtonBinding2.bind on the included card's root, not the raw
   * child view.
   */
  @NonNull
  public final LoadingButtonBinding2 includedCard;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView website;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DetailScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView date,
      @NonNull TextView email, @NonNull TextView location, @NonNull TextView note,
      @NonNull TextView phone, @NonNull TextView price, @NonNull TextView status,
      @NonNull View divider, @NonNull TextView subtitle, @NonNull TextView time,
      @NonNull TextView title, @NonNull TextView website,
      @NonNull LoadingButtonBinding2 includedCard, @NonNull WebView webView) {
    this.rootView = rootView;
    this.date = date;
    this.email = email;
    this.location = location;
    this.note = note;
    this.phone = phone;
    this.price = price;
    this.status = status;
    this.divider = divider;
    this.subtitle = subtitle;
    this.time = time;
    this.title = title;
    this.website = website;
    this.includedCard = includedCard;
    this.webView = webView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root, not the parent;
    // attaching happens through addView below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(2131558858, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found; a full success returns from inside and never reaches the code after the block.
    missingId: {
      id = 2131362089;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = 2131362090;
      TextView email = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = 2131362091;
      TextView location = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = 2131362092;
      TextView note = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = 2131362093;
      TextView phone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = 2131362094;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = 2131362139;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = 2131362270;
      // Looked up as a plain View, so any view type with this id is accepted, whereas the TextView
      // casts throw ClassCastException on a view of another type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362313;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131362452;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = 2131362477;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362479;
      TextView website = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = 2131362613;
      View includedCard = ViewBindings.findChildViewById(rootView, id);
      if (includedCard == null) {
        break missingId;
      }
      // The card's own children are resolved by its binding class, starting from the included root
      // found above.
      LoadingButtonBinding2 includedCardBinding = LoadingButtonBinding2.bind(includedCard);

      id = 2131363323;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so bind throws ClassCastException if given any
      // other root type.
      return new DetailScreenBinding((CoordinatorLayout) rootView, date, email, location, note,
          phone, price, status, divider, subtitle, time, title, website, includedCardBinding,
          webView);
    }
    // Turns the numeric id into its resource name for the message; this line is reached only
    // through a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
