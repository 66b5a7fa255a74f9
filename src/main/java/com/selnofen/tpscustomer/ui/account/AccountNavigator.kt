/*
 * The contract a host activity fulfils for the account fragments. Each fragment reaches it as its
 * listener and calls one method per destination.
 */
package com.selnofen.tpscustomer.ui.account

import com.google.android.gms.maps.model.LatLng
import com.selnofen.tpscustomer.presentation.places.PlacePresenter

/** The account screens' host: it opens the screens the account menu, sections and settings lead to. */
interface AccountNavigator {
    fun openExpenseProvider()

    /**
     * vehicleIsSelectable tells the booking screen whether the passed vehicle may be changed.
     */
    fun openMakeReservation(vehicleId: Int, vehicleIsSelectable: Boolean)

    /**
     * AccountListFragment calls this with the reservation's facilityId as lotId, booking type 0,
     * and the reservation id as text for myBookingNumber.
     */
    fun openReservations(
        lotId: Long,
        bookingType: Int,
        activeBookings: Boolean,
        myBookingNumber: String?,
        canListMyReservations: Boolean
    )

    /**
     * placePresenter receives the chosen place through setPlace; locationBias may be null.
     */
    fun startPlaceSearch(placePresenter: PlacePresenter, country: String, locationBias: LatLng?)

    fun showEmailFragment(currentEmail: String)

    /**
     * Takes the transaction's ppaTransactionNumber; AccountListFragment never calls it without
     * one.
     */
    fun openTransaction(transactionNumber: String)

    fun showCreditsFragment()

    fun openVehicle()

    fun showSettingsFragment()

    fun openMissingCredits()

    fun openDirections()

    fun openMapsApp()

    fun openPayment()

    fun openAwards()

    fun openContactUs()

    fun openReservationHistory()

    fun openDiscounts()

    fun logOut()

    fun openTransactionHistory()

    /**
     * Takes the subscription's id, as sent with the subscription error event.
     */
    fun openSubscription(subscriptionId: Long)
}
