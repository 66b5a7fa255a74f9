/*
 * One callback, handed the ReservationItem bound to the tapped row.
 */
package app.reservations

import app.coupons2.ReservationItem

/** Receives the taps on the rows of the reservation list. */
interface ButtonState {
    fun onItemClick(item: ReservationItem)
}
