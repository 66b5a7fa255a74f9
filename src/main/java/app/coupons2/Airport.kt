/*
 * A plain value object whose coordinates and code are also exposed under the names other views
 * read.
 */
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
    /**
     * A new LatLng is built on every read. abbreviation, airportCode and valueText all just return
     * code.
     */
    val latLng: LatLng get() = LatLng(latitude, longitude)
    val abbreviation: String get() = code
    val airportCode: String get() = code

    /** An airport's row in a facility list (layout airport_item): its name, then its code. */
    val labelText: String get() = name
    val valueText: String get() = code

    companion object {
        /** No airport chosen. */
        const val defaultId = -1
    }
}
