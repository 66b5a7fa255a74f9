/*
 * Hosts the coupon list and acts as the navigator it calls back into. On first creation a
 * CouponsFragment is added with its simple class name as tag. onActivityResult uses that tag to
 * find the list again after the QR scanner returns successfully, and schedules a refresh. Requests
 * from the list start other activities (awards, my coupons, the scanner, a browser), show toasts
 * or titles, or finish the activity. The remaining FeaturesComponent methods are left empty.
 */
package com.selnofen.tpscustomer.ui.discountsandcoupons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import android.widget.Toast;

import com.selnofen.tpscustomer.Activities.MyCouponsActivity;
import com.selnofen.tpscustomer.ui.awards.AwardsActivity;
import com.selnofen.tpscustomer.ui.qrcodescanner.ScanQrCodeActivity;
import app.coupon.ui.CouponsFragment;
import app.coupons2.Airport;
import app.coupons2.Facility;
import app.coupons2.MonthlySubscription;
import app.coupons2.ReservationDetails;
import app.di.FeaturesComponent;
import base.BaseActivity;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.jvm.internal.DefaultConstructorMarker;

@AndroidEntryPoint(BaseActivity.class)
public final class DiscountsActivity extends Hilt_DiscountsActivity implements DiscountsNavigator, FeaturesComponent {

    public static final Companion Companion = new Companion(null);

    /**
     * Shared by openScanCoupon and onActivityResult; a result with any other request code is
     * ignored here.
     */
    private static final int REQUEST_CODE_SCAN_COUPON = 16;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only on first creation; after recreation the fragment manager brings back the list it
        // already holds.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // This tag must match the lookup in onActivityResult, or the refresh after a scan
            // never happens.
            String simpleName = CouponsFragment.class.getSimpleName();
            transaction.add(fragmentContainerId(), CouponsFragment.Companion.newInstance(), simpleName);
            transaction.commit();
        }
    }

    @Override
    public void openAwards() {
        startActivity(AwardsActivity.Companion.newIntent(this));
    }

    @Override
    public void openMyCoupons(int index) {
        startActivity(MyCouponsActivity.newIntent(this, index));
    }

    @Override
    public void openScanCoupon() {
        startActivityForResult(ScanQrCodeActivity.Companion.createCouponIntent(this), REQUEST_CODE_SCAN_COUPON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled scan (0) or any other request code leaves the list
        // unchanged.
        if (requestCode == REQUEST_CODE_SCAN_COUPON && resultCode == -1) {
            String simpleName = CouponsFragment.class.getSimpleName();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment fragment;
            if (supportFragmentManager != null) {
                fragment = supportFragmentManager.findFragmentByTag(simpleName);
            } else {
                fragment = null;
            }
            // Casting through instanceof turns a missing fragment, or one of another type under
            // this tag, into null, and then nothing is refreshed.
            final CouponsFragment couponListFragment = (CouponsFragment) (!(fragment instanceof CouponsFragment) ? null : fragment);
            if (couponListFragment != null) {
                // Refresh the list once the fragment is started again, then stop observing.
                couponListFragment.getLifecycle().addObserver(new LifecycleObserver() {
                    // If the fragment is already started when the observer is added, the lifecycle
                    // registry replays ON_START to it at once, so the refresh still runs.
                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    public final void onStart() {
                        couponListFragment.refresh();
                        // Removing the observer makes the refresh a one-time event; left in place
                        // it would refresh again on every later start of the fragment.
                        couponListFragment.getLifecycle().removeObserver(this);
                    }
                });
            }
        }
    }

    @Override
    public void showCoupons() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Replacing with a back stack entry lets Back return to whatever the container held
        // before.
        transaction.addToBackStack((String) null);
        String simpleName = CouponsFragment.class.getSimpleName();
        transaction.replace(fragmentContainerId(), CouponsFragment.Companion.newInstance(), simpleName);
        transaction.commit();
    }

    /**
     * The coupon list's requests (FeaturesComponent): its scan row opens the scanner, a tapped
     * coupon opens the coupon pager on it (the list hands its customer coupon id), back closes.
     */
    @Override
    public void openAddCoupon() {
        openScanCoupon();
    }

    @Override
    public void showMessageRes(int customerCouponId) {
        // The int from the list is passed unchanged as the index argument of
        // MyCouponsActivity.newIntent.
        openMyCoupons(customerCouponId);
    }

    @Override
    public void dismissDialog() {
        // finish closes the whole activity, so the list screen goes away with it.
        finish();
    }

    @Override
    public void showMessage(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(String str) {
        // Both message paths end in the same long toast.
        showMessage(str);
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void navigateBack() {
        // Going through the dispatcher lets registered back callbacks act first; otherwise the
        // fragment back stack pops, and when it is empty the activity finishes.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void openUrl(String termsOfServiceUrl) {
        startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(termsOfServiceUrl)));
    }

    @Override
    public void navigateTo(String str) {
        // Either name opens the string as a view-intent URI through openUrl.
        openUrl(str);
    }

    // The other screens of FeaturesComponent ask for these; the coupon list does not.
    @Override public void redeem(String promoCode, String source) { }
    @Override public void showShareDisabled(int customerId) { }
    @Override public void enableShare() { }
    @Override public void onRetry() { }
    @Override public void pauseUpdates() { }
    @Override public void resumeUpdates() { }
    @Override public void hideLoading() { }
    @Override public void showDiscounts(long reservationId, List vehicles) { }
    @Override public void selectVehicle(long vehicleId) { }
    @Override public void selectTab(int position) { }
    @Override public void showDialog(MonthlySubscription transaction) { }
    @Override public void clearCache() { }
    @Override public void refreshData() { }
    @Override public void onLogout() { }
    @Override public void reloadAccount() { }
    @Override public void setPaymentMethod(Airport selectedPaymentMethod) { }
    @Override public void onPageChanged() { }
    @Override public void setPagerIndex(int index) { }
    @Override public void onCancelReservation(long reservationId) { }
    @Override public void onMenuItemSelected() { }
    @Override public void openEditReservation(ReservationDetails details, boolean fromCheckout) { }
    @Override public void extendReservation(int airportId, ReservationDetails details) { }
    @Override public void showConfirmation(long reservationId) { }
    @Override public void openFastExit() { }
    @Override public void showMarkMyLocation(String facilityName, String facilityPinUrl, String parkingName, Long reservationId) { }
    @Override public void showMap(Facility facility) { }
    @Override public void dialPhone(String phone) { }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent newIntent(Context context) {
            // A plain launch intent; onCreate reads no extras, so none are needed.
            return new Intent(context, DiscountsActivity.class);
        }
    }
}
