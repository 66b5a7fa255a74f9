package app.geofence

import android.location.Location
import app.coupons2.Airport

/**
 * Parameters for finding airports near a location.
 */
data class NearbyAirportsParams(
    val location: Location,
    val airports: List<Airport>,
    val miles: Float
)
