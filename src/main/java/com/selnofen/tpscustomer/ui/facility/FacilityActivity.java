/*
 * Hosts the facility screens. The first fragment is chosen by the tag extra that the three
 * Companion builders write, with the facility id and entry-procedures flag passed alongside. Later
 * requests replace the container content on the back stack (airport, facility detail, map) or
 * leave for the dialer, a maps app or the reservation screen. The injected PreferenceStorage
 * supplies the customer id for reservations.
 */
package com.selnofen.tpscustomer.ui.facility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;
import base.BaseActivity;
import com.selnofen.tpscustomer.maps.MapIntentFactory;
import app.coupons2.Airport;
import app.coupons2.Facility;
import app.session.PreferenceStorage;
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationActivity;
import com.selnofen.tpscustomer.util.FragmentHelper;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@AndroidEntryPoint(BaseActivity.class)
public final class FacilityActivity extends Hilt_FacilityActivity implements FacilityNavigator, FacilityActions {

    public static final Companion Companion = new Companion(null);
    /**
     * Filled by Hilt during super.onCreate and read only in openMakeReservation.
     */
    @Inject
    public PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
            // The tag extra both picks the fragment and becomes its tag, so it must be one of the
            // three simple class names the Companion writes.
            String stringExtra = FragmentHelper.intent((Activity) this).getStringExtra("fragmentTagKey");
            // -1 stands in when the intent carries no id, as with the default-fragment intent.
            int intExtra = FragmentHelper.intent((Activity) this).getIntExtra("facilityIdKey", -1);
            Fragment fragment;
            if (FacilityByIdFragment.class.getSimpleName().equals(stringExtra)) {
                fragment = FacilityByIdFragment.Companion.newInstance(intExtra);
            } else if (EntryProceduresFragment.class.getSimpleName().equals(stringExtra)) {
                // Defaults to true if the extra is absent; newIntentForEntryProcedures always sets
                // it.
                boolean booleanExtra = FragmentHelper.intent((Activity) this).getBooleanExtra("isEntryProceduresKey", true);
                fragment = EntryProceduresFragment.Companion.newInstance(intExtra, booleanExtra);
            } else {
                if (!FacilityDefaultFragment.class.getSimpleName().equals(stringExtra)) {
                    // An intent not built by the Companion fails here; for example, a missing tag
                    // is null and matches none of the three names.
                    throw new IllegalStateException("Intent does not have a legal fragment tag");
                }
                fragment = FacilityDefaultFragment.Companion.newInstance();
            }
            transaction.add(fragmentContainerId(), fragment, stringExtra);
            transaction.commit();
        }
    }

    @Override
    public void dialNumber(String number) {
        Intent intent = new Intent("android.intent.action.DIAL");
        // The number goes into a tel: URI as given; ACTION_DIAL only fills in the dialer and
        // places no call.
        Uri parse = Uri.parse("tel:" + number);
        intent.setData(parse);
        // Without a dialer app, resolveActivity is null and the request does nothing instead of
        // throwing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void finishWithResult(int id) {
        // -1 is RESULT_OK, returned to the caller with no data intent.
        setResult(-1);
        finish();
    }

    @Override
    public void openMakeReservation(int facilityId, boolean reservationFlag) {
        MakeReservationActivity.Companion companion = MakeReservationActivity.Companion;
        PreferenceStorage preferenceStorage = this.preferenceStorage;
        if (preferenceStorage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceStorage");
            throw null;
        }
        // Mask 8 leaves the fourth argument at its default value.
        startActivity(companion.newIntent(this, facilityId, reservationFlag, -1L, preferenceStorage.getCustomerId()));
    }

    @Override
    public void openMapDirections(Facility facility) {
        // The factory builds the intent from the facility, and it is started only if some app can
        // handle it.
        Intent createIntent = MapIntentFactory.Companion.createIntent(facility);
        if (createIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(createIntent);
        }
    }

    @Override
    public void showAirportDetails(Airport airport) {
        FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
        // Each detail screen goes on the back stack, so Back steps through them in reverse order
        // to the first fragment.
        transaction.addToBackStack((String) null);
        AirportFragment airportFragment = AirportFragment.Companion.newInstance(airport.getCode(), airport.getName());
        transaction.replace(fragmentContainerId(), airportFragment, AirportFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void showFacilityDetails(Facility facility) {
        FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
        transaction.addToBackStack((String) null);
        FacilityDetailFragment facilityDetailFragment = FacilityDetailFragment.Companion.newInstance(facility.getId());
        transaction.replace(fragmentContainerId(), facilityDetailFragment, FacilityDetailFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void showFacilityMap(Facility facility, LatLng latLng) {
        FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
        transaction.addToBackStack((String) null);
        // The map fragment gets the id, the full address and the coordinates passed in, not the
        // Facility object itself.
        FacilityMapFragment facilityMapFragment = FacilityMapFragment.Companion.newInstance(facility.getId(), facility.getFullAddress(), latLng);
        transaction.replace(fragmentContainerId(), facilityMapFragment, FacilityMapFragment.class.getSimpleName());
        transaction.commit();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent newIntent(Context context) {
            // Carries only the tag, which selects FacilityDefaultFragment in onCreate.
            Intent putExtra = new Intent(context, FacilityActivity.class).putExtra("fragmentTagKey", FacilityDefaultFragment.class.getSimpleName());
            return putExtra;
        }

        public final Intent newIntentForFacilityId(Context context, int facilityId) {
            // The id and tag together select FacilityByIdFragment, which receives the id that
            // onCreate reads from facilityIdKey.
            Intent putExtra = new Intent(context, FacilityActivity.class).putExtra("facilityIdKey", facilityId).putExtra("fragmentTagKey", FacilityByIdFragment.class.getSimpleName());
            return putExtra;
        }

        public final Intent newIntentForEntryProcedures(Context context, int facilityId, boolean isEntryProcedures) {
            Intent putExtra = new Intent(context, FacilityActivity.class).putExtra("facilityIdKey", facilityId).putExtra("isEntryProceduresKey", isEntryProcedures).putExtra("fragmentTagKey", EntryProceduresFragment.class.getSimpleName());
            return putExtra;
        }
    }
}
