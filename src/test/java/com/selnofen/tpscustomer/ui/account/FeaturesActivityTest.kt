/*
 * Tests FeaturesActivity as a router. Built from a destination id or a VIEW link, it either starts
 * another activity and finishes, shows a fragment itself in android.R.id.content, or just
 * finishes. open builds it with setup(), so routing in onCreate has already run, and
 * shadowOf(...).nextStartedActivity reads what it started. Tests that reach screens needing server
 * data start a stubs server, and the vehicle and booking test also signs in.
 */
package com.selnofen.tpscustomer.ui.account

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.airport3.SearchParkingFragment
import app.creditcard.AddCreditCardFragment
import app.register.SignUpFragment
import app.reservations.MemberSession
import app.vehicle.add.CheckoutStepFragment
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.texts
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.awards.AwardsActivity
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import com.selnofen.tpscustomer.ui.payment.PaymentActivity
import com.selnofen.tpscustomer.ui.vehicle.VehicleDetailFragment
import com.selnofen.tpscustomer.ui.vehicle.VehicleEntryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.TpsServer

@RunWith(RobolectricTestRunner::class)
class FeaturesActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * setup() takes it through create, start and resume, so any routing done in those steps has
     * already happened when the test inspects it.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(FeaturesActivity::class.java, intent).setup().get()

    @Test
    fun reservationNotificationAndSiteLinkOpenHome() {
        // The intent ReservationNotificationWorker puts on its notification.
        val notification = FeaturesActivity.createIntent(context, R.id.dest_home_screen)
            .setData(Uri.parse("/upcoming_stay"))
            .putExtra("extraReservationId", 700001L)
            .setAction(Intent.ACTION_VIEW)
        val activity = open(notification)
        // nextStartedActivity takes the started intent off the queue; null would mean nothing was
        // started.
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeScreenActivity::class.java.name, home.component?.className)
        // The reservation id is carried over under the same key; the -1 default shows up if it
        // went missing.
        assertEquals(700001L, home.getLongExtra("extraReservationId", -1))
        // Having handed off to home, the router closes itself.
        assertTrue(activity.isFinishing)

        // The site's root link also leads to home.
        val link = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://selnofen.com/")))
        assertEquals(HomeScreenActivity::class.java.name, shadowOf(link).nextStartedActivity.component?.className)
    }

    @Test
    fun theSitesAccountLinksOpenTheAccountItsAwardsItsMissingCreditsFormAndItsSettings() {
        val server = TpsServer.startForApp()
        // Builds a VIEW link by appending path to the site's root address.
        fun link(path: String) = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://selnofen.com$path")))
        assertEquals(MyAccountActivity::class.java.name, shadowOf(link("/account")).nextStartedActivity.component?.className)
        assertEquals(AwardsActivity::class.java.name, shadowOf(link("/account#/my-awards")).nextStartedActivity.component?.className)
        // The missing-credits form is shown inside FeaturesActivity itself rather than in a new
        // activity.
        assertTrue(link("/account#/missing-credits").supportFragmentManager.findFragmentById(android.R.id.content) is AccountFragment)
        for (path in listOf("/account#/account-settings", "/account#/mailing-address"))
            assertTrue(link(path).supportFragmentManager.findFragmentById(android.R.id.content) is SettingsFragment)
        // There the settings open the email change in place, with no account host to ask.
        val settings = link("/account#/account-settings")
        // The settings screen's email button opens the change screen in the same container.
        settings.requireViewById<android.view.View>(R.id.settings_change_email).performClick()
        // Runs the click's pending transaction at once, so the container's fragment can be checked
        // without idling.
        settings.supportFragmentManager.executePendingTransactions()
        assertTrue(settings.supportFragmentManager.findFragmentById(android.R.id.content) is ChangeEmailFragment)
        server.stop()
    }

    @Test
    fun theSitesVehicleCardEmailBookingAndClubLinksOpenTheirScreens() {
        val server = TpsServer.startForApp()
        MemberSession.signIn(context)
        fun link(path: String) = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://selnofen.com$path")))
        /** The screen in the activity [path] starts, once it is there. */
        fun screen(path: String): Any {
            // These links start a further activity, which next waits for and builds. Its fragment
            // may only be added once data arrives, hence the wait.
            val screens = (AppRunner.next(link(path)) as FragmentActivity).supportFragmentManager
            AppRunner.waitFor { screens.findFragmentById(android.R.id.content) != null }
            return screens.findFragmentById(android.R.id.content)!!
        }
        assertTrue(screen("/account#/my-vehicles") is VehicleEntryFragment)
        assertTrue(screen("/account#/my-vehicles/add") is CheckoutStepFragment)
        // The vehicle with id 301 is opened for editing; the wait shows its plate was loaded from
        // the store.
        val car = screen("/account#/my-vehicles/edit/301") as VehicleDetailFragment
        AppRunner.waitFor { texts(car.requireView()).contains("ABC1234") }
        // The payment methods link starts PaymentActivity directly; only the intent is checked,
        // and no activity is built from it.
        assertEquals(PaymentActivity::class.java.name, shadowOf(link("/account#/payment-methods")).nextStartedActivity.component?.className)
        assertTrue(screen("/account#/payment-methods/add-credit-card") is AddCreditCardFragment)
        // With and without a trailing "#", the booking link reaches the parking search.
        for (path in listOf("/reserve", "/reserve#")) assertTrue(screen(path) is SearchParkingFragment)
        // Both club links land on the sign-up screen.
        for (path in listOf("/spot-club", "/spot-club/sign-up")) assertTrue(screen(path) is SignUpFragment)
        val email = link("/account#/account/change-email")
        // The email change is shown inside FeaturesActivity, once the fragment has been added.
        AppRunner.waitFor { email.supportFragmentManager.findFragmentById(android.R.id.content) is ChangeEmailFragment }
        // The screen shows the member's current email, loaded from the server.
        assertTrue(texts(email.window.decorView).contains("member@example.com"))
        server.stop()
    }

    @Test
    fun aDestinationWithNoScreenHereClosesAtOnce() {
        // A destination with no screen here: nothing is started and the activity finishes right
        // away.
        val activity = open(FeaturesActivity.createIntent(context, R.id.loginToVehicleEditAction))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
