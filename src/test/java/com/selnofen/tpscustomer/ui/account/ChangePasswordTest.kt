/*
 * Tests the password screen, ChangeUsernameFragment, shown on a Reservations host over a stubs
 * server per test instance. open signs in, puts the fragment on the back stack under the tag
 * "password", and returns the host and the fragment. type fills the three fields found by view tag
 * and idles so the form re-checks its input. Success pops the screen and changes the store; a
 * rejection opens an InfoDialog in the fragment's own child manager.
 */
package com.selnofen.tpscustomer.ui.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.airport.ui.InfoDialog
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
import stubs.server.Store
import stubs.server.TpsServer

/**
 * Changing the password on its screen (ChangeUsernameFragment). The account host (MyAccountActivity)
 * is not built yet, so the screen is shown the way the host shows its account screens, over another
 * of the app's Hilt screens.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    /**
     * A new server and store for each test, since JUnit builds a new instance per test method.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun open(): Pair<ReservationsActivity, Fragment> {
        MemberSession.signIn(app)
        val host = Robolectric.buildActivity(ReservationsActivity::class.java, ReservationsActivity.createIntent(app)).setup().get()
        host.supportFragmentManager.beginTransaction().addToBackStack(null)
            .replace(host.fragmentContainerId(), ChangeUsernameFragment.newInstance(Store.MEMBER_EMAIL), "password").commit()
        shadowOf(Looper.getMainLooper()).idle()
        return host to host.supportFragmentManager.findFragmentByTag("password")!!
    }

    /** Types the current password, the new one and its confirmation into the form's three fields. */
    private fun View.type(current: String, new: String, confirmation: String) {
        // The fields are found by their tags: "0" holds the current password, "1" the new one and
        // "2" the confirmation.
        findViewWithTag<EditText>("0").setText(current)
        findViewWithTag<EditText>("1").setText(new)
        findViewWithTag<EditText>("2").setText(confirmation)
        // Idles so the form's reaction to the new texts reaches the submit button before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The submit button is the only Button directly inside the form's root.
     */
    private val View.submit get() = (this as ViewGroup).children.filterIsInstance<Button>().single()

    @Test
    fun aNewPasswordTypedOnTheScreenBecomesTheMembersPassword() {
        val (host, screen) = open()
        screen.requireView().type(Store.MEMBER_PASSWORD, "Garage2024", "Garage2024")
        assertTrue(screen.requireView().submit.isEnabled)

        screen.requireView().submit.performClick()

        // The screen leaving the manager marks success; only then is the stored password checked.
        MemberSession.waitFor { host.supportFragmentManager.findFragmentByTag("password") == null }
        assertEquals("Garage2024", server.store.members.getValue(1001).password)
    }

    @Test
    fun aWrongCurrentPasswordShowsTheServersMessageAndKeepsThePassword() {
        val (_, screen) = open()
        screen.requireView().type("NotMine123", "Garage2024", "Garage2024")
        screen.requireView().submit.performClick()

        // The dialog is looked up in the fragment's child manager, not the activity's, and its
        // text is read from the "messageKey" argument.
        MemberSession.waitFor { screen.childFragmentManager.findFragmentByTag("singleButtonDialog") != null }
        val dialog = screen.childFragmentManager.findFragmentByTag("singleButtonDialog") as InfoDialog
        assertEquals("The current password is incorrect.", dialog.requireArguments().getCharSequence("messageKey").toString())
        // After the failure the screen stays, so the member can retry.
        assertTrue(screen.isAdded)
        assertEquals(Store.MEMBER_PASSWORD, server.store.members.getValue(1001).password)
    }

    @Test
    fun aNewPasswordBreakingTheRuleOrNotConfirmedCannotBeSubmitted() {
        val (_, screen) = open()
        val form = screen.requireView()
        // "garage", all lowercase with no digit, keeps submit disabled, while "Garage2024" at 543
        // enables it.
        form.type(Store.MEMBER_PASSWORD, "garage", "garage")
        assertFalse(form.submit.isEnabled)
        // A confirmation that differs by one character keeps submit disabled.
        form.type(Store.MEMBER_PASSWORD, "Garage2024", "Garage2025")
        assertFalse(form.submit.isEnabled)
        // The same correct pair enables submit, so the rule and the mismatch were what kept it
        // disabled before.
        form.type(Store.MEMBER_PASSWORD, "Garage2024", "Garage2024")
        assertTrue(form.submit.isEnabled)
    }
}
