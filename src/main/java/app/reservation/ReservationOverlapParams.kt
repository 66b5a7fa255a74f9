/*
 * Inputs for one overlap check; reservationId may be null.
 */
package app.reservation

import app.coupons2.Airport

data class ReservationOverlapParams(
    val airport: Airport,
    val checkIn: Long,
    val checkOut: Long,
    val customerId: Int,
    val reservationId: Long?
)
