/*
 * Hosts the shuttle finder in one fragment container. The list is placed first, and picking a
 * facility replaces it with the live map on the back stack, so Back returns to the list. It also
 * serves the fragments' injector calls: resolving location settings and opening the dialer.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.airport4.ShuttleFinderInjector
import base.BaseActivity
import com.google.android.gms.common.api.ResolvableApiException
import dagger.hilt.android.AndroidEntryPoint

/**
 * The shuttle finder: the facilities near the user's location ([ShuttleFinderFragment]), then the
 * live shuttle map ([ShuttleFinderFragment2]) of the facility picked there.
 */
@AndroidEntryPoint(BaseActivity::class)
class ShuttleFinderActivity : Hilt_ShuttleFinderActivity(), ShuttleFinderInjector {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the shown fragment itself, and adding the
        // list again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(fragmentContainerId(), ShuttleFinderFragment.create())
                .commit()
        }
    }

    /** A facility was picked from the list: its GPS id is [position]. */
    override fun injectPosition(position: Int) {
        supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId(), ShuttleFinderFragment2.newInstance(position))
            .addToBackStack(null)
            .commit()
    }

    /** The valet dialog's other action on a facility: nothing more is named for it than closing the dialog. */
    override fun onResultCode(code: Int, message: String) = Unit

    /**
     * Opens the system dialog that asks the user to change location settings; its outcome comes
     * back to this activity under LOCATION_SETTINGS_REQUEST_CODE.
     */
    override fun resolveException(resolvableApiException: ResolvableApiException) =
        resolvableApiException.startResolutionForResult(this, LOCATION_SETTINGS_REQUEST_CODE)

    /**
     * ACTION_DIAL only fills the number into the dialer and the user still places the call, so no
     * call permission is needed.
     */
    override fun callPhoneNumber(phoneNumber: String) =
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))

    companion object {
        private const val FACILITY_GPS_ID_KEY = "facilityGpsIdKey"
        private const val LOCATION_SETTINGS_REQUEST_CODE = 8

        fun createIntent(context: Context, facilityGpsId: Int): Intent =
            Intent(context, ShuttleFinderActivity::class.java).putExtra(FACILITY_GPS_ID_KEY, facilityGpsId)
    }
}
