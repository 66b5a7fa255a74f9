/*
 * Hosts the benefits screen and carries out its navigation requests. On first creation it puts a
 * BenefitsFragment into the container. openContactUs swaps in the contact screen on the back
 * stack, and openSpotClubOverview hands a fixed web address to any app that can view it. The
 * injected dispatching injector is handed out through androidInjector to members that ask to be
 * injected.
 */
package com.selnofen.tpscustomer.ui.awards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;
import com.selnofen.tpscustomer.util.FragmentHelper;
import com.selnofen.tpscustomer.ui.contactus.ContactUsFragment;

import javax.inject.Inject;

import app.benefits.BenefitsFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.hilt.android.AndroidEntryPoint;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@AndroidEntryPoint(BaseActivity.class)
public final class AwardsActivity extends Hilt_AwardsActivity implements AwardsNavigator, HasAndroidInjector {

    /**
     * Holds the factory for this activity's launch intent, which carries no extras.
     */
    public static final Companion Companion = new Companion(null);
    @Inject
    public DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A non-null bundle means the activity is being recreated, and the fragment manager
        // restores the existing fragment itself; adding again would stack a second
        // BenefitsFragment.
        if (bundle == null) {
            FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
            BenefitsFragment awardsFragment = BenefitsFragment.Companion.create();
            transaction.add(fragmentContainerId(), awardsFragment, BenefitsFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void openContactUs() {
        FragmentTransaction transaction = FragmentHelper.fragmentManager(this).beginTransaction();
        // Recording the replace on the back stack lets Back return to the benefits screen instead
        // of closing the activity.
        transaction.addToBackStack((String)null);
        transaction.replace(fragmentContainerId(), ContactUsFragment.Companion.newInstance(), ContactUsFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void openSpotClubOverview() {
        Uri parse = Uri.parse("http://company.example/rewards/overview");
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // resolveActivity is null when no installed app handles the view action, so the call then
        // does nothing instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // The field stays null until Hilt injects it during super.onCreate, so a call before that
        // throws rather than returning null.
        DispatchingAndroidInjector<Object> dispatchingAndroidInjector = this.dispatchingAndroidInjector;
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
            return new Intent(context, AwardsActivity.class);
        }
    }
}
