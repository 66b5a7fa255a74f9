package app.coupons2

import com.google.android.gms.maps.model.LatLng

/**
 * The fence polygon of one facility, its points in the order the GPS service sent them.
 */
data class GeoFence(
    val facilityId: Int,
    val color: String,
    val coords: List<LatLng>
) {
    /** The fence's facility is named by its GPS id. */
    val gpsId: Int get() = facilityId
}
