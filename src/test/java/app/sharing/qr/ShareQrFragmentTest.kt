/*
 * Robolectric tests that drive the Fast Exit screen, the fragment tagged "ShareQrFragment",
 * against the test server and check both the screen's views and the server's store. openFastExit
 * brings a signed-in member to the screen, either through the drawer or through a trip. It returns
 * the screen's root only once the email and the opt-ins have loaded, and each test then reads the
 * views through the all helper. Every step that depends on the app's asynchronous loading goes
 * through AppRunner.waitFor before an assertion reads its result.
 */
package app.sharing.qr

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.reservations.MemberSession
import app.session.UserSessionPreferences
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import com.selnofen.tpscustomer.ui.payment.PaymentActivity
import com.selnofen.tpscustomer.ui.reservations.ReservationsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.TpsServer
import talmelio.TalmeLioViewModel

/** Fast Exit, from the drawer or a trip: the member's exit code, their card on file, the Fast Exit switch, which the server keeps, and the e-receipt email (J56). */
@RunWith(RobolectricTestRunner::class)
class ShareQrFragmentTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, which stop
     * shuts down after the test.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read searches the store again and sees changes the app made through the
     * server, which the waits on member.fastExit and member.optIns need; it throws if no member
     * has isMember set.
     */
    private val member get() = server.store.members.values.first { it.isMember }
    /**
     * Set only by openFastExit; a test that reads it before calling openFastExit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var trips: ReservationsActivity

    @After
    fun stop() = server.stop()

    private fun RecyclerView.rows(): List<View> {
        // A zero measure spec is UNSPECIFIED, and the fixed 1080 by 6000 layout makes the list
        // bind its rows as child views; rows that fall below that height are not returned.
        measure(0, 0)
        layout(0, 0, 1080, 6000)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun <T : View> View.all(type: Class<T>): List<T> = when {
        // A view of the wanted type is returned alone, without its children being searched;
        // otherwise groups are searched depth first, so results come in layout order, which the
        // destructuring of the two checkboxes relies on.
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
        else -> emptyList()
    }

    /** The member signs in (home keeps their exit code) and opens Fast Exit from the drawer, or, with [fromTrip], from their upcoming trip. */
    private fun openFastExit(fromTrip: Boolean = false): View {
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity
        // Home writes the exit code to the session preferences after sign-in; waiting for it keeps
        // the screen from opening before the member's code exists.
        AppRunner.waitFor { UserSessionPreferences(app).customerQrCode.isNotEmpty() }
        if (fromTrip) {
            // Opens the trip screen straight at reservation 700001, whose exit button then leads
            // to Fast Exit.
            trips = AppRunner.open(ReservationsActivity.createTripIntent(app, 700001L, null)) as ReservationsActivity
            AppRunner.waitFor { trips.findViewById<View>(R.id.exit_button)?.isShown == true }
            trips.requireViewById<View>(R.id.exit_button).performClick()
        } else {
            val drawer = home.requireViewById<ViewGroup>(R.id.navigation_view).requireViewById<RecyclerView>(R.id.recycler_view)
            val entry = app.getString(R.string.fast_exit_settings)
            // rows() lays the drawer out again on each poll, so the entry is found once the drawer
            // has its items; the click then goes to the first row holding the entry's text.
            AppRunner.waitFor { drawer.rows().any { row -> row.all(TextView::class.java).any { it.text.toString() == entry } } }
            drawer.rows().first { row -> row.all(TextView::class.java).any { it.text.toString() == entry } }.performClick()
            // Tapping the entry starts the trip screen, which hosts Fast Exit, so the later
            // fragment lookups use trips either way.
            trips = AppRunner.next(home) as ReservationsActivity
        }
        AppRunner.waitFor { trips.supportFragmentManager.findFragmentByTag("ShareQrFragment")?.view != null }
        // The wait above ensures the tag resolves to a fragment with a view here.
        val fragment = trips.supportFragmentManager.findFragmentByTag("ShareQrFragment")!!
        val screen = fragment.requireView()
        // The member's email shows once they are loaded, and their opt-ins come with the screen; the switches act from then on.
        AppRunner.waitFor { screen.requireViewById<TextView>(R.id.extra_view).text.isNotEmpty() }
        AppRunner.waitFor { ViewModelProvider(fragment)[TalmeLioViewModel::class.java].discountLiveData.value != null }
        return screen
    }

    @Test
    fun theMemberSeesTheirCodeAndCardAndTurnsFastExitOn() {
        val screen = openFastExit()
        AppRunner.waitFor { screen.all(TextView::class.java).any { it.text.toString() == "Travel card" } }
        assertTrue(screen.all(ImageView::class.java).any { it.width > 0 || it.drawable != null })
        assertEquals(member.email, screen.requireViewById<TextView>(R.id.extra_view).text.toString())
        // Takes the first two checkboxes in layout order, Fast Exit and then e-receipts; fewer
        // than two throws.
        val (fastExit, eReceipts) = screen.all(CheckBox::class.java)
        assertFalse(fastExit.isChecked)

        fastExit.performClick()
        // The click is sent to the server, and the getter rereads the store's flag until it turns
        // true.
        AppRunner.waitFor { member.fastExit }
        // With Fast Exit on, the e-receipts go on as well, and stay on while it is.
        AppRunner.waitFor { 3 in member.optIns }
        assertTrue(eReceipts.isChecked)
        // Disabled, the e-receipts box cannot be unchecked while Fast Exit is on.
        assertFalse(eReceipts.isEnabled)
    }

    @Test
    fun withNoCardOnFileFastExitIsHiddenAndTheCardRowAddsOne() {
        // Cleared before the member signs in, so the screen loads with no card on file.
        server.store.cards.clear()
        val screen = openFastExit(fromTrip = true)
        val noCard = app.getString(R.string.info_card_no_card)
        AppRunner.waitFor { screen.all(TextView::class.java).any { it.text.toString() == noCard } }
        // No checkbox is shown, so both the Fast Exit switch and the e-receipts box are hidden.
        assertTrue(screen.all(CheckBox::class.java).none { it.isShown })

        (screen.all(TextView::class.java).first { it.text.toString() == noCard }.parent as View).performClick()
        // The next intent the trip activity started must open the payment screen and ask it to add
        // a card; the false default makes a missing extra fail.
        val addCard = shadowOf(trips).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, addCard.component!!.className)
        assertTrue(addCard.getBooleanExtra("addCardKey", false))
    }

    @Test
    fun theEmailRowEditsWhereTheReceiptsGo() {
        val screen = openFastExit()
        screen.requireViewById<View>(R.id.disclosure_icon).performClick()
        AppRunner.waitFor { trips.supportFragmentManager.findFragmentByTag("EditEReceiptEmailFragment")?.view != null }
        val form = trips.supportFragmentManager.findFragmentByTag("EditEReceiptEmailFragment")!!.requireView()
        assertEquals(member.email, form.requireViewById<TextView>(R.id.change_email_current).text.toString())
        // The form has exactly one button, its submit; single throws otherwise.
        val submit = form.all(Button::class.java).single()

        // An address that is no email, or that its confirmation does not repeat, cannot be sent.
        form.requireViewById<EditText>(R.id.change_email_new).setText("receipts@example")
        form.requireViewById<EditText>(R.id.change_email_confirmation).setText("receipts@example")
        // The two fields agree, but the address has no full domain, so submit stays disabled.
        AppRunner.waitFor { !submit.isEnabled }
        form.requireViewById<EditText>(R.id.change_email_new).setText("receipts@example.com")
        // The new address is now well formed, but the confirmation still holds the first one, so
        // the two differ.
        AppRunner.waitFor { !submit.isEnabled }
        form.requireViewById<EditText>(R.id.change_email_confirmation).setText("receipts@example.com")
        AppRunner.waitFor { submit.isEnabled }
        submit.performClick()

        // A successful submit removes the email form.
        AppRunner.waitFor { trips.supportFragmentManager.findFragmentByTag("EditEReceiptEmailFragment") == null }
        // The server keeps this as the member's receipt email, a field apart from member.email.
        assertEquals("receipts@example.com", member.emailForReceipts)
        // Back on Fast Exit, the row shows where the receipts go now.
        val fastExit = trips.supportFragmentManager.findFragmentByTag("ShareQrFragment")!!.requireView()
        AppRunner.waitFor { fastExit.requireViewById<TextView>(R.id.extra_view).text.toString() == "receipts@example.com" }
    }
}
