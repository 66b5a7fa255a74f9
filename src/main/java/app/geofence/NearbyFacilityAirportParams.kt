package app.geofence

import android.location.Location
import app.coupons2.Facility
import app.coupons2.GeoFence

/**
 * Parameters for checking if a location is near a facility, its airport, or geo-fence.
 */
data class NearbyFacilityAirportParams(
    val location: Location,
    val facility: Facility,
    val maxDistanceInMilesToFacilityOrAirport: Float,
    val geoFence: GeoFence?
)
