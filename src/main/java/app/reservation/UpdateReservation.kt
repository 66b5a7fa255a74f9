/*
 * Sends an upsell's ids, quantity and price to the repository and returns LiveDataUtils.awaitValue
 * applied to the resulting LiveData, from a suspend function.
 */
package app.reservation

import javax.inject.Inject
import app.booking.remote.ReservationRepository
import app.util.LiveDataUtils
import app.coupons2.UpsellInfo

class UpdateReservation @Inject constructor(private val reservationRepo: ReservationRepository) {
    suspend fun updateReservation(upsell: UpsellInfo) = LiveDataUtils.awaitValue(
        reservationRepo.updateReservation(upsell.reservationId, upsell.upsellId, upsell.quantity, upsell.price)
    )
}
