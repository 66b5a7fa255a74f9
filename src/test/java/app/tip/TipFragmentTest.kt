/*
 * Tests tipping a driver through the badge deep link. The link opens a tip flow whose amount step
 * offers preset buttons and a typed amount. It pays with a saved card, Google Pay or, for a guest,
 * a new card, with a confirmation first for large tips. `openFromLink` opens the flow and returns
 * the current step's view. Helpers pick a card, press pay and gather dialogs from the activity and
 * its fragments. Results are checked against the tips the server recorded and the dialogs shown.
 */
package app.tip

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import app.airport.ui.InfoDialog
import app.airport.ui.TwoButtonDialogFragment
import app.reservations.MemberSession
import com.google.android.material.textfield.TextInputEditText
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.texts
import com.selnofen.tpscustomer.AppRunner.views
import com.selnofen.tpscustomer.AppRunner.waitFor
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.account.FeaturesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.GooglePay
import stubs.server.TpsServer

/** Tipping a driver from the link on their badge ("/tips/<employee id>"): the amount, then a saved card or Google Pay. */
@RunWith(RobolectricTestRunner::class)
class TipFragmentTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @After
    fun stop() {
        server.stop()
        // The Google Pay readiness and queued payment live outside the test instance, so they are
        // reset for the next test.
        GooglePay.reset()
    }

    /** The member (or a guest) follows driver 71's link; returns the tip screen once it names the driver. */
    private fun openFromLink(signedIn: Boolean = true): View {
        if (signedIn) MemberSession.signIn(app)
        // The deep link's last path segment, 71, is the driver's employee id, and the tests expect
        // it in each recorded tip.
        val link = FeaturesActivity.createIntent(app, R.id.dest_home_screen).setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://selnofen.com/tips/71"))
        activity = AppRunner.open(link) as FragmentActivity
        // This lambda re-reads the flow's current step each time: the single child fragment of the
        // one `TipBaseFragment`. Once the step changes, it returns the new view.
        val tip = { activity.supportFragmentManager.fragments.filterIsInstance<TipBaseFragment>().singleOrNull()?.childFragmentManager?.fragments?.singleOrNull()?.view }
        // The flow has loaded the driver once the header names them.
        waitFor { tip()?.let { texts(it).contains(app.getString(R.string.tip_for, "Maria G.")) } == true }
        return tip()!!
    }

    /**
     * Input fields in tree order, the same order the form shows them.
     */
    private fun fields(view: View) = views(view).filterIsInstance<TextInputEditText>()

    private fun amount(view: View) = fields(view).single()

    /** Picks the member's saved card in the dropdown, as a tap on its line does. */
    private fun chooseSavedCard(view: View) {
        val dropdown = views(view).filterIsInstance<AutoCompleteTextView>().single()
        waitFor { (dropdown.adapter?.count ?: 0) > 0 }
        // The listener is called directly with position 0, the first card. A `ListView` over the
        // dropdown's adapter stands in for the tapped list, as the listener expects.
        dropdown.onItemClickListener.onItemClick(ListView(app).apply { adapter = dropdown.adapter }, null, 0, 0)
    }

    private fun pay(view: View) =
        views(view).filterIsInstance<Button>().single { it.text == app.getString(R.string.tip_pay_button) }.performClick()

    /** The dialogs shown over the flow: the activity's and its fragments'. */
    private fun dialogs() = activity.supportFragmentManager.fragments.let { shown -> shown + shown.flatMap { it.childFragmentManager.fragments } }

    @Test
    fun aPresetTipIsPaidWithTheSavedCardAndThanked() {
        val view = openFromLink()
        // With Google Pay not ready, its button is hidden.
        assertEquals(View.GONE, views(view).single { it is com.google.android.gms.wallet.button.PayButton }.visibility)
        // The view with this id acts as a preset button: the amount becomes 5 dollars.
        view.requireViewById<View>(R.id.city_input).performClick()
        waitFor { amount(view).text.toString() == "$ 5.00" }
        chooseSavedCard(view)
        pay(view)

        waitFor { server.store.tips.isNotEmpty() }
        val tip = server.store.tips.single()
        // The server records employee 71, the amount, and the card as "card 1111".
        assertEquals(listOf(71, 5.0, "card 1111"), listOf(tip["employeeId"], tip["amount"], tip["source"]))
        waitFor { dialogs().any { it is InfoDialog && it.view?.let { v -> texts(v).contains(app.getString(R.string.tip_sent)) } == true } }
    }

    @Test
    fun aTipOfTwentyOrMoreIsAskedAboutFirstAndTheServersRefusalIsShown() {
        val view = openFromLink()
        // Typed digits count as cents: "60000" shows as "$ 600.00".
        amount(view).setText("60000")
        waitFor { amount(view).text.toString() == "$ 600.00" }
        chooseSavedCard(view)
        pay(view)

        // A large tip must be confirmed before anything is sent, so no tip exists yet.
        waitFor { dialogs().any { it is TwoButtonDialogFragment && it.view != null } }
        assertTrue(server.store.tips.isEmpty())
        dialogs().single { it is TwoButtonDialogFragment }.requireView().requireViewById<View>(R.id.dialog_ok).performClick()
        // After confirming, the server refuses 600 dollars, and its message is shown as is.
        waitFor { dialogs().any { it is InfoDialog && it.view?.let { v -> texts(v).contains("The tip must be between \$0.01 and \$500.") } == true } }
        assertTrue(server.store.tips.isEmpty())
    }

    @Test
    fun googlePayShowsWhenReadyAndPaysWithItsToken() {
        GooglePay.setReadyToPay(true)
        // The next Google Pay result carries the gateway token `gpay-token-1`.
        GooglePay.payNext("""{"paymentMethodData":{"tokenizationData":{"type":"PAYMENT_GATEWAY","token":"gpay-token-1"}}}""")
        val view = openFromLink()
        val googlePay = views(view).single { it is com.google.android.gms.wallet.button.PayButton }
        // The button turns visible only after the readiness check reports true.
        waitFor { googlePay.visibility == View.VISIBLE }
        // This id belongs to the 2 dollar preset.
        view.requireViewById<View>(R.id.address_2_input).performClick()
        waitFor { amount(view).text.toString() == "$ 2.00" }
        googlePay.performClick()

        waitFor { server.store.tips.isNotEmpty() }
        assertEquals(listOf(2.0, "Google Pay"), server.store.tips.single().let { listOf(it["amount"], it["source"]) })
        // The payment request sent to Google Pay carries the tip as the total price.
        assertTrue(GooglePay.lastRequest().contains("\"totalPrice\":\"2.0\""))
    }

    @Test
    fun aGuestPaysTheTipWithANewCard() {
        val view = openFromLink(signedIn = false)
        // For a guest, this id's preset sets 10 dollars.
        view.requireViewById<View>(R.id.billing_heading).performClick()
        waitFor { amount(view).text.toString() == "$ 10.00" }
        views(view).filterIsInstance<Button>().single { it.text == app.getString(R.string.tip_continue_button) }.performClick()

        val payment = { activity.supportFragmentManager.fragments.filterIsInstance<TipBaseFragment>().single().childFragmentManager.fragments.filterIsInstance<TipPaymentFragment>().singleOrNull()?.view }
        // The payment step is ready when its first field shows the amount carried over from the
        // first step.
        waitFor { payment()?.let { fields(it).firstOrNull()?.text.toString() == "$ 10.00" } == true }
        val form = payment()!!
        // In the form's order: the amount, email, name on the card, its number, expiry date, CVV and zip code.
        fields(form).drop(1).zip(listOf("guest@example.com", "Sam Rivera", "4242424242424242", "1230", "123", "98101")).forEach { (field, text) -> field.setText(text) }
        // "2500" becomes 25 dollars. That is at least 20, so the confirmation dialog follows.
        fields(form).first().setText("2500")
        pay(form)
        waitFor { dialogs().any { it is TwoButtonDialogFragment && it.view != null } }
        dialogs().single { it is TwoButtonDialogFragment }.requireView().requireViewById<View>(R.id.dialog_ok).performClick()

        waitFor { server.store.tips.isNotEmpty() }
        // The new card is recorded as "card 4242", the digits of the number typed above.
        assertEquals(listOf(71, 25.0, "card 4242"), server.store.tips.single().let { listOf(it["employeeId"], it["amount"], it["source"]) })
        waitFor { dialogs().any { it is InfoDialog && it.view?.let { v -> texts(v).contains(app.getString(R.string.tip_sent)) } == true } }
    }
}
