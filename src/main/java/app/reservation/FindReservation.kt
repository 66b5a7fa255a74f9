/*
 * Thin use case that forwards the lookup arguments to the repository and returns its result as is,
 * with no Flow conversion.
 */
package app.reservation

import app.booking.remote.ReservationRepository
import javax.inject.Inject

class FindReservation @Inject constructor(private val reservationRepo: ReservationRepository) {
    fun findReservation(reservationId: String, email: String, useLastName: Boolean) =
        reservationRepo.findReservation(reservationId, email, useLastName)
}
