/*
 * Gives every outcome one reservationId to key on: Success reads it from the reservation, Guest
 * from the looked-up details, and PartialSuccess carries it directly with the customer id, since
 * it holds no reservation object.
 */
package com.selnofen.tpscustomer.ui.makereservation

import app.coupons2.Reservation
import app.coupons2.ReservationDetails

/**
 * A reservation made at checkout: found among the member's upcoming reservations, looked up for a
 * guest, or known only by its id when the lookup found nothing.
 */
sealed class ReservationResult {
    abstract val reservationId: Long

    data class Success(val reservation: Reservation) : ReservationResult() {
        override val reservationId: Long get() = reservation.id
    }

    data class Guest(val details: ReservationDetails) : ReservationResult() {
        override val reservationId: Long get() = details.id
    }

    data class PartialSuccess(override val reservationId: Long, val customerId: Int) : ReservationResult()
}
