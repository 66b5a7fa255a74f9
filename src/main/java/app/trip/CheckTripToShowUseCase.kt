/*
 * Maps a reservation and an optional transaction onto a TripState. It compares their status ids
 * with fixed constants and the reservation's check-out with the end of today. check and
 * findTripToShow only forward to invoke.
 */
package app.trip

import app.coupons2.ReservationDetails
import app.coupons2.Transaction
import app.trip.TripState.TripStatus
import java.util.Calendar
import javax.inject.Inject

/**
 * Decides whether a reservation or a parking transaction makes a trip to show: a reserved stay
 * still to come is upcoming; a car parked (a checked-in reservation or an open transaction) is
 * checked in, and from the day of its check-out on it is to return. Anything else is no trip.
 */
class CheckTripToShowUseCase @Inject constructor() {

    operator fun invoke(reservation: ReservationDetails?, transaction: Transaction? = null): TripState? {
        val parked = transaction?.statusId == OPEN_TRANSACTION || reservation?.statusId == CHECKED_IN
        val status = when {
            // The parked checks come first, so a parked car never counts as upcoming. A check-out
            // up to the end of today, or one already past, gives ToReturn. A parked transaction
            // with no reservation stays CheckedIn.
            parked && reservation != null && reservation.checkOut <= endOfToday() -> TripStatus.ToReturn
            parked -> TripStatus.CheckedIn
            // A reserved stay that is flagged deleted yields no trip.
            reservation != null && reservation.statusId == RESERVED && !reservation.isDeleted -> TripStatus.Upcoming
            else -> return null
        }
        return TripState(status, reservation, transaction)
    }

    fun check(reservation: ReservationDetails?, transaction: Transaction? = null) = invoke(reservation, transaction)

    fun findTripToShow(reservation: ReservationDetails?) = invoke(reservation)

    private fun endOfToday(): Long = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
    }.timeInMillis

    private companion object {
        const val RESERVED = 1
        const val CHECKED_IN = 10
        const val OPEN_TRANSACTION = 1
    }
}
