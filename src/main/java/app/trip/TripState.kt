package app.trip

import app.coupons2.ReservationDetails
import app.coupons2.Transaction

/**
 * A trip the app leads the customer to: its reservation, its open stay at the facility, or both,
 * and where the customer is in it.
 */
data class TripState(
    val status: TripStatus?,
    val reservationDetails: ReservationDetails?,
    val transaction: Transaction?,
) {
    enum class TripStatus {
        /** A reservation that starts within the next day. */
        Upcoming,

        /** The car is parked: the reservation is checked in or a stay is open. */
        CheckedIn,

        /** The car is parked and its check-out time has come: time to return to it. */
        ToReturn
    }
}
