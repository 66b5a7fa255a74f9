/*
 * Hosts the account area and carries out AccountNavigator requests. Screens inside the account
 * area are swapped into fragmentContainerId, while reservations, payments, vehicles, awards and
 * similar screens start their own activities. Fragment screens replace the current one and push
 * onto the back stack so Back returns to the previous screen, except the first list fragment,
 * which is added without a back-stack entry. Place search stores the calling PlacePresenter and
 * launches the Places autocomplete overlay with request code 12; onActivityResult then hands the
 * chosen Place to that presenter once its lifecycle has started, and clears it.
 */
package com.selnofen.tpscustomer.ui.account;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import base.BaseActivity;
import com.selnofen.tpscustomer.util.FragmentHelper;
import com.selnofen.tpscustomer.presentation.places.PlacePresenter;
import app.session.PreferenceStorage;
import app.booking.remote.TpsRepository;
import com.selnofen.tpscustomer.ui.awards.AwardsActivity;
import com.selnofen.tpscustomer.ui.contactus.ContactUsFragment;
import com.selnofen.tpscustomer.ui.discountsandcoupons.DiscountsActivity;
import com.selnofen.tpscustomer.ui.login.LoginActivity;
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationActivity;
import com.selnofen.tpscustomer.ui.payment.PaymentActivity;
import com.selnofen.tpscustomer.ui.reservations.ReservationsActivity;
import com.selnofen.tpscustomer.ui.transaction.TransactionActivity;
import com.selnofen.tpscustomer.ui.vehicle.VehicleActivity;
import com.selnofen.tpscustomer.utils.GeoUtils;
import com.selnofen.tpscustomer.utils.MapIntents;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import app.billing.payments.SubscriptionPaymentsFragment;
import app.transactions.detail.ExpenseProvidersFragment;
import app.logging.Logger;
import dagger.hilt.android.AndroidEntryPoint;

/**
 * Because the base class is named in the annotation, Hilt generates Hilt_MyAccountActivity on top
 * of BaseActivity, which is why this class extends the generated type.
 */
@AndroidEntryPoint(BaseActivity.class)
public final class MyAccountActivity extends Hilt_MyAccountActivity implements AccountNavigator {
    /**
     * Injected by Hilt during onCreate, so these fields are null until then. preferenceStorage
     * supplies the customer id and tpsRepository handles logout.
     */
    @Inject
    public PreferenceStorage preferenceStorage;
    @Inject
    public TpsRepository tpsRepository;
    /**
     * Set when a place search starts and cleared after the selected place is delivered, so only
     * the presenter that asked receives the result.
     */
    private PlacePresenter placePresenter;

    @Override
    public void openExpenseProvider() {
        // Every fragment screen follows this pattern: a null back-stack name, a replace in the
        // shared container, and the fragment's simple class name as its tag so it can be found by
        // tag later.
        FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
        transaction.addToBackStack((String)null);
        transaction.replace(fragmentContainerId(), ExpenseProvidersFragment.Companion.newInstance(), ExpenseProvidersFragment.class.getSimpleName());
        transaction.commit();
    }

    public PlacePresenter getPlacePresenter() {
        return placePresenter;
    }

    @Override
    public void openMakeReservation(int vehicleId, boolean p_vehicleIsSelectable) {
        // The customer id is read from stored preferences at the moment the intent is built.
        startActivity(MakeReservationActivity.Companion.createIntent(this, -1, p_vehicleIsSelectable, -1L, preferenceStorage.getCustomerId()));
    }

    @Override
    public void openReservations(long lotId, int bookingType, boolean activeBookings, String myBookingNumber, boolean canListMyReservations) {
        startActivity(ReservationsActivity.Companion.createIntent(this, lotId, activeBookings, myBookingNumber));
    }

    public void setPlacePresenter(PlacePresenter placePresenter) {
        this.placePresenter = placePresenter;
    }

