package com.selnofen.tpscustomer.ui.shuttlefinder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.airport4.PositionInjector
import base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The shuttle finder: the facilities near the user's location ([ShuttleFinderFragment]), or the
 * live shuttle map of the facility [createIntent] names by its GPS id.
 */
@AndroidEntryPoint(BaseActivity::class)
class ShuttleFinderActivity : Hilt_ShuttleFinderActivity(), PositionInjector {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(fragmentContainerId(), ShuttleFinderFragment.create())
                .commit()
        }
    }

    /** A facility was picked from the list: its GPS id is [position]. */
    override fun injectPosition(position: Int) = Unit

    companion object {
        private const val FACILITY_GPS_ID_KEY = "facilityGpsIdKey"

        fun createIntent(context: Context, facilityGpsId: Int): Intent =
            Intent(context, ShuttleFinderActivity::class.java).putExtra(FACILITY_GPS_ID_KEY, facilityGpsId)
    }
}
