/*
 * Declares the navigation callbacks that home-screen fragments call on their hosting activity; the
 * host decides how each screen is opened.
 */
package base

import app.airport4.PositionInjector
import app.menu.MenuAction

/**
 * The home screen's host: it opens the screens the home cards, menu and links lead to.
 * [injectPosition] opens the shuttle finder for a GPS facility id.
 */
interface TransactionEventListener : PositionInjector {
    fun openSignUp()

    fun openSignIn()

    fun openLink(url: String)

    fun redeem(promoCode: String, source: String)

    fun openMyAccount()

    fun openReservation(reservationId: Long, customerId: Int)

    /**
     * Both ids are nullable, so a caller may pass only the one it has.
     */
    fun openTripDetails(reservationId: Long?, transactionId: String?)

    fun openMyTrips()

    fun openMobileCheckout()

    fun openMySubscriptions()

    fun openSubscription(subscriptionId: Long)

    /**
     * checkIn and checkOut are Long; facilityId, parkingId and airportCode may be null.
     */
    fun openCarCare(
        airportId: Int,
        airportCode: String?,
        checkIn: Long,
        checkOut: Long,
        facilityId: Long?,
        parkingId: Long?,
        isPrepaid: Boolean,
        source: String
    )

    fun openPrivacyPolicy()

    fun openTermsConditions()

    /** An entry of the home screen's navigation drawer was chosen. */
    fun onMenuAction(action: MenuAction)
}
