/*
 * Wraps the repository's reservation-creation call for the given id and request body, turning its
 * LiveData result into a Flow for coroutine callers.
 */
package app.reservation

import javax.inject.Inject
import androidx.lifecycle.asFlow
import app.booking.remote.ReservationRepository
import com.selnofen.tpscustomer.api.requestbodies.CreateReservationRequestBody

class CreateReservationUseCase @Inject constructor(
    private val reservationRepo: ReservationRepository
) {
    fun createReservation(id: Long, requestBody: CreateReservationRequestBody) =
        reservationRepo.createReservation(id, requestBody).asFlow()
}
