/*
 * The lookup calls this with the found reservation's ids and its origin.
 */
package app.navigation

/** The host of the guest reservation lookup: it opens the reservation that was found. */
interface ReservationBinding {
    fun openDetails(reservationId: Long, customerId: Int, fromReservations: Boolean)
}
