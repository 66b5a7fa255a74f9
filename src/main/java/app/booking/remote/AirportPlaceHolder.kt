/*
 * Holds an airport's basic fields and turns them into a full Airport once its facility list is
 * known, copying every field across unchanged.
 */
package app.booking.remote

import app.coupons2.Airport
import app.coupons2.Facility

data class AirportPlaceHolder(
    val id: Int,
    val name: String,
    val code: String,
    val latitude: Double,
    val longitude: Double,
    val comingSoon: Boolean
) {
    fun withFacilities(facilities: List<Facility>): Airport =
        Airport(
            id = id,
            name = name,
            code = code,
            latitude = latitude,
            longitude = longitude,
            comingSoon = comingSoon,
            facilities = facilities
        )
}
