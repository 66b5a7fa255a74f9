/*
 * Hosts the vehicle screens in one fragment container. A fresh start always lays down the entry
 * fragment, then reads an optional vehicle id from the launch intent to push a second screen on
 * top: the checkout-step form for 0, the detail screen for a positive id, and nothing otherwise.
 * The navigator callbacks that end a vehicle flow all hand off to the activity's back handling
 * instead of navigating themselves.
 */
package com.selnofen.tpscustomer.ui.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.coupons2.Vehicle;
import app.vehicle.add.CheckoutStepFragment;
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationListener;
import com.selnofen.tpscustomer.data.payment.CardDetails;
import base.BaseActivity;
import com.selnofen.tpscustomer.util.FragmentHelper;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@AndroidEntryPoint(BaseActivity.class)
public final class VehicleActivity extends Hilt_VehicleActivity implements VehicleNavigator {

    public static final Companion Companion = new Companion(null);

    /**
     * This key is shared by the companion's intent builder and onCreate, and because the value is
     * a long it must be read with getLongExtra.
     */
    private static final String EXTRA_VEHICLE_ID = "vehicleIdKey";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context) {
          Intrinsics.checkParameterIsNotNull(context, "context");
          // No vehicle id is set, so onCreate reads the default -1 and shows only the entry
          // fragment.
          return new Intent(context, VehicleActivity.class);
        }

        /** The list with a form over it: the add form for 0, else that vehicle's (the site's vehicle links). */
        public final Intent createIntent(Context context, long vehicleId) {
          // Builds on the plain intent and adds the id. For example, 42 later opens the detail
          // screen for vehicle 42 over the entry fragment, while 0 opens the form.
          return createIntent(context).putExtra(EXTRA_VEHICLE_ID, vehicleId);
        }
    }

    @Override
    public void showVehicleList() {
        FragmentTransaction transaction = FragmentHelper.getFragmentManager(this).beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "transaction");
        // The form is pushed on the back stack so Back removes it and returns to the screen below.
        transaction.addToBackStack((String) null);
        // The add form: the signed-in customer's id is read from the stored session.
        Fragment fragment = CheckoutStepFragment.Companion.newInstance(-1, false);
        transaction.replace(fragmentContainerId(), fragment, CheckoutStepFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void showVehicleDetail(Vehicle vehicle) {
        Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        FragmentTransaction transaction = FragmentHelper.getFragmentManager(this).beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "transaction");
        transaction.addToBackStack((String) null);
        // Only the id is passed on, so the detail fragment works from the id rather than from this
        // Vehicle object.
        Fragment f = VehicleDetailFragment.Companion.newInstance(vehicle.getId());
        transaction.replace(fragmentContainerId(), f, VehicleDetailFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void closeWithVehicle(Vehicle vehicle, MakeReservationListener makeReservationListener, CardDetails cardDetails, boolean showTimeRemainingEditor) {
        // Throws on a null vehicle, then returns to the previous screen the same way goBack and
        // dismissVehicle do.
        Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        this.onBackPressed();
    }

    @Override
    public void goBack(long amount) {
        this.onBackPressed();
    }

    @Override
    public void onVehicleAdded(Vehicle vehicle) {
        // Adding a vehicle ends the same way as dismissing it, by going back from the form.
        dismissVehicle(vehicle);
    }

    @Override
    public void dismissVehicle(Vehicle vehicle) {
        Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the stack itself, so adding here again would
        // duplicate the entry fragment.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = FragmentHelper.getFragmentManager(this).beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(transaction, "transaction");
            // The entry fragment gets no back-stack entry, so it stays as the base under any
            // screen pushed next.
            transaction.add(fragmentContainerId(), VehicleEntryFragment.Companion.newInstance(), VehicleEntryFragment.class.getSimpleName());
            transaction.commit();
            // Reads -1 when the extra is absent. With 0 the form is pushed, a positive id opens
            // its detail, and any other value leaves just the entry fragment.
            long vehicleId = getIntent().getLongExtra(EXTRA_VEHICLE_ID, -1L);
            if (vehicleId == 0L) {
                // This transaction is committed after the entry fragment's, so the form sits above
                // it and Back returns to the entry screen.
                showVehicleList();
            } else if (vehicleId > 0L) {
                showFragment(VehicleDetailFragment.Companion.newInstance(vehicleId), VehicleDetailFragment.class.getSimpleName());
            }
        }

    }

}
