/*
 * Exercises the sign-in screen against the stub server. It covers the seeded member's credentials,
 * a wrong password, password reset for a known and an unknown email, and the fingerprint sign-in
 * that reuses credentials remembered from an earlier form sign-in. signIn fills both fields and
 * waits for the login button to be enabled before clicking it. Outcomes are read from the stored
 * session, the server's token store or the InfoDialog the screen shows. The fingerprint tests
 * drive Robolectric's ShadowBiometricPrompt to succeed or cancel, and start and stop their own
 * server.
 */
package com.selnofen.tpscustomer.ui.login

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import android.widget.EditText
import app.airport.ui.InfoDialog
import app.session.UserSessionPreferences
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Store
import stubs.server.TpsServer
import android.hardware.biometrics.BiometricPrompt
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** From the launcher to home, then the sign-in that home's "Sign in" opens. */
    private fun openLogin(): LoginActivity {
        val home = AppRunner.start()
        // false opens the form without the fingerprint prompt; openFingerprintLogin passes true to
        // get it.
        return AppRunner.open(LoginActivity.createLoginIntent(home, false)) as LoginActivity
    }

    private fun signIn(login: LoginActivity, email: String, password: String) {
        login.requireViewById<EditText>(R.id.login_email).setText(email)
        login.requireViewById<EditText>(R.id.login_password).setText(password)
        val button = login.requireViewById<View>(R.id.login_button)
        AppRunner.waitFor { button.isEnabled }
        button.performClick()
    }

    /**
     * A sign-in failure's dialog sits in LoginFragment's child fragment manager. The reset answer
     * is found in the activity's own manager instead.
     */
    private fun infoDialogOf(login: LoginActivity) =
        login.supportFragmentManager.findFragmentByTag("LoginFragment")!!
            .childFragmentManager.findFragmentByTag(InfoDialog::class.java.simpleName) as InfoDialog?

    private fun messageOf(dialog: InfoDialog) = dialog.requireView().requireViewById<TextView>(R.id.dialog_message).text.toString()

    /** "Forgot password?" on the sign-in, then the email typed and sent; returns the answer's dialog. */
    private fun resetPassword(login: LoginActivity, email: String): InfoDialog {
        login.requireViewById<View>(R.id.login_forgot).performClick()
        AppRunner.waitFor { login.findViewById<EditText>(R.id.reset_email) != null }
        login.requireViewById<EditText>(R.id.reset_email).setText(email)
        val form = login.supportFragmentManager.findFragmentByTag("ForgotPasswordFragment")!!.requireView() as ViewGroup
        // The send button is taken as the first Button among the reset form's direct children.
        form.children.first { it is Button }.performClick()
        var dialog: InfoDialog? = null
        AppRunner.waitFor {
            dialog = login.supportFragmentManager.findFragmentByTag(InfoDialog::class.java.simpleName) as InfoDialog?
            dialog?.view != null
        }
        // waitFor returned only once dialog was set and had a view, so the non-null assertion
        // holds.
        return dialog!!
    }

    @Test
    fun theSeededMemberSignsInAndTheSignInCloses() {
        val login = openLogin()
        signIn(login, Store.MEMBER_EMAIL, Store.MEMBER_PASSWORD)
        AppRunner.waitFor { login.isFinishing }
        val session = UserSessionPreferences(app)
        assertTrue(session.loggedIn)
        // 1001 is the seeded member's customer id.
        assertEquals(1001, session.customerId)
    }

    @Test
    fun aWrongPasswordShowsTheServersAnswerAndNobodyIsSignedIn() {
        val login = openLogin()
        signIn(login, Store.MEMBER_EMAIL, "Wrong123!")
        AppRunner.waitFor { infoDialogOf(login)?.view != null }
        // The text is the server's message, compared literally rather than as an app string
        // resource.
        assertEquals("The email or password is incorrect.", messageOf(infoDialogOf(login)!!))
        // The sign-in stays open and the stored session stays signed out.
        assertFalse(login.isFinishing)
        assertFalse(UserSessionPreferences(app).loggedIn)
    }

    @Test
    fun aForgottenPasswordIsSentToTheMembersEmail() {
        val dialog = resetPassword(openLogin(), Store.MEMBER_EMAIL)
        assertEquals(app.getString(R.string.password_reset_success), messageOf(dialog))
    }

    @Test
    fun anEmailWithNoAccountIsNotFound() {
        val dialog = resetPassword(openLogin(), "nobody@example.com")
        assertEquals(app.getString(R.string.email_not_found_please_try_again), messageOf(dialog))
    }

    /**
     * Signs the member in with the form (which remembers the credentials), then opens the sign-in
     * again as it opens with the fingerprint prompt; returns it once the prompt shows.
     */
    private fun openFingerprintLogin(server: TpsServer): LoginActivity {
        val home = AppRunner.next(AppRunner.launch(newServer = false))
        val first = AppRunner.open(LoginActivity.createLoginIntent(home, false)) as LoginActivity
        signIn(first, Store.MEMBER_EMAIL, Store.MEMBER_PASSWORD)
        AppRunner.waitFor { first.isFinishing }
        // Clearing tokens after the form sign-in means any token present later comes from the
        // fingerprint sign-in alone.
        server.store.tokens.clear()
        val login = AppRunner.open(LoginActivity.createLoginIntent(home, true)) as LoginActivity
        // The screen opened with true must bring up a prompt before the test can answer it.
        AppRunner.waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        return login
    }

    @Test
    fun aRecognisedFingerprintSignsInWithTheRememberedCredentials() {
        val server = TpsServer.startForApp()
        val login = openFingerprintLogin(server)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppRunner.waitFor { login.isFinishing }
        // Exactly one token, for customer 1001: the remembered credentials signed the member in
        // again.
        assertEquals(listOf(1001), server.store.tokens.values.toList())
        server.stop()
    }

    @Test
    fun closingTheFingerprintPromptLeavesTheFormToTypeIn() {
        val server = TpsServer.startForApp()
        val login = openFingerprintLogin(server)
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        // An always-true wait, used only to let the cancellation be handled before the checks.
        AppRunner.waitFor { true }
        assertFalse(login.isFinishing)
        // No token was issued, so cancelling signed nobody in and the form can still be used.
        assertTrue(server.store.tokens.isEmpty())
        signIn(login, Store.MEMBER_EMAIL, Store.MEMBER_PASSWORD)
        AppRunner.waitFor { login.isFinishing }
        server.stop()
    }
}
