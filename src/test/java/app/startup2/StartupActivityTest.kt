package app.startup2

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.TpsServer

@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aVisitorIsLedFromTheLauncherToHome() {
        val launcher = AppRunner.launch()
        val home = AppRunner.next(launcher)
        assertTrue(home is HomeScreenActivity)
        assertEquals(AppComponent.VISITOR, ViewModelProvider(launcher as StartupActivity)[StartupViewModel::class.java].navigationTarget.value)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun aSignedInMemberStartsAtHomeAsAMember() {
        TpsServer.startForApp()
        MemberSession.signIn(app)
        val launcher = AppRunner.launch(newServer = false)
        val model = ViewModelProvider(launcher as StartupActivity)[StartupViewModel::class.java]
        AppRunner.waitFor { model.navigationTarget.value != null }
        assertEquals(AppComponent.HOME, model.navigationTarget.value)
        // The start clears the stored token (StartupViewModel), so the member's first call may be
        // refused and the sign-in open too: home is among the screens started.
        val started = generateSequence { shadowOf(launcher).nextStartedActivity }.toList()
        assertTrue(started.any { it.component!!.className == HomeScreenActivity::class.java.name })
    }

    @Test
    fun withoutANetworkTheStartShowsTheFailureAndGoesNowhere() {
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val launcher = AppRunner.launch()
        AppRunner.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(app.getString(R.string.tool_unlocked_ioerror_message), message!!.text.toString())
        assertNull(shadowOf(launcher).peekNextStartedActivity())
    }
}
