/*
 * Runs sign-up end to end through AppRunner. The app is started up to home, and the register
 * screen is opened from it. Every field is filled, a facility is picked and the terms are accepted
 * before submitting. One test uses a fresh email and expects the welcome panel, a move to home and
 * a signed-in session. The other uses the seeded member's email and expects the in-use banner.
 */
package app.register

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.session.UserSessionPreferences
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import com.selnofen.tpscustomer.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Store

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private val app = RuntimeEnvironment.getApplication()

    /** From the launcher to home, then the sign-up that home's "Create account" opens, filled in. */
    private fun signUp(email: String): LoginActivity {
        val home = AppRunner.start()
        val screen = AppRunner.open(LoginActivity.createRegisterIntent(home)) as LoginActivity
        fun type(id: Int, text: String) = screen.requireViewById<EditText>(id).setText(text)
        type(R.id.register_first_name, "Ada")
        type(R.id.register_last_name, "Park")
        type(R.id.register_zip, "98101")
        type(R.id.register_phone, "2065550123")
        type(R.id.register_email, email)
        type(R.id.register_password, "Airport2024")
        type(R.id.register_confirm_password, "Airport2024")
        val facility = screen.requireViewById<Spinner>(R.id.register_facility)
        // The facility list fills in asynchronously. Waiting for more than one entry makes sure
        // that selecting position 1 lands on a loaded item.
        AppRunner.waitFor { (facility.adapter?.count ?: 0) > 1 }
        facility.setSelection(1)
        AppRunner.waitFor { true }
        screen.requireViewById<CheckBox>(R.id.register_terms).isChecked = true
        screen.requireViewById<View>(R.id.register_submit).performClick()
        return screen
    }

    @Test
    fun aNewMemberSignsUpIsWelcomedAndGoesHome() {
        val screen = signUp("ada.park@example.com")
        // Registration answers asynchronously, so the test waits for the welcome panel before
        // pressing its continue button.
        AppRunner.waitFor { screen.requireViewById<View>(R.id.register_welcome).isShown }
        screen.requireViewById<View>(R.id.register_continue).performClick()
        assertTrue(AppRunner.next(screen) is HomeScreenActivity)
        assertTrue(UserSessionPreferences(app).loggedIn)
    }

    @Test
    fun anEmailThatHasAnAccountIsRefusedWithTheServersMessage() {
        // Store.MEMBER_EMAIL already has an account in the server's store, so registration with it
        // is refused.
        val screen = signUp(Store.MEMBER_EMAIL)
        val banner = screen.requireViewById<TextView>(R.id.register_error_banner)
        AppRunner.waitFor { banner.isShown }
        assertEquals(app.getString(R.string.register_error_email_in_use), banner.text.toString())
        assertFalse(screen.requireViewById<View>(R.id.register_welcome).isShown)
    }
}
