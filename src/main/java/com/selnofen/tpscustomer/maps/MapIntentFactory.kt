/*
 * Builds a view intent for a directions link. The intent names no package, so the system resolves
 * it to whatever app handles such links.
 */
package com.selnofen.tpscustomer.maps

import android.content.Intent
import android.net.Uri
import app.coupons2.Facility

/** Intents that open a maps app on a facility. */
class MapIntentFactory {
    /**
     * Called as MapIntentFactory.createIntent(facility). A facility at 33.94, -118.40 gives
     * destination=33.94,-118.40, and no starting point is passed.
     */
    companion object {
        /** Directions from where the phone is to the facility's position. */
        fun createIntent(facility: Facility): Intent = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${facility.latitude},${facility.longitude}"))
    }
}
