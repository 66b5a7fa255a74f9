/*
 * Drives the contact-us form end to end against a stub server and checks what the server stores.
 * Each test first calls openContactUs, which signs the member in, launches the app and walks from
 * home to the account menu's contact-us row. It then waits until the form has loaded its
 * facilities and prefilled the member's details. Spinner choices go through select, so the form's
 * listener sees them at once. Assertions read the stub server's store, either the single saved
 * support message or the absence of one.
 */
package com.selnofen.tpscustomer.ui.contactus

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.airport.ui.InfoDialog
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.views
import com.selnofen.tpscustomer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.TpsServer

/** Contact us, opened from the account menu by a signed-in member started from the launcher. */
@RunWith(RobolectricTestRunner::class)
class ContactUsFragmentTest {
    /**
     * A new stub server is started for every test, because JUnit makes a fresh instance per test
     * method, and stop tears it down afterwards.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /** The form, once its facilities are loaded and the member's details filled in. */
    private fun openContactUs(): FragmentActivity {
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false))
        AppRunner.waitFor { home.findViewById<View>(R.id.nav_icon)?.isShown == true }
        home.requireViewById<View>(R.id.nav_icon).performClick()
        val account = AppRunner.next(home) as FragmentActivity
        val item = app.getString(R.string.contact_us)
        // Lays out the item list again on every call, so rows bound since the last call exist as
        // views before the decor view's TextViews are searched for the contact-us title.
        val texts = { AppRunner.layOut(account.requireViewById(R.id.item_list)); views(account.window.decorView).filterIsInstance<TextView>() }
        AppRunner.waitFor { texts().any { it.text.toString() == item } }
        texts().first { it.text.toString() == item }.performClick()
        // Both loads must finish before the tests touch the form: the facility spinner needs at
        // least one entry and the first name must already be filled. A null spinner or adapter
        // counts as zero entries.
        AppRunner.waitFor {
            (account.findViewById<Spinner>(R.id.contact_us_facility)?.adapter?.count ?: 0) > 0 &&
                account.requireViewById<EditText>(R.id.contact_us_first_name).text.isNotEmpty()
        }
        return account
    }

    /**
     * Sets the position and then calls the spinner's item-selected listener directly, so the form
     * reacts now rather than when the spinner dispatches the change. The non-null assertion fails
     * the test if the form never set a listener.
     */
    private fun select(spinner: Spinner, position: Int) {
        spinner.setSelection(position)
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, position, 0L)
    }

    @Test
    fun memberSendsAMessageAboutTheirHomeFacility() {
        val form = openContactUs()
        val member = server.store.members.getValue(1001)
        assertEquals(member.lastName, form.requireViewById<EditText>(R.id.contact_us_last_name).text.toString())
        val facility = form.requireViewById<Spinner>(R.id.contact_us_facility)
        assertEquals(server.store.facility(member.favoriteLocationId).name, facility.selectedItem.toString())
        // Re-selects the member's preselected home facility so that it passes through the form's
        // listener, like a user's pick would.
        select(facility, facility.selectedItemPosition)
        select(form.requireViewById(R.id.contact_us_topic), 5)
        form.requireViewById<EditText>(R.id.contact_us_comments).setText("My receipt shows the wrong exit time.")
        AppRunner.waitFor { form.requireViewById<View>(R.id.contact_us_submit).isEnabled }
        form.requireViewById<View>(R.id.contact_us_submit).performClick()

        AppRunner.waitFor { form.supportFragmentManager.findFragmentByTag(InfoDialog::class.java.simpleName) != null }
        // single() fails unless exactly one message was stored. Topic position 5 is expected to
        // arrive as "Rates".
        val sent = server.store.supportMessages.single()
        assertEquals("Rates", sent["topic"])
        assertEquals(member.favoriteLocationId, sent["facilityId"])
        assertEquals(member.id, sent["customerId"])
        assertEquals(member.email, sent["email"])
        assertEquals("My receipt shows the wrong exit time.", sent["comments"])
    }

    @Test
    fun noTopicOrABadEmailShowsItsErrorAndAnEmptyMessageIsNotSent() {
        val form = openContactUs()
        val submit = form.requireViewById<View>(R.id.contact_us_submit)
        val topic = form.requireViewById<Spinner>(R.id.contact_us_topic)
        // Position 0 is expected to count as no topic chosen, so the topic error appears and
        // submit stays disabled.
        select(topic, 0)
        val comments = form.requireViewById<EditText>(R.id.contact_us_comments)
        comments.setText("Where do I find the shuttle?")
        AppRunner.waitFor { form.requireViewById<View>(R.id.contact_us_topic_error).visibility == View.VISIBLE }
        assertFalse(submit.isEnabled)

        select(topic, 2)
        val email = form.requireViewById<EditText>(R.id.contact_us_email)
        email.setText("jordan.example.com")
        AppRunner.waitFor { email.error?.toString() == app.getString(R.string.please_enter_valid_email_address) }
        assertFalse(submit.isEnabled)
        email.setText("jordan@example.com")
        AppRunner.waitFor { submit.isEnabled }
        // Clearing the comments must disable submit again. The click that follows checks that a
        // disabled submit sends nothing.
        comments.setText("")
        AppRunner.waitFor { !submit.isEnabled }
        submit.performClick()
        assertTrue(server.store.supportMessages.isEmpty())
    }
}
