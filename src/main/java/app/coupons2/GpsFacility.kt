/*
 * Holds one facility as the GPS service reports it. The companion's create builds it from the
 * service's response model, copying every field unchanged except the distance. The centre
 * coordinates are passed through without parsing, so a malformed value is not caught here.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.GpsFacilityResponseModel

/**
 * A facility as the GPS service knows it; the centre coordinates stay strings as sent.
 */
data class GpsFacility(
    val id: Int,
    val name: String,
    val airportId: Int,
    val centerLatitude: String,
    val centerLongitude: String,
    @get:JvmName("isCustomerAppEnabled")
    val customerAppEnabled: Boolean,
    val distanceToPickup: Float
) {
    /**
     * The JvmName on customerAppEnabled lets Java callers read it as isCustomerAppEnabled(). In
     * create, a present distance is converted to Float, for example 12 becomes 12.0f.
     */
    companion object {
        /**
         * A missing distance to the pick-up point becomes 0.
         */
        fun create(response: GpsFacilityResponseModel) = GpsFacility(
            id = response.id,
            name = response.name,
            airportId = response.airportId,
            centerLatitude = response.centerLatitude,
            centerLongitude = response.centerLongitude,
            customerAppEnabled = response.customerAppEnabled,
            distanceToPickup = (response.distanceToPickup ?: 0).toFloat()
        )
    }
}
