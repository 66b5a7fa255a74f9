/*
 * Robolectric tests drive the whole app against an in-process stub server whose store is seeded
 * with subscription 801. Each test signs in, launches the app and moves through screens by tapping
 * views found by their text or click listeners. Because screens load asynchronously, every step
 * polls with waitFor before acting. Fragments are found by their tags, and dialogs in the owning
 * fragment's child manager. The tests then check what the screens show and what the stub store
 * recorded.
 */
package app.billing.payments

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.airport.ui.InfoDialog
import app.airport.ui.TwoButtonDialogFragment
import app.di.SubscriptionsAdapter
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.layOut
import com.selnofen.tpscustomer.AppRunner.texts
import com.selnofen.tpscustomer.AppRunner.views
import com.selnofen.tpscustomer.AppRunner.waitFor
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.home.HomeViewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubs.server.TpsServer

/** A member's monthly subscription: its details opened from home's card or My account, its billing history and receipts, and cancelling it. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailFragmentTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own started server and a
     * fresh copy of the seeded store. The launches below pass newServer = false so the app talks
     * to this server.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * getValue throws if the store has no subscription 801, so every test depends on that seed.
     */
    private val subscription = server.store.subscriptions.getValue(801L)
    /**
     * The facility is reached through the subscription's parking. Its name is the text the screens
     * below are identified by.
     */
    private val facilityName = server.store.facility(server.store.parking(subscription.parkingId).facilityId).name

    /**
     * Stops the server that each test started.
     */
    @After
    fun stop() = server.stop()


    /** Home, signed in; taps the subscription card and returns the subscription's overview shown over home. */
    private fun openFromHome(): SubscriptionPaymentsFragment {
        // Signs in before launching so that home opens with the member's cards.
        MemberSession.signIn(app)
        // The cast gives access to the support fragment manager, where the overview is looked up
        // by tag.
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as FragmentActivity
        val cards = home.requireViewById<ViewGroup>(R.id.main_content).requireViewById<RecyclerView>(R.id.recycler_view)
        // A lambda rather than a value, so each call reads the RecyclerView's current children.
        // Rows are created and rebound as it lays out, so a view held from an earlier pass could
        // be stale.
        val card = { (0 until cards.childCount).map { cards.getChildAt(it) }.firstOrNull { cards.getChildViewHolder(it) is HomeViewHolder.MySubscriptions } }
        // layOut inside the poll forces a layout pass each time so the RecyclerView creates its
        // rows. The card counts as ready once it shows the facility name, meaning the subscription
        // has loaded.
        waitFor { layOut(cards); card()?.let { texts(it).contains(facilityName) } == true }
        // Taps the first view inside the card that has a click listener.
        views(card()!!).first { it.hasOnClickListeners() }.performClick()
        return shownOverview(home)
    }

    private fun shownOverview(activity: FragmentActivity): SubscriptionPaymentsFragment {
        // findFragmentByTag returns null until the transaction is committed, and the view is null
        // until it is created, so the wait covers both.
        waitFor { (activity.supportFragmentManager.findFragmentByTag("SubscriptionPaymentsFragment") as? SubscriptionPaymentsFragment)?.view != null }
        val overview = activity.supportFragmentManager.findFragmentByTag("SubscriptionPaymentsFragment") as SubscriptionPaymentsFragment
        // The facility name appears only after the overview has loaded the subscription.
        waitFor { texts(overview.requireView()).contains(facilityName) }
        return overview
    }

    /** The overview's "Subscription details" link. */
    private fun openDetails(overview: SubscriptionPaymentsFragment): SubscriptionDetailFragment {
        // The details link opens the detail fragment in the same activity.
        overview.requireView().requireViewById<View>(R.id.payments_details).performClick()
        return shownDetails(overview.requireActivity())
    }

    private fun shownDetails(activity: FragmentActivity): SubscriptionDetailFragment {
        waitFor { (activity.supportFragmentManager.findFragmentByTag("SubscriptionDetailFragment") as? SubscriptionDetailFragment)?.view != null }
        val details = activity.supportFragmentManager.findFragmentByTag("SubscriptionDetailFragment") as SubscriptionDetailFragment
        // contains needs a text equal to the id, not one that merely includes it. The layout pass
        // lets the fragment's lists bind their rows before the texts are read.
        waitFor { layOut(details.requireView()); texts(details.requireView()).contains(subscription.id.toString()) }
        return details
    }

    /** Taps Cancel subscription, then the confirmation's right button. */
    private fun confirmCancel(details: SubscriptionDetailFragment) {
        val cancel = details.requireView().requireViewById<View>(R.id.subscription_cancel)
        // The cancel button may stay hidden until the details have loaded, and clicking it before
        // then would do nothing.
        waitFor { cancel.isShown }
        cancel.performClick()
        // The confirmation is added to the details fragment's child fragment manager, not the
        // activity's, so that is where the wait looks.
        waitFor { details.childFragmentManager.fragments.any { it is TwoButtonDialogFragment && it.view != null } }
        // single throws if more than one confirmation is open, which would reveal a double tap.
        val confirm = details.childFragmentManager.fragments.single { it is TwoButtonDialogFragment }
        confirm.requireView().requireViewById<View>(R.id.dialog_ok).performClick()
    }

    /**
     * Waits for the information dialog that follows a cancel request, in the details fragment's
     * child manager, and returns it once its view exists.
     */
    private fun infoDialog(details: SubscriptionDetailFragment): InfoDialog {
        waitFor { details.childFragmentManager.fragments.any { it is InfoDialog && it.view != null } }
        return details.childFragmentManager.fragments.single { it is InfoDialog } as InfoDialog
    }

    @Test
    fun homesSubscriptionCardShowsItsDetailsWithQrCodeAndCancellingEndsIt() {
        val details = openDetails(openFromHome())
        val view = details.requireView()
        assertTrue(texts(view).contains(facilityName))
        // The QR code counts as shown when some ImageView on the details screen has a drawable.
        assertNotNull(views(view).filterIsInstance<ImageView>().firstNotNullOfOrNull { it.drawable })

        confirmCancel(details)
        val info = infoDialog(details)
        // The cancel counts as reaching the server only once the stub store sets cancelled on the
        // subscription.
        waitFor { subscription.cancelled != null }
        // The last day is the latest end among the payments, whatever their order. The dialog must
        // show it as month/day/four-digit year with two-digit month and day; month 3, day 5 gives
        // "03/05/" followed by the year.
        val lastDay = subscription.payments.maxOf { it.end }
        val shown = texts(info.requireView())
        // The shown texts are the assertion's message, so a failure lists what the dialog did
        // show.
        assertTrue(shown.toString(), shown.any { it.contains("%02d/%02d/%d".format(lastDay.monthValue, lastDay.dayOfMonth, lastDay.year)) })
    }

    @Test
    fun theOverviewsBillingLinkListsThePaymentsAndATappedOneShowsItsReceipt() {
        val overview = openFromHome()
        // The billing-history link fills the payments_billing area in the same overview.
        overview.requireView().requireViewById<View>(R.id.payments_history).performClick()
        // Takes the last payment in list order, not by date.
        val last = subscription.payments.last()
        // A billing row starts with its payment's start date, formatted month/day/four-digit year.
        val period = "%02d/%02d/%d".format(last.start.monthValue, last.start.dayOfMonth, last.start.year)
        // Re-read on each call, because the rows are built only after the history loads.
        val row = { views(overview.requireView().requireViewById(R.id.payments_billing)).firstOrNull { it.hasOnClickListeners() && texts(it).any { t -> t.startsWith(period) } } }
        waitFor { layOut(overview.requireView()); row() != null }
        row()!!.performClick()
        // Tapping a payment shows a toast with its webTransactionId. The poll reads the latest
        // toast until it matches.
        waitFor { ShadowToast.getTextOfLatestToast()?.contains(last.webTransactionId.toString()) == true }
    }

    @Test
    fun cancellingASubscriptionTheServerNoLongerHoldsAsActiveShowsTheError() {
        val details = openDetails(openFromHome())
        // Marking the subscription cancelled in the store after the details have loaded makes the
        // server refuse the app's cancel request. The dialog must then show the
        // tool_bank_ioerror_title text.
        subscription.cancelled = server.store.now
        confirmCancel(details)
        val info = infoDialog(details)
        assertTrue(texts(info.requireView()).contains(app.getString(R.string.tool_bank_ioerror_title)))
    }

    @Test
    fun aSubscriptionInMyAccountOpensItsOverview() {
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false))
        // The nav icon appears only once home is laid out and shown, and tapping it earlier would
        // miss.
        waitFor { home.findViewById<View>(R.id.nav_icon)?.isShown == true }
        home.requireViewById<View>(R.id.nav_icon).performClick()
        // Tapping the nav icon starts the account activity. AppRunner.next hands it back, and it
        // is cast for its fragment manager.
        val account = AppRunner.next(home) as FragmentActivity
        val list = account.requireViewById<View>(R.id.item_list)
        // The subscription's row, not the trip at the same facility that may load first.
        val row = { views(list).firstOrNull { it is TextView && it.text.startsWith(facilityName) && generateSequence(it.parent) { p -> p.parent }.any { p -> (p as? RecyclerView)?.adapter is SubscriptionsAdapter } } }
        waitFor { layOut(list); row() != null }
        row()!!.performClick()
        // The overview opened from My account is given the subscription's id under the
        // "bundle-subscription-id" argument.
        assertEquals(subscription.id, shownOverview(account).requireArguments().getLong("bundle-subscription-id"))
    }

    @Test
    fun homesSeeAllLinkListsEverySubscriptionAndATappedOneOpensItsOverview() {
        // Adds subscription 802 for the same customer at parking 41, purchased a month before the
        // store's now, with one payment covering the month after its purchase.
        val second = stubs.server.Subscription(802, subscription.customerId, 41, server.store.now.minusMonths(1), 401)
        second.payments += stubs.server.Subscription.Payment(90101, second.purchased, second.purchased, second.purchased.plusMonths(1), 229.0)
        // It goes into the store before sign-in so that the app's first load already lists both
        // subscriptions.
        server.store.subscriptions[second.id] = second
        val secondName = server.store.facility(server.store.parking(41).facilityId).name
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as FragmentActivity
        val cards = home.requireViewById<ViewGroup>(R.id.main_content).requireViewById<RecyclerView>(R.id.recycler_view)
        // Waits until price_view is shown in home's cards, since tapping it is what opens the list
        // of all subscriptions.
        waitFor { layOut(cards); cards.findViewById<View>(R.id.price_view)?.isShown == true }
        cards.findViewById<View>(R.id.price_view)!!.performClick()
        // The full list is a MySubscriptionsFragment found by its tag in the home activity.
        waitFor { (home.supportFragmentManager.findFragmentByTag("MySubscriptionsFragment") as? MySubscriptionsFragment)?.view != null }
        val list = home.supportFragmentManager.findFragmentByTag("MySubscriptionsFragment")!!.requireView()
        // Both facility names must appear before rows are tapped; otherwise the list may still be
        // loading.
        waitFor { layOut(list); texts(list).containsAll(listOf(facilityName, secondName)) }
        // Each row shows its service id through the SERVICE_ID__lbr_ format, here filled with 802.
        assertTrue(texts(list).contains(app.getString(R.string.SERVICE_ID__lbr_, "802")))
        // Taps the clickable row that holds the second facility's name, so the overview opened
        // must be for 802.
        views(list).first { it.hasOnClickListeners() && texts(it).contains(secondName) }.performClick()
        waitFor { (home.supportFragmentManager.findFragmentByTag("SubscriptionPaymentsFragment") as? SubscriptionPaymentsFragment)?.view != null }
        // The overview's argument must be 802, proving that the tapped row, not the first
        // subscription, chose the overview.
        assertEquals(802L, home.supportFragmentManager.findFragmentByTag("SubscriptionPaymentsFragment")!!.requireArguments().getLong("bundle-subscription-id"))
    }
}
