/*
 * Use case that passes both reservation ids and the extension body unchanged to the repository's
 * extendReservation.
 */
package app.reservation

import javax.inject.Inject
import androidx.lifecycle.asFlow
import app.booking.remote.ReservationRepository
import com.selnofen.tpscustomer.api.requestbodies.ExtendReservationRequestBodyModel

class ExtendReservation @Inject constructor(private val reservationRepo: ReservationRepository) {
    /**
     * The repository returns LiveData, and asFlow turns it into a Flow that only observes while a
     * collector is active.
     */
    fun extendReservation(
        spaReservationId: Int,
        updateReservationId: Long,
        requestBody: ExtendReservationRequestBodyModel
    ) = reservationRepo.extendReservation(spaReservationId, updateReservationId, requestBody).asFlow()
}
