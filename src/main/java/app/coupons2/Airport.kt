package app.coupons2

import com.google.android.gms.maps.model.LatLng

/**
 * An airport with the facilities that serve it, as kept in the Airport table.
 */
data class Airport(
    val id: Int,
    val name: String,
    val code: String,
    val latitude: Double,
    val longitude: Double,
    @get:JvmName("isComingSoon")
    val comingSoon: Boolean,
    val facilities: List<Facility>
) {
    val latLng: LatLng get() = LatLng(latitude, longitude)
    val abbreviation: String get() = code
}
