/*
 * Collects the callbacks a trip's screen makes to its host, one for each action; the screen passes
 * ids, details or contact data, and the host decides where each one leads.
 */
package reservations

import app.coupons2.Facility
import app.coupons2.ReservationDetails

/** The host of a trip's screen: it opens what the trip's actions lead to. */
interface ReservationsListener {
    fun onCancelReservation(reservationId: Long)

    fun onMenuItemSelected()

    fun openEditReservation(details: ReservationDetails, fromCheckout: Boolean)

    fun extendReservation(airportId: Int, details: ReservationDetails)

    fun showConfirmation(reservationId: Long)

    fun openFastExit()

    fun showMarkMyLocation(facilityName: String, facilityPinUrl: String, parkingName: String, reservationId: Long?)

    fun showMap(facility: Facility)

    fun dialPhone(phone: String)
}
