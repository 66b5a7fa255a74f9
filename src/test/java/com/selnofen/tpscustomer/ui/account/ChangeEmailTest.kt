package com.selnofen.tpscustomer.ui.account

import androidx.lifecycle.ViewModelProvider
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
import stubs.server.Member
import stubs.server.Store
import stubs.server.TpsServer

/**
 * Changing the login email. The account host is not built yet, so the view model comes from the
 * graph of another of the app's Hilt screens.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeEmailTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun form(): ChangeEmailViewModel {
        MemberSession.signIn(app)
        val host = Robolectric.buildActivity(ReservationsActivity::class.java, ReservationsActivity.createIntent(app)).setup().get()
        return ViewModelProvider(host)[ChangeEmailViewModel::class.java].apply {
            updateLoginEmail(Store.MEMBER_EMAIL)
            getEnabled().observeForever { }
        }
    }

    private fun ChangeEmailViewModel.enter(email: String, confirmation: String) {
        onEmailInputChanged(email, false)
        onEmailInputChanged(confirmation, true)
    }

    private fun ChangeEmailViewModel.submitAndAwait(): AccountOperationState {
        var state: AccountOperationState? = null
        getEvents().observeForever { state = it.content }
        onSubmitClick()
        MemberSession.waitFor { state != null }
        return state!!
    }

    @Test
    fun aValidNewEmailBecomesTheLogin() {
        val form = form()
        form.enter("jordan.lee@example.com", "jordan.lee@example.com")
        assertTrue(form.getEnabled().value!!)

        assertEquals(AccountOperationState.Idle, form.submitAndAwait())
        assertEquals("jordan.lee@example.com", server.store.members.getValue(1001).email)
    }

    @Test
    fun anInvalidOrUnconfirmedOrUnchangedEmailCannotBeSubmitted() {
        val form = form()
        form.enter("jordan.lee@example", "jordan.lee@example")
        assertFalse(form.getEnabled().value!!)
        form.enter("jordan.lee@example.com", "jordan.lee@example.org")
        assertFalse(form.getEnabled().value!!)
        form.enter(Store.MEMBER_EMAIL, Store.MEMBER_EMAIL)
        assertFalse(form.getEnabled().value!!)
    }

    @Test
    fun anEmailOfAnotherAccountShowsTheServersMessage() {
        val other = server.store.members.getValue(1001)
        server.store.members[2002] = Member(2002, "taken@example.com", "Other123!", "Sam", "Kim", null, null, 0, 0, true, "7000999", other.since)
        val form = form()
        form.enter("taken@example.com", "taken@example.com")

        val state = form.submitAndAwait() as AccountOperationState.Error
        assertTrue(state.message, state.message.contains("already used by another account"))
        assertEquals(Store.MEMBER_EMAIL, server.store.members.getValue(1001).email)
    }
}
