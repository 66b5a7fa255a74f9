package app.reservation

import app.booking.remote.ReservationRepository

/**
 * Lookup by last name plus reservation id.
 */
class ReservationLookupUseCase2(
    private val repo: ReservationRepository
) {
    suspend fun lookup(lastName: String, reservationId: String) = repo.lookupReservation(lastName, reservationId)
}
