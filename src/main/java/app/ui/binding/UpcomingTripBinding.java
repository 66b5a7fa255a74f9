/*
 * Keeps direct references to 25 views of the upcoming_trip layout, found once when the binding is
 * built, so callers can fill texts, images and click listeners without searching the tree again.
 * inflate is the only entry point: it inflates the layout, optionally attaches it to the parent,
 * and then the private constructor resolves every id against the new root. Nothing here observes
 * data or rebinds; after construction the class only hands out the references and the root through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View binding of upcoming_trip, a trip's card: its facility, QR code, dates, arrival or pick-up
 * notes and actions.
 */
public final class UpcomingTripBinding {
  @NonNull
  private final View rootView;
  public final ImageView pinIcon;
  public final TextView facilityName;
  public final TextView parkingType;
  public final TextView cityAirport;
  public final ImageView qrCode;
  public final TextView belowQrMessage;
  public final TextView touchlessExit;
  public final Button checkInButton;
  public final TextView addressText;
  public final TextView phoneText;
  public final TextView checkInTime;
  public final TextView checkInDate;
  public final TextView checkOutTitle;
  public final TextView checkOutTime;
  public final TextView checkOutDate;
  public final TextView headLineView;
  public final TextView detailView;
  public final ImageView imageView;
  public final Button cancelButton;
  public final Button editButton;
  public final Button extendButton;
  public final Button subscriptionButton;
  public final Button exitButton;
  public final TextView bottomMessage;
  public final ImageView bottomMessageIcon;

  /**
   * Private, so instances come only from inflate, always with a freshly inflated root.
   */
  private UpcomingTripBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // requireViewById throws IllegalArgumentException when an id is absent, so a layout missing
    // any of these views fails here instead of leaving a null field.
    pinIcon = rootView.requireViewById(R.id.pin_icon);
    facilityName = rootView.requireViewById(R.id.facility_name);
    parkingType = rootView.requireViewById(R.id.parking_type);
    cityAirport = rootView.requireViewById(R.id.city_airport);
    qrCode = rootView.requireViewById(R.id.qr_code);
    belowQrMessage = rootView.requireViewById(R.id.below_qr_message);
    touchlessExit = rootView.requireViewById(R.id.touchless_exit);
    checkInButton = rootView.requireViewById(R.id.check_in_button);
    addressText = rootView.requireViewById(R.id.address_text);
    phoneText = rootView.requireViewById(R.id.phone_text);
    checkInTime = rootView.requireViewById(R.id.check_in_time);
    checkInDate = rootView.requireViewById(R.id.check_in_date);
    checkOutTitle = rootView.requireViewById(R.id.check_out_title);
    checkOutTime = rootView.requireViewById(R.id.check_out_time);
    checkOutDate = rootView.requireViewById(R.id.check_out_date);
    headLineView = rootView.requireViewById(R.id.head_line_view);
    detailView = rootView.requireViewById(R.id.detail_view);
    imageView = rootView.requireViewById(R.id.image_view);
    cancelButton = rootView.requireViewById(R.id.cancel_button);
    editButton = rootView.requireViewById(R.id.edit_button);
    extendButton = rootView.requireViewById(R.id.extend_button);
    subscriptionButton = rootView.requireViewById(R.id.subscription_button);
    exitButton = rootView.requireViewById(R.id.exit_button);
    bottomMessage = rootView.requireViewById(R.id.bottom_message);
    bottomMessageIcon = rootView.requireViewById(R.id.bottom_message_icon);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can build layout params suited
    // to the parent while the attaching is done by hand below.
    View root = inflater.inflate(R.layout.upcoming_trip, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return new UpcomingTripBinding(root);
  }
}
