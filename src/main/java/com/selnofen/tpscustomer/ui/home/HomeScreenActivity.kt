/*
 * Hosts the home screen and routes the callbacks from home and its menu. Full screens open as new
 * activities, while in-app pages (web pages, subscriptions, the car photo, ticket linking) replace
 * home in this activity's content view and go on the back stack, so Back returns to home. onCreate
 * places HomeFragment on a fresh launch and tells it whether the intent's destination is home
 * itself; onPostResume later finds that fragment by its tag and asks it once to check the rate-app
 * prompt. The injected repository supplies the customer id for new searches and ends the session
 * on sign-out.
 */
package com.selnofen.tpscustomer.ui.home

import app.airport3.SearchParkingParameters
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationActivity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.booking.remote.TpsRepository
import app.billing.payments.MySubscriptionsFragment
import app.billing.payments.SubscriptionPaymentsFragment
import app.menu.MenuAction
import app.parking.spacephoto.SpacePhotoFragment
import app.sharing.qr.LinkTicketFragment
import base.TransactionEventListener
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.account.MyAccountActivity
import com.selnofen.tpscustomer.ui.login.LoginActivity
import com.selnofen.tpscustomer.ui.payment.PaymentActivity
import com.selnofen.tpscustomer.ui.reservations.ReservationsActivity
import com.selnofen.tpscustomer.ui.shuttlefinder.ShuttleFinderActivity
import fragments.WebViewFragment
import javax.inject.Inject

/**
 * The home screen after start-up, login or sign-up. [createHomeIntent] names the destination to
 * open: home itself, or a screen that opens over home.
 */
class HomeScreenActivity : HomeScreenHiltActivity(), TransactionEventListener {

    /**
     * Injected before onCreate runs; read when a search starts (customer id) and on sign-out.
     */
    @Inject
    lateinit var tpsRepository: TpsRepository

