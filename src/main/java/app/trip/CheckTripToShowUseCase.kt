package app.trip

import app.coupons2.ReservationDetails
import app.coupons2.Transaction
import app.trip.TripState.TripStatus
import javax.inject.Inject

/**
 * Finds the trip to lead the customer to, if any: a stay open at a facility (status 1) or a
 * reservation checked in (status 10) is CheckedIn, or ToReturn once the reservation's check-out
 * time has come; a reserved one (status 1) starting within the next day is Upcoming.
 */
class CheckTripToShowUseCase @Inject constructor() {

    fun check(reservation: ReservationDetails?, transaction: Transaction? = null): TripState? {
        val now = System.currentTimeMillis()
        val parked = transaction?.statusId == OPEN_STAY || reservation?.statusId == CHECKED_IN
        val status = when {
            parked && reservation != null && reservation.checkOut <= now -> TripStatus.ToReturn
            parked -> TripStatus.CheckedIn
            reservation?.statusId == RESERVED && reservation.checkIn - now in 0..UPCOMING_WINDOW -> TripStatus.Upcoming
            else -> return null
        }
        return TripState(status, reservation, transaction)
    }

    operator fun invoke(reservation: ReservationDetails?, transaction: Transaction?) = check(reservation, transaction)

    companion object {
        private const val RESERVED = 1
        private const val CHECKED_IN = 10
        private const val OPEN_STAY = 1
        private const val UPCOMING_WINDOW = 24 * 60 * 60 * 1000L
    }
}
