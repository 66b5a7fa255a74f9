/*
 * Tests where the launcher sends the user. A visitor and a signed-in member both reach home, each
 * with its own navigation target on the startup view model. An app older than the server's minimum
 * stops at an update dialog, and so does a start with no network. `AppRunner` launches the start
 * activity and follows the activity it starts. Dialog cases read the latest dialog and then check
 * that no activity was queued.
 */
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
        // The view model is fetched through the launcher's own store, so this returns the instance
        // the activity used, with its final target.
        assertEquals(AppComponent.VISITOR, ViewModelProvider(launcher as StartupActivity)[StartupViewModel::class.java].navigationTarget.value)
        // The launcher finishes itself once it has handed off to home.
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun aSignedInMemberStartsAtHomeAsAMember() {
        TpsServer.startForApp()
        MemberSession.signIn(app)
        val launcher = AppRunner.launch(newServer = false)
        assertTrue(AppRunner.next(launcher) is HomeScreenActivity)
        assertEquals(AppComponent.HOME, ViewModelProvider(launcher as StartupActivity)[StartupViewModel::class.java].navigationTarget.value)
    }

    @Test
    fun anAppOlderThanTheServersMinimumShowsTheUpdateAndGoesNowhere() {
        // A version code of 0 makes the installed app older than the server's minimum.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 0L
        val launcher = AppRunner.launch()
        AppRunner.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(app.getString(R.string.getaway_app_update_dialog_body), message!!.text.toString())
        // The token and texts come meanwhile; the start still goes nowhere.
        val end = System.currentTimeMillis() + 1000
        AppRunner.waitFor { System.currentTimeMillis() > end }
        // `peekNextStartedActivity` reads the queue without removing anything, and null means
        // nothing was started.
        assertNull(shadowOf(launcher).peekNextStartedActivity())
    }

    @Test
    fun withoutANetworkTheStartShowsTheFailureAndGoesNowhere() {
        // Clearing the active network info makes the app see no connection.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val launcher = AppRunner.launch()
        AppRunner.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(app.getString(R.string.tool_unlocked_ioerror_message), message!!.text.toString())
        assertNull(shadowOf(launcher).peekNextStartedActivity())
    }
}
