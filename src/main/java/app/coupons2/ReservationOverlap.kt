/*
 * Pairs an airport id with the message of a booking status response; fromResponse keeps only that
 * message, which may be null.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.BookingStatusResponse

data class ReservationOverlap(
    val airportId: Int,
    val message: String?,
) {
    companion object {
        fun fromResponse(
            airportId: Int,
            reservationOverlapResponseModel: BookingStatusResponse
        ): ReservationOverlap =
            ReservationOverlap(airportId, reservationOverlapResponseModel.message)
    }
}
