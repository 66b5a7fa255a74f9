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

import com.selnofen.tpscustomer.Activities.MyCouponsActivity;
import com.selnofen.tpscustomer.ui.qrcodescanner.ScanQrCodeActivity;
import base.BaseActivity;
import com.selnofen.tpscustomer.ui.awards.AwardsActivity;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hosts the coupon list, swaps in the coupons or promotions screens on request, and refreshes the
 * list after a successful coupon scan.
 */
public final class DiscountsActivity extends BaseActivity implements DiscountsNavigator, HasSupportFragmentInjector {

    public static final Companion Companion = new Companion(null);

    /**
     * Identifies the scan result in onActivityResult; any other request code is ignored there.
     */
    private static final int REQUEST_CODE_SCAN_COUPON = 16;
    public DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only on a fresh start, since a restored state already holds the list fragment under its
        // tag.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The class simple name is the tag that onActivityResult later uses to find this
            // fragment, so both places must use the same tag.
            String simpleName = CouponListFragment.class.getSimpleName();
            transaction.add(fragmentContainerId(), CouponListFragment.Companion.newInstance(), simpleName);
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
        // A result code of -1 is Activity.RESULT_OK; cancelled or failed scans leave the list as
        // it is.
        if (requestCode == REQUEST_CODE_SCAN_COUPON && resultCode == -1) {
            String simpleName = CouponListFragment.class.getSimpleName();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment fragment;
            if (supportFragmentManager != null) {
                fragment = supportFragmentManager.findFragmentByTag(simpleName);
            } else {
                fragment = null;
            }
            // If the tag is missing or holds another type, the fragment is null and no refresh
            // happens.
            final CouponListFragment couponListFragment = (CouponListFragment) (!(fragment instanceof CouponListFragment) ? null : fragment);
            if (couponListFragment != null) {
                // Refresh the list once the fragment is started again, then stop observing.
                couponListFragment.getLifecycle().addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    public final void onStart() {
                        couponListFragment.refresh();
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
        // Recorded on the back stack so Back returns to the coupon list rather than leaving the
        // activity.
        transaction.addToBackStack((String) null);
        String simpleName = CouponsFragment.class.getSimpleName();
        // Replace, not add: the list leaves the container while the coupons screen is shown.
        transaction.replace(fragmentContainerId(), CouponsFragment.Companion.newInstance(), simpleName);
        transaction.commit();
    }

    @Override
    public void showPromotions() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Back restores the previous screen; the promotions fragment replaces it in the same
        // container.
        transaction.addToBackStack((String) null);
        String simpleName = PromotionsFragment.class.getSimpleName();
        transaction.replace(fragmentContainerId(), PromotionsFragment.Companion.newInstance(), simpleName);
        transaction.commit();
    }

    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
        DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector = this.dispatchingAndroidInjector;
        if (dispatchingAndroidInjector != null) {
            return dispatchingAndroidInjector;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dispatchingAndroidInjector");
        throw null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent newIntent(Context context) {
            return new Intent(context, DiscountsActivity.class);
        }
    }
}
