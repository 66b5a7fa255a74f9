package com.selnofen.tpscustomer.ui.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selnofen.tpscustomer.model.Vehicle;
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationListener;
import com.selnofen.tpscustomer.data.payment.CardDetails;
import base.BaseActivity;
import com.selnofen.tpscustomer.util.FragmentHelper;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Screen for picking and viewing vehicles. The navigator callbacks that finish a step all just go
 * back one screen.
 */
public final class VehicleActivity extends BaseActivity implements HasSupportFragmentInjector,
    VehicleNavigator {

    public static final Companion Companion = new Companion(null);

    public DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context) {
          Intrinsics.checkParameterIsNotNull(context, "context");
          return new Intent(context, VehicleActivity.class);
        }
    }

    /**
     * The injector is assigned by injection. Asking for it before injection has run throws instead
     * of returning null.
     */
    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
        DispatchingAndroidInjector<Fragment> injector = this.dispatchingAndroidInjector;
        if (injector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dispatchingAndroidInjector");
            throw null;
        }

        return injector;
    }

    @Override
    public void showVehicleList() {
        FragmentTransaction transaction = FragmentHelper.getFragmentManager(this).beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "transaction");
        // The list is pushed on the back stack, so Back returns to the screen it replaced.
        transaction.addToBackStack((String) null);
        Fragment fragment = VehicleListFragment.Companion.newInstance();
        transaction.replace(fragmentContainerId(), fragment, VehicleListFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void showVehicleDetail(Vehicle vehicle) {
        Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        FragmentTransaction transaction = FragmentHelper.getFragmentManager(this).beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "transaction");
        transaction.addToBackStack((String) null);
        // Only the vehicle's id goes to the fragment, not the Vehicle object.
        Fragment f = VehicleDetailFragment.Companion.newInstance(vehicle.getId());
        transaction.replace(fragmentContainerId(), f, VehicleDetailFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void closeWithVehicle(Vehicle vehicle, MakeReservationListener makeReservationListener, CardDetails cardDetails, boolean showTimeRemainingEditor) {
        Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        this.onBackPressed();
    }

    @Override
    public void goBack(long amount) {
        this.onBackPressed();
    }

    @Override
    public void dismissVehicle(Vehicle vehicle) {
        Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // previous fragments, and adding again would duplicate the entry screen.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = FragmentHelper.getFragmentManager(this).beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(transaction, "transaction");
            transaction.add(fragmentContainerId(), VehicleEntryFragment.Companion.newInstance(), VehicleListFragment.class.getSimpleName());
            transaction.commit();
        }

    }

}
