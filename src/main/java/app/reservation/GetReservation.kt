/*
 * Use case that passes a reservation id to the repository and returns whatever it yields,
 * unchanged.
 */
package app.reservation

import app.booking.remote.ReservationRepository
import javax.inject.Inject

class GetReservation @Inject constructor(private val reservationRepo: ReservationRepository) {
    fun getReservation(spaReservationId: Long) = reservationRepo.getReservation(spaReservationId)
}
