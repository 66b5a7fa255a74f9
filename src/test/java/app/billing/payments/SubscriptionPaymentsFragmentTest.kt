/*
 * Tests changing the card that pays subscription 801 from its overview: picking another saved
 * card, adding a new card from the overview, and leaving out an expired card while showing the
 * server's refusal. Two extra cards are stored for the member before sign-in. The card dropdown is
 * driven through its item-click listener. Results are checked both in the stub store's cardId and
 * in the information dialog's texts.
 */
package app.billing.payments

import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.airport.ui.InfoDialog
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.views
import com.selnofen.tpscustomer.AppRunner.waitFor
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.home.HomeViewHolder
import com.selnofen.tpscustomer.ui.payment.fillCardForm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Card
import stubs.server.TpsServer

/** J61: the card a monthly subscription is paid with, changed from the subscription's overview. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionPaymentsFragmentTest {
    /**
     * Each test instance starts its own stub server with a fresh seeded store. The launch below
     * reuses it.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()
    private val subscription = server.store.subscriptions.getValue(801L)
    private val memberId = subscription.customerId
    /**
     * The expiry strings are built from the store's current two-digit year yy: the other card
     * expires in December of yy + 2, and the expired card in January of yy − 1.
     */
    private val otherCard = Card(402, memberId, "4444", 2, "12" + (server.store.now.year % 100 + 2), "Jordan", "Lee", "98101", "Work card", false)
    private val expiredCard = Card(403, memberId, "5555", 2, "01" + (server.store.now.year % 100 - 1), "Jordan", "Lee", "98101", "Old card", false)

    @After
    fun stop() = server.stop()

    /** Home's subscription card opens the overview; returns it once its cards are offered. */
    private fun openOverview(): SubscriptionPaymentsFragment {
        // The cards must be stored before sign-in and launch so that the overview's dropdown loads
        // them.
        listOf(otherCard, expiredCard).forEach { server.store.cards[it.id] = it }
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as FragmentActivity
        val cards = home.requireViewById<ViewGroup>(R.id.main_content).requireViewById<RecyclerView>(R.id.recycler_view)
        val card = { (0 until cards.childCount).map { cards.getChildAt(it) }.firstOrNull { cards.getChildViewHolder(it) is HomeViewHolder.MySubscriptions } }
        waitFor {
            // An exact, tall size lets the RecyclerView lay out and bind its rows down to the
            // subscription card on each poll.
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            cards.layout(0, 0, 1080, 8000)
            card() != null
        }
        views(card()!!).first { it.hasOnClickListeners() }.performClick()
        // The overview counts as ready once its dropdown offers at least one card. The elvis
        // operator yields 0 while the fragment, its view or the adapter is still missing.
        waitFor { (home.supportFragmentManager.findFragmentByTag("SubscriptionPaymentsFragment")?.view?.let { dropdown(it).adapter?.count } ?: 0) > 0 }
        return home.supportFragmentManager.findFragmentByTag("SubscriptionPaymentsFragment") as SubscriptionPaymentsFragment
    }

    /**
     * single throws unless the view holds exactly one AutoCompleteTextView.
     */
    private fun dropdown(view: View) = views(view).filterIsInstance<AutoCompleteTextView>().single()

    /**
     * Each offered card's text is its adapter item's toString.
     */
    private fun offered(view: View) = dropdown(view).adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    private fun choose(view: View, lastFour: String) {
        // A tap on the card's line of the dropdown's list.
        val list = dropdown(view)
        // indexOfFirst gives -1 when no offered card contains the digits.
        val position = offered(view).indexOfFirst { it.contains(lastFour) }
        // Calls the dropdown's listener directly, passing a throwaway ListView that holds the same
        // adapter as the parent, so the parent the listener gets serves the same items the
        // dropdown offers.
        list.onItemClickListener.onItemClick(ListView(app).apply { adapter = list.adapter }, null, position, position.toLong())
    }

    private fun dialogText(overview: SubscriptionPaymentsFragment): List<String> {
        waitFor { overview.childFragmentManager.fragments.any { it is InfoDialog && it.view != null } }
        // Collects the texts of every TextView in the dialog, so the checks can match a whole
        // string or part of one.
        return views(overview.childFragmentManager.fragments.single { it is InfoDialog }.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
    }

    @Test
    fun anotherSavedCardPaysTheSubscriptionFromNowOn() {
        val overview = openOverview()
        val view = overview.requireView()
        val update = view.requireViewById<View>(R.id.payments_update)
        // Update stays disabled until a different card has been chosen.
        assertFalse(update.isEnabled)

        choose(view, "4444")
        // Choosing a card enables Update only after the overview reacts, so the test waits before
        // clicking.
        waitFor { update.isEnabled }
        update.performClick()
        // The change counts as made once the store's subscription points at the other card.
        waitFor { subscription.cardId == otherCard.id }
        // The confirmation names the new card by its last four digits.
        assertTrue(dialogText(overview).any { it.contains("ending in 4444") })
    }

    @Test
    fun aCardAddedFromTheOverviewPaysTheSubscription() {
        val overview = openOverview()
        // Add card opens the card form in the same activity.
        overview.requireView().requireViewById<View>(R.id.payments_add_card).performClick()
        val activity = overview.requireActivity()
        waitFor { activity.findViewById<View>(R.id.inputCCNum) != null }
        // fillCardForm fills the form with a card ending in 4242, the number the checks below look
        // for.
        fillCardForm(activity)
        waitFor { activity.requireViewById<View>(R.id.card_confirm).isEnabled }
        activity.requireViewById<View>(R.id.card_confirm).performClick()

        // Waits both for the new card to be stored and for the subscription to point at it. single
        // throws if more than one stored card ends in 4242.
        waitFor { server.store.cards.values.any { it.lastFour == "4242" } && subscription.cardId == server.store.cards.values.single { it.lastFour == "4242" }.id }
        assertTrue(dialogText(overview).any { it.contains("ending in 4242") })
    }

    @Test
    fun anExpiredCardIsNotOfferedAndACardTheServerRefusesShowsTheError() {
        val overview = openOverview()
        val view = overview.requireView()
        // The expired card must not be offered. The offered list is the failure message.
        assertFalse(offered(view).toString(), offered(view).any { it.contains("5555") })

        choose(view, "4444")
        // Removing the chosen card from the store after choosing it makes the server refuse the
        // update.
        server.store.cards.remove(otherCard.id)
        view.requireViewById<View>(R.id.payments_update).performClick()
        assertTrue(dialogText(overview).contains(app.getString(R.string.tool_bank_ioerror_title)))
        // After the refusal the subscription is still paid with card 401.
        assertEquals(401, subscription.cardId)
    }
}