    @Override
    public void startPlaceSearch(PlacePresenter placePresenter, String country, LatLng locationBias) {
        // Stored before launching, because the result comes back later through onActivityResult,
        // and onPlaceSelected reads the presenter from this field.
        setPlacePresenter(placePresenter);
        try {
            // These unreachable throws keep the multi-catch below legal, since Java rejects
            // catching a checked exception that the try body cannot throw.
            if (false) {
                throw (GooglePlayServicesRepairableException) null;
            }
            if (false) {
                throw (GooglePlayServicesNotAvailableException) null;
            }
            // Only these three fields are requested, so the returned Place carries just the
            // address, its components and its coordinates.
            List<Place.Field> fields = Arrays.asList(new Place.Field[]{Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS, Place.Field.LAT_LNG});
            RectangularBounds bounds = null;
            // Without a location, bounds stays null and the search is not biased toward any area.
            if (locationBias != null) {
                // The bias box is built by converting 5 miles to meters, expanding that radius
                // around the location, and turning the southwest and northeast corners into
                // RectangularBounds.
                double currentRadiusInMeters = GeoUtils.INSTANCE.milesToMeters(5.0F);
                LatLngBounds latLngBounds = GeoUtils.INSTANCE.boundsAround(locationBias, currentRadiusInMeters);
                bounds = RectangularBounds.newInstance(latLngBounds.southwest, latLngBounds.northeast);
            }

            // Overlay mode, limited to the given country and to address results.
            Intent intent = (new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields))               .setCountry(country)               .setLocationBias(bounds)               .setTypeFilter(TypeFilter.ADDRESS)               .build(this);

            // Request code 12 is the value onActivityResult checks to route the result to
            // onPlaceSelected.
            this.startActivityForResult(intent, 12);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            Logger.log(e);
        }
    }

    @Override
    public void showEmailFragment(String currentEmail) {
        FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
        transaction.addToBackStack((String)null);
        ChangeEmailFragment emailFragment = ChangeEmailFragment.Companion.newInstance(currentEmail);
        transaction.replace(fragmentContainerId(), emailFragment, ChangeEmailFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * Defers delivery to the presenter's ON_START. An observer added to a lifecycle that is
     * already started receives ON_START at once; otherwise it waits until the presenter starts.
     * When the presenter or its lifecycle is null, the place is dropped.
     */
    public void onPlaceSelected(Place place) {
        PlacePresenter placePresenter = getPlacePresenter();
        if (placePresenter != null) {
            Lifecycle lifecycle = placePresenter.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    public final void setPlace() {
                        // The field is read again when the event fires; if it was cleared in the
                        // meantime, setPlace is skipped, but the observer still removes itself.
                        PlacePresenter placePresenter = MyAccountActivity.this.getPlacePresenter();
                        if (placePresenter != null) {
                            placePresenter.setPlace(place);
                        }

                        // Deliver the place only once.
                        lifecycle.removeObserver(this);
                        // Clearing the field means a later result with no new search finds no
                        // presenter and is ignored.
                        MyAccountActivity.this.setPlacePresenter((PlacePresenter)null);
                    }
                });
            }
        }

    }

    @Override
    public void openTransaction(String transactionNumber) {
        startActivity(TransactionActivity.Companion.createIntent(this, transactionNumber));
    }

    @Override
    public void showCreditsFragment() {
        FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
        transaction.addToBackStack((String)null);
        AccountFragment creditsFragment = AccountFragment.Companion.newInstance();
        transaction.replace(fragmentContainerId(), creditsFragment, AccountFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void openVehicle() {
        startActivity(VehicleActivity.Companion.createIntent(this));
    }

    @Override
    public void showSettingsFragment() {
        FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
        transaction.addToBackStack((String)null);
        SettingsFragment settingsFragment = SettingsFragment.Companion.newInstance();
        transaction.replace(fragmentContainerId(), settingsFragment, SettingsFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void openMissingCredits() {
        // Missing credits are shown on the same credits screen.
        showCreditsFragment();
    }

    @Override
    public void openDirections() {
        Intent intent = MapIntents.INSTANCE.directionsIntent();
        // resolveActivity returns null when no installed app handles the intent; starting it
        // anyway would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }

    }

    @Override
    public void openMapsApp() {
        Intent intent = MapIntents.INSTANCE.mapsIntent();
        // Same guard as openDirections: nothing happens when no maps app can take the intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void openPayment() {
        startActivity(PaymentActivity.Companion.createIntent$default(PaymentActivity.Companion, this, false, 2, null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the place search result is handled. -1 is RESULT_OK with the place in data, 0 is
        // RESULT_CANCELED, and 2 carries a Status whose message is logged; any other code falls
        // through with no action.
        if (requestCode == 12) {
            Status status;
            switch(resultCode) {
                case -1:
                    if (data != null) {
                        Place place = Autocomplete.getPlaceFromIntent(data);
                        this.onPlaceSelected(place);
                    }
                    break;
                case 0:
                    Logger.log("Canceled");
                    break;
                case 2:
                    // A code-2 result without data has no Status to read, so the method returns
                    // early.
                    if (data == null) {
                        return;
                    }

                    status = Autocomplete.getStatusFromIntent(data);
                    Logger.log(status.getStatusMessage());
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragments, and adding again would stack a second list.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
            AccountListFragment accountFragment = AccountListFragment.Companion.newInstance();
            // Added without a back-stack entry, so pressing Back on this list leaves the activity.
            transaction.add(fragmentContainerId(), accountFragment, AccountListFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void openAwards() {
        startActivity(AwardsActivity.Companion.newIntent(this));
    }

    @Override
    public void openContactUs() {
        FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
        transaction.addToBackStack((String)null);
        transaction.replace(fragmentContainerId(), ContactUsFragment.Companion.newInstance(), ContactUsFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void openReservationHistory() {
        // History uses lot 0, inactive bookings and no booking number, whereas openReservations
        // forwards the caller's lot, active flag and booking number.
        startActivity(ReservationsActivity.Companion.createIntent(this, 0L, false, null));
    }

    @Override
    public void openDiscounts() {
        startActivity(DiscountsActivity.Companion.newIntent(this));
    }

    @Override
    public void logOut() {
        // Logs out, opens the login screen, and finishes this activity so Back cannot return to
        // the account screens.
        tpsRepository.logout();
        startActivity(LoginActivity.Companion.createIntent$default(LoginActivity.Companion, this, false, false, 2, null));
        this.finish();
    }

    @Override
    public void openSubscription(long subscriptionId) {
        FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
        transaction.addToBackStack((String)null);
        // The subscription id is passed to the fragment through its factory method.
        transaction.replace(fragmentContainerId(), SubscriptionPaymentsFragment.Companion.newInstance(subscriptionId), SubscriptionPaymentsFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void openTransactionHistory() {
        startActivity(TransactionActivity.Companion.createIntent$default(TransactionActivity.Companion, this, null, 2, null));
    }
}
