/*
 * Asks the repository whether a planned stay overlaps an existing reservation and turns the answer
 * into a ReservationOverlapResult.
 */
package app.reservation

import app.booking.remote.ReservationRepository
import app.util.LiveDataUtils
import javax.inject.Inject

class ReservationOverlapChecker @Inject constructor(
    private val reservationRepo: ReservationRepository
) {
    suspend fun checkOverlap(params: ReservationOverlapParams): ReservationOverlapResult {
        val liveData = reservationRepo.checkReservationOverlap(
            params.airport.id,
            params.checkIn,
            params.checkOut,
            params.customerId,
            params.reservationId
        )
        // Suspends until the LiveData delivers its resource
        val resource = LiveDataUtils.awaitResult(liveData)
        val overlap = resource.data

        // Missing overlap data and data without a message both count as Success. Only a message
        // makes an Error, which carries the whole overlap object.
        return if (overlap == null || overlap.message == null) {
            ReservationOverlapResult.Success
        } else {
            ReservationOverlapResult.Error(overlap)
        }
    }
}
