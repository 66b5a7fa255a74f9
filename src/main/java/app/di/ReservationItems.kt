/*
 * Three row kinds. Empty and More are singletons, so each compares equal only to itself.
 */
package app.di

import app.coupons2.ReservationItem

/**
 * Rows of the account screen's reservations section: a reservation, the note shown when there is
 * none, or the link to all of them.
 */
sealed class ReservationItems {
    /**
     * Wraps one reservation, and equality follows the reservation's own equals.
     */
    data class Item(val reservation: ReservationItem) : ReservationItems()
    object Empty : ReservationItems()
    object More : ReservationItems()
}
