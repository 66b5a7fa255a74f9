/*
 * Tests changing the login email against a stubs server created for each test instance and stopped
 * after it. One test drives the real fragment's views from typing to submit, then checks the
 * server's store. The others work ChangeEmailViewModel directly, taken from the host activity's
 * ViewModelProvider, to check when submit is enabled and which state a server rejection yields.
 */
package com.selnofen.tpscustomer.ui.account

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.selnofen.tpscustomer.R
import app.reservations.MemberSession
import com.selnofen.tpscustomer.ui.reservations.ReservationsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Member
import stubs.server.Store
import stubs.server.TpsServer

/**
 * Changing the login email. The account host (MyAccountActivity) is not built yet, so the screen is
 * shown the way its showEmailFragment shows it, over another of the app's Hilt screens.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeEmailTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own server and
     * store.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * Signs in first so the form's requests carry a session. updateLoginEmail sets the current
     * email that an unchanged entry is compared with. The empty observer keeps getEnabled active,
     * so its value follows the inputs when the tests read it directly.
     */
    private fun form(): ChangeEmailViewModel {
        MemberSession.signIn(app)
        val host = Robolectric.buildActivity(ReservationsActivity::class.java, ReservationsActivity.createIntent(app)).setup().get()
        return ViewModelProvider(host)[ChangeEmailViewModel::class.java].apply {
            updateLoginEmail(Store.MEMBER_EMAIL)
            getEnabled().observeForever { }
        }
    }

    /**
     * The second argument picks the field: false for the new email, true for its confirmation.
     */
    private fun ChangeEmailViewModel.enter(email: String, confirmation: String) {
        onEmailInputChanged(email, false)
        onEmailInputChanged(confirmation, true)
    }

    /**
     * Observes the events before clicking so the result is not missed, then waits on the session's
     * loop until the first state arrives and returns it.
     */
    private fun ChangeEmailViewModel.submitAndAwait(): AccountOperationState {
        var state: AccountOperationState? = null
        getEvents().observeForever { state = it.content }
        onSubmitClick()
        MemberSession.waitFor { state != null }
        return state!!
    }

    @Test
    fun aValidNewEmailTypedOnTheScreenBecomesTheLogin() {
        MemberSession.signIn(app)
        val host = Robolectric.buildActivity(ReservationsActivity::class.java, ReservationsActivity.createIntent(app)).setup().get()
        // Put on the back stack, as the account host shows it, so a successful change removes the
        // tag "email" that the test waits on.
        host.supportFragmentManager.beginTransaction().addToBackStack(null)
            .replace(host.fragmentContainerId(), ChangeEmailFragment.newInstance(Store.MEMBER_EMAIL), "email").commit()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.supportFragmentManager.findFragmentByTag("email")!!.requireView()
        assertEquals(Store.MEMBER_EMAIL, screen.findViewById<TextView>(R.id.change_email_current)!!.text.toString())

        screen.findViewById<EditText>(R.id.change_email_new)!!.setText("jordan.lee@example.com")
        screen.findViewById<EditText>(R.id.change_email_confirmation)!!.setText("jordan.lee@example.com")
        shadowOf(Looper.getMainLooper()).idle()
        // The submit button is the only Button directly inside the screen's root view.
        val submit = (screen as ViewGroup).children.filterIsInstance<Button>().single()
        assertTrue(submit.isEnabled)
        submit.performClick()

        // Success shows as the screen leaving; after that, the store holds the new email for
        // member 1001.
        MemberSession.waitFor { host.supportFragmentManager.findFragmentByTag("email") == null }
        assertEquals("jordan.lee@example.com", server.store.members.getValue(1001).email)
    }

    @Test
    fun anInvalidOrUnconfirmedOrUnchangedEmailCannotBeSubmitted() {
        val form = form()
        // An address with no top-level domain disables submit.
        form.enter("jordan.lee@example", "jordan.lee@example")
        assertFalse(form.getEnabled().value!!)
        // A confirmation that differs from the new email disables submit.
        form.enter("jordan.lee@example.com", "jordan.lee@example.org")
        assertFalse(form.getEnabled().value!!)
        // Entering the current email again also leaves submit disabled.
        form.enter(Store.MEMBER_EMAIL, Store.MEMBER_EMAIL)
        assertFalse(form.getEnabled().value!!)
    }

    @Test
    fun anEmailOfAnotherAccountShowsTheServersMessage() {
        val other = server.store.members.getValue(1001)
        // Adds member 2002, who already owns the email about to be entered; it reuses member
        // 1001's since value.
        server.store.members[2002] = Member(2002, "taken@example.com", "Other123!", "Sam", "Kim", null, null, 0, 0, true, "7000999", other.since)
        val form = form()
        form.enter("taken@example.com", "taken@example.com")

        // The cast fails the test if the result is not an Error.
        val state = form.submitAndAwait() as AccountOperationState.Error
        assertTrue(state.message, state.message.contains("already used by another account"))
        // The rejected request left member 1001's email as it was.
        assertEquals(Store.MEMBER_EMAIL, server.store.members.getValue(1001).email)
    }
}
