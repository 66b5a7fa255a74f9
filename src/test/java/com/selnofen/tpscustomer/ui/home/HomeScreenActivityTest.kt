/*
 * Drives the home screen under Robolectric against a stub server, both for a signed-in member and
 * for a guest. It covers the cards home lists, the navigation drawer's rows and the screens they
 * open, signing out, the first start's tracking notice and the rate sheet. Each test reaches home
 * either directly through start() or from the launcher through AppRunner. Tests then poll with
 * waitFor, which idles the main looper between checks, since the server's answers arrive
 * asynchronously. drawer, cards and rowWith read the two RecyclerViews, and stop() undoes each
 * test's server and rate flag so nothing carries into the next test.
 */
package com.selnofen.tpscustomer.ui.home

import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.airport.ui.InfoDialog
import app.reservations.MemberSession
import app.session.UserSessionPreferences
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.texts
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.login.LoginActivity
import com.selnofen.tpscustomer.ui.payment.PaymentActivity
import com.selnofen.tpscustomer.ui.reservations.ReservationsActivity
import fragments.WebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import stubs.server.Store
import stubs.server.TpsServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeScreenActivityTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own server and store,
     * which stop() shuts down afterwards.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        // The rate test sets this property; left in place, it would switch the sheet on for later
        // tests in the same JVM.
        System.clearProperty("remoteconfig.rateApp")
        server.stop()
    }

    /**
     * Builds home straight onto its home destination and takes it through create, start and resume
     * without the launcher. Only the launcher path is used where a test needs the app's own start.
     */
    private fun start() = Robolectric.buildActivity(
        HomeScreenActivity::class.java, HomeScreenActivity.createHomeIntent(app, R.id.dest_home_screen)
    ).setup().get()


    private fun drawer(activity: HomeScreenActivity): RecyclerView =
        activity.requireViewById<ViewGroup>(R.id.navigation_view).requireViewById(R.id.recycler_view)

    /**
     * Reads the items the home adapter holds rather than laid-out rows, so a card counts even when
     * it has no child view yet.
     */
    private fun cards(activity: HomeScreenActivity): List<HomeItem> =
        (activity.requireViewById<ViewGroup>(R.id.main_content).requireViewById<RecyclerView>(R.id.recycler_view).adapter as HomeActions).currentList

    /**
     * Measures and lays the list out in a 1080 by 6000 box so the RecyclerView creates child views
     * for its rows, then returns the first row whose texts include one equal to text. first throws
     * NoSuchElementException when no row matches, which tests wrap in runCatching to check that a
     * row is absent.
     */
    private fun rowWith(list: RecyclerView, text: String): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }
    }

    @Test
    fun memberSeesTheNextReservationAndSubscriptionAndTheDrawerOpensTheTripsAndPaymentMethods() {
        MemberSession.signIn(app)
        // newServer = false because this class already started the server whose store the
        // assertions read.
        val activity = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity

        // On a timeout, the rethrown error lists the cards shown and any activity started instead,
        // so a failure shows where home went.
        try {
            waitFor { cards(activity).any { it is HomeItem.MyReservations } && cards(activity).any { it is HomeItem.MySubscriptions } && activity.requireViewById<View>(R.id.nav_icon).isShown }
        } catch (e: AssertionError) {
            throw AssertionError("cards: " + cards(activity).map { it.javaClass.simpleName } + " started: " + shadowOf(activity).peekNextStartedActivity(), e)
        }
        val reservations = cards(activity).filterIsInstance<HomeItem.MyReservations>().single()
        // The seeded upcoming reservation 700001 must be the card's closest reservation.
        assertEquals(700001L, reservations.closestReservation.id)
        assertTrue(activity.requireViewById<View>(R.id.nav_icon).isShown)
        // Glide, through CustomGlideModule's client, puts the facility's pin from the server on the card.
        val list = activity.requireViewById<ViewGroup>(R.id.main_content).requireViewById<RecyclerView>(R.id.recycler_view)
        val pin = rowWith(list, reservations.closestReservation.facilityName).requireViewById<ImageView>(R.id.iconView)
        waitFor { pin.drawable is BitmapDrawable }

        waitFor { drawer(activity).adapter!!.itemCount > 0 }
        // Drops activities started so far, so the next started activity read below is the one the
        // My trips row starts.
        shadowOf(activity).clearNextStartedActivities()
        rowWith(drawer(activity), app.getString(R.string.my_trips)).performClick()
        // My trips lists the upcoming reservation by its confirmation number.
        val trips = (AppRunner.next(activity) as ReservationsActivity).requireViewById<RecyclerView>(R.id.recycler_view)
        // Exactly one row means only the upcoming reservation is listed once the trips list has
        // loaded.
        waitFor { trips.childCount == 1 }
        // texts yields each text of the row, so the confirmation line must be one TextView's whole
        // text.
        assertTrue(texts(trips.getChildAt(0)).contains("Confirmation #700001"))
        rowWith(drawer(activity), app.getString(R.string.my_payment_methods)).performClick()
        // Only the started intent's class is checked; the payment screen itself is not brought up.
        assertEquals(PaymentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun guestGetsSignInAndTheDrawerShowsThePrivacyPolicy() {
        // No MemberSession sign-in, so home opens for a guest: logo title instead of the nav icon,
        // and no reservations card.
        val activity = start()

        waitFor { drawer(activity).adapter!!.itemCount > 0 }
        assertTrue(activity.requireViewById<View>(R.id.logo_title_view).isShown)
        assertFalse(cards(activity).any { it is HomeItem.MyReservations })
        rowWith(drawer(activity), app.getString(R.string.privacy_policy)).performClick()
        // The policy opens inside home as a fragment tagged WebViewFragment, not as a new
        // activity.
        waitFor { activity.supportFragmentManager.findFragmentByTag("WebViewFragment") != null }
        val page = activity.supportFragmentManager.findFragmentByTag("WebViewFragment") as WebViewFragment
        waitFor { page.view != null }
        // webViewIn searches the fragment's view tree because the WebView may sit below other
        // views. The shadow records the loaded URL without any network.
        val web = webViewIn(page.requireView())!!
        assertEquals("https://selnofen.com/privacy-policy", shadowOf(web).lastLoadedUrl)
        // Popping the page brings home back, so its logo title can be tapped to reach the sign-in.
        activity.supportFragmentManager.popBackStackImmediate()
        activity.requireViewById<View>(R.id.logo_title_view).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun memberSignsOutFromTheDrawerAndHomeTurnsToTheVisitors() {
        MemberSession.signIn(app)
        val activity = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity

        waitFor { activity.requireViewById<View>(R.id.nav_icon).isShown && cards(activity).any { it is HomeItem.MyReservations } }
        // The sign-out row appears only once the drawer's member items are in, so the test polls
        // with runCatching until rowWith stops throwing.
        waitFor { runCatching { rowWith(drawer(activity), app.getString(R.string.sign_out)) }.isSuccess }
        rowWith(drawer(activity), app.getString(R.string.sign_out)).performClick()

        waitFor { activity.requireViewById<View>(R.id.logo_title_view).isShown }
        // Signing out resets the stored session: not logged in, customer id -1 and an empty agent
        // token.
        val session = UserSessionPreferences(app)
        assertFalse(session.loggedIn)
        assertEquals(-1, session.customerId)
        assertEquals("", session.agentToken)
        waitFor { cards(activity).none { it is HomeItem.MyReservations } }
        // Polls until rowWith throws, meaning the drawer no longer has a sign-out row.
        waitFor { runCatching { rowWith(drawer(activity), app.getString(R.string.sign_out)) }.isFailure }
        // The visitor's drawer offers the account again: its label opens the sign-up (its button is the sign-in).
        val offer = rowWith(drawer(activity), app.getString(R.string.create_account_prompt) + app.getString(R.string.create_account))
        assertEquals("Sign in", offer.requireViewById<TextView>(R.id.actionButton).text.toString())
        offer.requireViewById<View>(R.id.labelText).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // getBooleanExtra defaults to false, so this passes only when the label's start sets
        // registeringKey to true.
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("registeringKey", false))

        // Later (the kept member is due a reload, and has new points) the member signs in with the
        // form and out at once, while the member load the sign-in starts waits on the server (held
        // from the sign-in's answer on): once it ends, home is still the visitor's, with none of
        // the member's cards.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11))
        server.store.members.getValue(1001).points += 478
        activity.requireViewById<View>(R.id.logo_title_view).performClick()
        val login = AppRunner.next(activity) as LoginActivity
        login.requireViewById<EditText>(R.id.login_email).setText(Store.MEMBER_EMAIL)
        login.requireViewById<EditText>(R.id.login_password).setText(Store.MEMBER_PASSWORD)
        waitFor { login.requireViewById<View>(R.id.login_button).isEnabled }
        val store = server.store
        // The number of issued tokens before the click; a new token shows the server has answered
        // the sign-in.
        val tokens = store.tokens.size
        login.requireViewById<View>(R.id.login_button).performClick()
        var end = System.currentTimeMillis() + 30_000
        // Polls on the real clock for up to 30 seconds, taking the store's lock only for each
        // check, until the sign-in's token is stored.
        while (synchronized(store) { store.tokens.size == tokens } && System.currentTimeMillis() < end) Thread.sleep(5)
        // The sign-out runs while this block holds the store's lock, so any server code that
        // synchronizes on the store waits until the sign-out is done.
        synchronized(store) {
            // Seeing the sign-out row shows the sign-in reached home's drawer before it is used to
            // sign out.
            waitFor { login.isFinishing && runCatching { rowWith(drawer(activity), app.getString(R.string.sign_out)) }.isSuccess }
            rowWith(drawer(activity), app.getString(R.string.sign_out)).performClick()
            waitFor { activity.requireViewById<View>(R.id.logo_title_view).isShown }
        }
        end = System.currentTimeMillis() + 3000
        // For three seconds after the lock is released, idles the main looper so the held member
        // load can end and any late update reach home before the final checks.
        while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(activity.requireViewById<View>(R.id.logo_title_view).isShown)
        assertFalse(activity.requireViewById<View>(R.id.nav_icon).isShown)
        // Comparing class names with an empty list makes a failure print which member cards came
        // back.
        assertEquals(emptyList<String>(), cards(activity).filter { it is HomeItem.MyReservations || it is HomeItem.MySubscriptions }.map { it.javaClass.simpleName })
    }

    @Test
    fun theTrackingNoticeOfTheFirstStartLinksTheTermsAndStaysAwayOnceAcknowledged() {
        // Started from the launcher, this first start shows the tracking notice, which the later
        // start() must not show again.
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity
        // Looked up by tag on every call; null while no notice is shown.
        fun notice() = home.supportFragmentManager.findFragmentByTag("SingleButtonDialogFragment") as InfoDialog?
        waitFor { notice()?.view != null }
        val message = notice()!!.requireView().requireViewById<TextView>(R.id.dialog_message)
        val text = message.text as Spanned
        assertTrue(text.startsWith(app.getString(R.string.show_tracking_notice_message)))

        // Finds the single ClickableSpan covering exactly the terms label and clicks it with the
        // message view, as a tap on the link would. single throws if there is no such span or more
        // than one.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == app.getString(R.string.terms_conditions) }
            .onClick(message)
        waitFor { home.supportFragmentManager.findFragmentByTag("WebViewFragment")?.view != null }
        val page = home.supportFragmentManager.findFragmentByTag("WebViewFragment")!!
        assertEquals("https://selnofen.com/terms-and-conditions", shadowOf(webViewIn(page.requireView())!!).lastLoadedUrl)

        notice()!!.requireView().requireViewById<View>(R.id.dialog_ok).performClick()
        // Acknowledging stores a positive time of the last showing, which a later start reads.
        assertTrue(UserSessionPreferences(app).lastShownTrackingNoticeMillis > 0)
        // A second home built directly, which must show no notice once its HomeFragment has a view
        // and the looper is idle.
        val again = start()
        waitFor { again.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)?.view != null }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("SingleButtonDialogFragment"))
    }

    @Test
    fun rateSheetIsOfferedOnceWhenRemoteConfigTurnsItOn() {
        // The flag's remote value, given as its setting; the app started from its launcher.
        System.setProperty("remoteconfig.rateApp", "true")
        // The launcher start with the flag on must add the sheet under this tag.
        val first = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity
        waitFor { first.supportFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") != null }

        // A second start in the same run must not offer the sheet again.
        val second = start()
        waitFor { second.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName) != null }
        // Idling first lets any posted or delayed show happen before absence is asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(second.supportFragmentManager.findFragmentByTag("RateAppBottomSheetFragment"))
    }

    /** Runs the main looper until [done]; the first screen of a run may take a while on a busy machine. */
    private fun waitFor(done: () -> Boolean) {
        // Polls for up to 30 seconds of real time, idling the main looper and sleeping 10 ms per
        // round.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // done() is checked once more after the loop, so a condition met on the last round still
        // passes and a never-met one fails with "timed out".
        assertTrue("timed out", done())
    }

    /**
     * Depth first: returns the view itself if it is a WebView, else the first WebView found among
     * its children, or null when there is none.
     */
    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }
}
