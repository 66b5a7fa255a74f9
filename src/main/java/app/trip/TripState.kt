/*
 * The result of CheckTripToShowUseCase. Its status enum also implements the trip tracker's status
 * type, so these values can be passed to the tracker.
 */
package app.trip

import app.coupons2.ReservationDetails
import app.coupons2.Transaction

/** A trip the customer is on or about to start: its stage, its reservation and its parking transaction. */
data class TripState(
    val status: TripStatus,
    val reservationDetails: ReservationDetails?,
    val transaction: Transaction?,
) {
    enum class TripStatus : tracking.TripStateTracker.TripStatus {
        Upcoming,
        CheckedIn,
        ToReturn,
    }
}