    /**
     * Guards the rate-app check so it runs at most once per activity instance, on the first resume
     * of a fresh launch.
     */
    private var rateAppChecked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragments itself, so adding HomeFragment
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing extra defaults to home, so a plain launch gives true;
            // createHomeIntent(context, someOtherDestinationId) gives false, and HomeFragment is
            // told a screen is to open over it.
            val isDestinationHome = intent.getIntExtra(DESTINATION_KEY, R.id.dest_home_screen) == R.id.dest_home_screen
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, HomeFragment.newInstance(isDestinationHome), HOME_TAG)
                .commit()
        } else {
            // A restored activity has had its first start already, so the prompt is not offered
            // again after rotation or process restore.
            rateAppChecked = true
        }
    }

    /** Once the home screen is up, it asks whether to offer rating the app (once per start). */
    override fun onPostResume() {
        super.onPostResume()
        // onPostResume runs on every resume, including returns from other screens; the flag limits
        // the check to the first one.
        if (!rateAppChecked) {
            rateAppChecked = true
            (supportFragmentManager.findFragmentByTag(HOME_TAG) as? HomeFragment)?.checkRateAppPrompt()
        }
    }

    /**
     * Replace swaps out whatever fills the content view, and the back-stack entry under the same
     * tag lets Back bring home back; several web pages share the tag "WebViewFragment".
     */
    private fun showOverHome(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, usually a browser.
     */
    override fun openLink(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun openPrivacyPolicy() {
        showOverHome(WebViewFragment.newInstance("https://selnofen.com/privacy-policy", getString(R.string.tps_privacy)), "WebViewFragment")
    }

    override fun openTermsConditions() {
        showOverHome(WebViewFragment.newInstance("https://selnofen.com/terms-and-conditions", getString(R.string.tps_terms)), "WebViewFragment")
    }

    override fun openMyTrips() {
        startActivity(ReservationsActivity.createIntent(this, activeBookings = true))
    }

    override fun openTripDetails(reservationId: Long?, transactionId: String?) {
        startActivity(ReservationsActivity.createTripIntent(this, reservationId, transactionId))
    }

    /**
     * Actions not listed below fall to the else branch and do nothing.
     */
    override fun onMenuAction(action: MenuAction) {
        when (action) {
            MenuAction.MyTrips -> openMyTrips()
            MenuAction.MyAccount -> openMyAccount()
            MenuAction.MyPaymentMethods -> startActivity(Intent(this, PaymentActivity::class.java))
            MenuAction.ReservationLookup -> startActivity(ReservationsActivity.createLookupIntent(this))
            MenuAction.PrivacyPolicy -> openPrivacyPolicy()
            MenuAction.TermsAndConditions -> openTermsConditions()
            MenuAction.CreateAccount -> openSignUp()
            MenuAction.SignIn -> openSignIn()
            // Signing out ends the session; home and its drawer follow the login state back to
            // the visitor's.
            MenuAction.SignOut -> tpsRepository.logout()
            MenuAction.MarkMyCarLocation -> showOverHome(SpacePhotoFragment(), "SpacePhotoFragment")
            MenuAction.LinkValetTicket -> showOverHome(LinkTicketFragment.create, "LinkTicketFragment")
            MenuAction.FastExit -> openMobileCheckout()
            MenuAction.HelpAndSupport -> showOverHome(WebViewFragment.newInstance("http://www.garage-company.example/support/faqs", getString(R.string.help_and_support)), "WebViewFragment")
            MenuAction.HowItWorks -> showOverHome(WebViewFragment.newInstance("https://selnofen.com/how-it-works", getString(R.string.how_it_works)), "WebViewFragment")
            MenuAction.PersonalDataRequest -> showOverHome(WebViewFragment.newInstance("https://selnofen.com/personal-data-request", getString(R.string.personal_data_request)), "WebViewFragment")
            MenuAction.MySubscriptions -> openMySubscriptions()
            // The code holds no driver to tip (a driver's link /tips/<id> opens the tip screens): the site's tips page.
            MenuAction.TipYourDriver -> showOverHome(WebViewFragment.newInstance("https://selnofen.com/tips", getString(R.string.tip_your_driver)), "WebViewFragment")
            else -> Unit
        }
    }

    override fun openSignUp() {
        startActivity(LoginActivity.createRegisterIntent(this))
    }

    override fun openSignIn() {
        startActivity(LoginActivity.createLoginIntent(this))
    }

    /**
     * An empty code becomes null so no campaign is sent: "" gives null, while "SPRING" is passed
     * as it is; source records where the search started.
     */
    override fun redeem(promoCode: String, source: String) = startActivity(MakeReservationActivity.createIntent(this, SearchParkingParameters(promoCampaignCode = promoCode.ifEmpty { null }, customerId = tpsRepository.getCustomerId(), startingPoint = source)))

    override fun openMyAccount() = startActivity(Intent(this, MyAccountActivity::class.java))

    /**
     * Only the reservation id goes into the intent.
     */
    override fun openReservation(reservationId: Long, customerId: Int) =
        startActivity(ReservationsActivity.createReservationIntent(this, reservationId))

    override fun openMobileCheckout() = startActivity(ReservationsActivity.createFastExitIntent(this))

    override fun openMySubscriptions() = showOverHome(MySubscriptionsFragment.newInstance(), "MySubscriptionsFragment")

    override fun openSubscription(subscriptionId: Long) =
        showOverHome(SubscriptionPaymentsFragment.newInstance(subscriptionId), "SubscriptionPaymentsFragment")

    /**
     * Starts a parking search prefilled with the airport, the stay's times and the parking and
     * facility ids, plus the current customer id and the starting point.
     */
    override fun openCarCare(
        airportId: Int,
        airportCode: String?,
        checkIn: Long,
        checkOut: Long,
        facilityId: Long?,
        parkingId: Long?,
        isPrepaid: Boolean,
        source: String
    ) = startActivity(MakeReservationActivity.createIntent(this, SearchParkingParameters(airportId, airportCode, checkIn = checkIn, checkOut = checkOut, parkingId = parkingId, facilityId = facilityId, customerId = tpsRepository.getCustomerId(), startingPoint = source)))

    /**
     * The position goes to the shuttle finder screen unchanged.
     */
    override fun injectPosition(position: Int) = startActivity(ShuttleFinderActivity.createIntent(this, position))

    companion object {
        // Written by createHomeIntent and read in onCreate to choose home or a destination over
        // it.
        private const val DESTINATION_KEY = "destinationIdKey"
        // Ties the fragment added in onCreate to the lookup in onPostResume; changing one without
        // the other silently skips the rate-app check.
        private const val HOME_TAG = "HomeFragment"

        fun createHomeIntent(context: Context, destinationId: Int): Intent =
            Intent(context, HomeScreenActivity::class.java)
                .putExtra(DESTINATION_KEY, destinationId)

        /** [key] and [value] are handed on to the destination's screen. */
        fun createHomeIntentWithExtra(context: Context, destinationId: Int, key: String, value: Long): Intent =
            createHomeIntent(context, destinationId).putExtra(key, value)

        // Produces the same intent as createHomeIntent.
        fun newIntent(context: Context, destinationId: Int): Intent =
            createHomeIntent(context, destinationId)
    }
}
