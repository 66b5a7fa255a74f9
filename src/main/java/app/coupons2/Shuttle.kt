/*
 * Holds one shuttle's reported position, motion and assignment; fromResponse copies a
 * ShuttleResponseModel field for field, mapping shuttleID to id.
 */
package app.coupons2

import com.google.android.gms.maps.model.LatLng
import com.selnofen.tpscustomer.api.responses.*

data class Shuttle(
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Double,
    val shuttleNumber: String,
    val shuttleColor: String?,
    val driverID: Int,
    val deviceID: Int,
    val customerAppEnabled: Boolean,
) {
    // Builds a new LatLng from latitude and longitude on every read, for use with the Google Maps
    // types.
    val latLng: LatLng
        get() = LatLng(latitude, longitude)

    companion object {
        fun fromResponse(response: ShuttleResponseModel) = Shuttle(
            response.shuttleID,
            response.latitude,
            response.longitude,
            response.altitude,
            response.speed,
            response.shuttleNumber,
            response.shuttleColor,
            response.driverID,
            response.deviceID,
            response.customerAppEnabled,
        )
    }
}
