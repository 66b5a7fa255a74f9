package app.reservation

import javax.inject.Inject
import app.booking.remote.ReservationRepository

/**
 * Lookup by last name plus reservation id.
 */
class ReservationLookupUseCase2 @Inject constructor(
    private val repo: ReservationRepository
) {
    suspend fun lookup(lastName: String, reservationId: String) = repo.lookupReservation(lastName, reservationId)

    /** Whether the server accepts the AAA membership number with its ZIP code. */
    suspend fun validate(memberNumber: String, zipCode: String): Boolean = repo.validateAaa(memberNumber, zipCode)
}
