/*
 * Use case that hands the request body to the repository's createReservation and exposes the
 * returned LiveData as a Flow through asFlow.
 */
package app.reservation

import javax.inject.Inject
import androidx.lifecycle.asFlow
import app.booking.remote.ReservationRepository
import com.selnofen.tpscustomer.api.requestbodies.CreateReservationRequestBody

class CreateReservation @Inject constructor(private val reservationRepo: ReservationRepository) {
    fun createReservation(parameters: CreateReservationRequestBody) =
        reservationRepo.createReservation(parameters).asFlow()
}
