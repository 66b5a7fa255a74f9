package app.geofence

import android.location.Location

/**
 * Parameters for sending the user's GPS location to the backend.
 */
data class SendUserLocationParams(
    val location: Location,
    val facilityId: Int,
    val numberOfGuestsInShuttle: Int
)
