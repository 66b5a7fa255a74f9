/*
 * Builds a geo: URI whose search query is the facility title plus its address, and opens it with a
 * view intent limited to the Google Maps package.
 */
package app.util

import airport.ui.FacilityDetails
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the facility's address in Google Maps, if Google Maps is installed
 */
object MapsLauncher {

    fun openInMaps(context: Context, facility: FacilityDetails) {
        val location = facility.location
        // Each '&' becomes 'and', because a raw ampersand would split the URI query into separate
        // parameters.
        Uri.parse("geo:0,0?q=${facility.title}, ${location.address}, ${location.city}, ${location.state} ${location.zip}".replace("&", "and")).also {
            Intent(Intent.ACTION_VIEW, it).apply {
                setPackage("com.google.android.apps.maps")
                // If no installed activity resolves the intent, nothing happens and no fallback or
                // message is shown.
                if (resolveActivity(context.packageManager) != null) {
                    context.startActivity(this)
                }
            }
        }
    }
}
