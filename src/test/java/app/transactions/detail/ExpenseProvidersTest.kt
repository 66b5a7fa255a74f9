/*
 * Tests the expense providers screen, opened from My account's menu or from the parking history's
 * invitation. It covers connecting a provider, rejecting a bad email and showing the server's
 * refusal of a disconnect. `openProviders` signs in and walks from home to the screen. `row` finds
 * a laid-out provider row by its text, and `connect` ticks, types and submits. `answer` returns
 * the info dialog the fragment shows. Assertions read the `expense` map on member 1001's server
 * record. The map's keys are provider names and its values are pairs of a number and an email.
 */
package app.transactions.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.airport.ui.InfoDialog
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.views
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.transaction.TransactionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.TpsServer

/** The member's expense providers, opened from My account's menu: connect one, then disconnect it. */
@RunWith(RobolectricTestRunner::class)
class ExpenseProvidersTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This getter re-reads member 1001 on each access, so the assertions see the server's latest
     * entries.
     */
    private val member get() = server.store.members.getValue(1001)

    @After
    fun stop() = server.stop()

    private fun openProviders(): FragmentActivity {
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false))
        // The menu icon opens My account as the next activity.
        AppRunner.waitFor { home.findViewById<View>(R.id.nav_icon)?.isShown == true }
        home.requireViewById<View>(R.id.nav_icon).performClick()
        val account = AppRunner.next(home) as FragmentActivity
        val item = app.getString(R.string.expense_providers)
        // The item list is laid out on each poll, because Robolectric creates its rows only
        // through a layout pass.
        AppRunner.waitFor { AppRunner.layOut(account.requireViewById(R.id.item_list)); texts(account).any { it.text.toString() == item } }
        texts(account).first { it.text.toString() == item }.performClick()
        return account
    }

    /**
     * All `TextView`s in the activity's window. This overload takes an activity, unlike the
     * imported `views` helper, which takes a view.
     */
    private fun texts(activity: Activity) = views(activity.window.decorView).filterIsInstance<TextView>()

    /** The list's row that shows [text], once it is laid out (with no change animation, which would keep the row's old view). */
    private fun row(activity: FragmentActivity, text: String): View {
        // The fragment and its list are looked up again on every call, since the list may be
        // rebuilt between polls.
        val find = { activity.supportFragmentManager.fragments.filterIsInstance<ExpenseProvidersFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        AppRunner.waitFor { find()?.let { it.itemAnimator = null; AppRunner.layOut(it); views(it).any { it is TextView && it.text.toString() == text } } == true }
        val list = find()!!
        // Returns the list's direct child that contains the text, so the caller gets the whole row
        // with its buttons and fields.
        return views(list).first { v -> v.parent === list && views(v).any { it is TextView && it.text.toString() == text } }
    }

    private fun answer(activity: FragmentActivity): InfoDialog {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ExpenseProvidersFragment>().single()
        // The fragment shows its dialog in its child manager, tagged with the dialog's class name.
        AppRunner.waitFor { fragment.childFragmentManager.findFragmentByTag(InfoDialog::class.java.simpleName) != null }
        return fragment.childFragmentManager.findFragmentByTag(InfoDialog::class.java.simpleName) as InfoDialog
    }

    /**
     * The dialog's text is read from its arguments, so it can be checked even before the dialog
     * has a view.
     */
    private fun InfoDialog.message() = requireArguments().getCharSequence("messageKey").toString()

    /**
     * Ticks [name]'s opt-in, types [email] and taps its connect button. The list is built again
     * (its ticks cleared) when the server's answer replaces the stored providers, so the tick is
     * given again until it holds.
     */
    private fun connect(account: FragmentActivity, name: String, email: String) {
        // The formatted label names the connect button, and it also finds the row that holds it.
        val label = app.getString(R.string.connect_named_format, name)
        val button = { views(row(account, label)).filterIsInstance<Button>().first { it.text.toString() == label } }
        AppRunner.waitFor {
            // Each poll re-finds the row and ticks its box if needed, until the button turns on.
            views(row(account, label)).filterIsInstance<CheckBox>().single().let { if (!it.isChecked) it.performClick() }
            button().isEnabled
        }
        // The email goes in only after the tick holds, since a rebuild would clear it too.
        views(row(account, label)).filterIsInstance<EditText>().single().setText(email)
        button().performClick()
    }

    @Test
    fun memberConnectsConcurAtTheirEmailAndDisconnectsIt() {
        val account = openProviders()
        connect(account, "Concur", "receipts@example.com")

        assertEquals(app.getString(R.string.expense_providers_connection_completion, "receipts@example.com"), answer(account).message())
        // The server stores the pair 1 and the connect address for this provider.
        assertEquals(1 to "receipts@example.com", member.expense["Concur"])
        // `dismissNow` removes the dialog at once, so the next `answer` waits for the disconnect
        // dialog rather than this one.
        answer(account).dismissNow()

        // The connected provider stands alone, with the address its receipts go to.
        val connected = row(account, app.getString(R.string.expense_provider_connected_format, "receipts@example.com"))
        // After connecting, the list shows this provider's name once.
        assertEquals(listOf("Concur"), views(account.requireViewById(R.id.recyclerView)).filterIsInstance<TextView>().map { it.text.toString() }.filter { it == "Concur" })
        views(connected).filterIsInstance<TextView>().first { it.text.toString() == app.getString(R.string.disconnect) }.performClick()

        assertEquals(app.getString(R.string.expense_providers_disconnect), answer(account).message())
        // The disconnect changes the entry's number to 14.
        assertEquals(14, member.expense["Concur"]!!.first)
        // The connect row for another provider is still listed.
        row(account, app.getString(R.string.connect_named_format, "Expensify"))
    }

    @Test
    fun anInvalidEmailIsNotSent() {
        val account = openProviders()
        connect(account, "Certify", "not-an-email")

        assertEquals(app.getString(R.string.please_provide_email_address), answer(account).message())
        // The invalid address is never sent, so no entry appears.
        assertNull(member.expense["Certify"])
    }

    @Test
    fun aDisconnectTheServerRefusesShowsItsReason() {
        // Set before the screen opens, so the list loads this provider as connected.
        member.expense["Expensify"] = 1 to "me@example.com"
        val account = openProviders()
        val connected = row(account, app.getString(R.string.expense_provider_connected_format, "me@example.com"))
        // Disconnected elsewhere meanwhile.
        member.expense["Expensify"] = 14 to "me@example.com"
        views(connected).filterIsInstance<TextView>().first { it.text.toString() == app.getString(R.string.disconnect) }.performClick()

        val answer = answer(account)
        // The refusal is titled with the app's error string, and its message is the server's own
        // text.
        assertEquals(app.getString(R.string.error), answer.requireArguments().getString("titleKey"))
        assertEquals("Expensify is not connected.", answer.message())
    }

    @Test
    fun theParkingHistorysInvitationOpensThem() {
        MemberSession.signIn(app)
        // The parking history is opened directly as its own activity.
        val history = AppRunner.open(Intent(app, TransactionActivity::class.java)) as FragmentActivity
        val invitation = app.getString(R.string.send_receipts_to_your_expense_provider)
        // The invitation must be both present and shown before the tap.
        AppRunner.waitFor { texts(history).any { it.text.toString() == invitation && it.isShown } }
        texts(history).first { it.text.toString() == invitation }.performClick()
        // The providers screen opens inside the history activity, and the other provider's connect
        // row confirms it.
        row(history, app.getString(R.string.connect_named_format, "Certify"))
    }
}
