/*
 * Looks up a recent_search card's six required children by id and wraps them, so callers reach
 * each view through a final field. inflate always inflates without attaching, adds the view to the
 * parent only if asked, then hands the root to bind. bind checks each child in a fixed order and
 * either builds the wrapper or throws, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for recent_search: the last search's airport, facility, parking, dates and times,
 * and the button that runs it again. Every child is required.
 */
public final class RecentSearchBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView airport;

  @NonNull
  public final TextView facility;

  @NonNull
  public final TextView parking;

  @NonNull
  public final TextView datesText;

  @NonNull
  public final TextView timesText;

  @NonNull
  public final Button searchButton;

  private RecentSearchBinding(@NonNull CardView rootView, @NonNull TextView airport,
      @NonNull TextView facility, @NonNull TextView parking, @NonNull TextView datesText,
      @NonNull TextView timesText, @NonNull Button searchButton) {
    this.rootView = rootView;
    this.airport = airport;
    this.facility = facility;
    this.parking = parking;
    this.datesText = datesText;
    this.timesText = timesText;
    this.searchButton = searchButton;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand lets bind receive the card itself, not the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.recent_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentSearchBinding bind(@NonNull View rootView) {
    int id;
    // id names the lookup that failed when the block is left early.
    missingId: {
      // Lookups run in field order and stop at the first miss; if airport and parking are both
      // absent, only airport is reported.
      id = R.id.airport;
      TextView airport = ViewBindings.findChildViewById(rootView, id);
      if (airport == null) {
        break missingId;
      }

      id = R.id.facility;
      TextView facility = ViewBindings.findChildViewById(rootView, id);
      if (facility == null) {
        break missingId;
      }

      id = R.id.parking;
      TextView parking = ViewBindings.findChildViewById(rootView, id);
      if (parking == null) {
        break missingId;
      }

      id = R.id.dates_text;
      TextView datesText = ViewBindings.findChildViewById(rootView, id);
      if (datesText == null) {
        break missingId;
      }

      id = R.id.times_text;
      TextView timesText = ViewBindings.findChildViewById(rootView, id);
      if (timesText == null) {
        break missingId;
      }

      id = R.id.search_button;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // rootView must be a CardView; any other view type fails here with a ClassCastException.
      return new RecentSearchBinding((CardView) rootView, airport, facility, parking, datesText,
          timesText, searchButton);
    }
    // getResourceName returns the full package:type/entry form, so for the airport id the name
    // ends in id/airport.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
