/*
 * Robolectric tests of the member's vehicle screen against TpsServer's car store. Each test signs
 * the member in, opens VehicleActivity through AppRunner and waits for a plate among the window's
 * TextViews, since the list loads asynchronously. Taps go to views found by their text, and the
 * outcome of a delete is checked both on screen and in server.store.cars.
 */
package com.selnofen.tpscustomer.ui.vehicle

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.reservations.MemberSession
import app.vehicle.add.CheckoutStepFragment
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.views
import com.selnofen.tpscustomer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.server.Car
import stubs.server.TpsServer

@RunWith(RobolectricTestRunner::class)
class VehicleActivityTest {
    /**
     * Matches the exact text and gives null when no TextView shows it.
     */
    private fun textView(activity: Activity, text: String) =
        views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    @Test
    fun memberSeesTheirCarAndCanOpenAddingOne() {
        TpsServer.startForApp()
        val app = RuntimeEnvironment.getApplication()
        MemberSession.signIn(app)
        val activity = AppRunner.open(Intent(app, VehicleActivity::class.java)) as FragmentActivity

        // contains is used here, unlike textView, so a plate sharing its TextView with other text
        // still matches.
        AppRunner.waitFor { views(activity.window.decorView).filterIsInstance<TextView>().any { it.text.contains("ABC1234") } }
        textView(activity, "Add a new car")!!.performClick()
        // The checkout step fragment is tagged with its class's simple name, so the wait looks it
        // up that way.
        AppRunner.waitFor { activity.supportFragmentManager.findFragmentByTag(CheckoutStepFragment::class.java.simpleName) != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(CheckoutStepFragment::class.java.simpleName))
    }

    /** Opens the member's vehicles, taps the car with [plate] and its delete icon. */
    private fun deleteCar(server: TpsServer, plate: String): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        MemberSession.signIn(app)
        val activity = AppRunner.open(Intent(app, VehicleActivity::class.java)) as FragmentActivity
        AppRunner.waitFor { views(activity.window.decorView).filterIsInstance<TextView>().any { it.text.contains(plate) } }
        // Tapping the car's text opens its detail, where the delete icon appears.
        views(activity.window.decorView).filterIsInstance<TextView>().first { it.text.contains(plate) }.performClick()
        AppRunner.waitFor { activity.findViewById<View>(R.id.vehicle_delete) != null }
        activity.requireViewById<View>(R.id.vehicle_delete).performClick()
        return activity
    }

    @Test
    fun memberDeletesACarAndTheListNoLongerShowsIt() {
        val server = TpsServer.startForApp()
        // Adds a second car for member 1001 beside the seeded car 301, so deleting this one leaves
        // 301 in place.
        server.store.cars[302] = Car(302, 1001, 10, 2, 2021, 1, "XYZ987")
        val activity = deleteCar(server, "XYZ987")
        // Waits until the plate is gone and the add option is back, which means the list has
        // reloaded.
        AppRunner.waitFor { views(activity.window.decorView).filterIsInstance<TextView>().none { it.text.contains("XYZ987") } && textView(activity, "Add a new car") != null }
        assertEquals(setOf(301), server.store.cars.keys)
    }

    @Test
    fun aCarOnAnUpcomingReservationIsKeptAndTheServersReasonShows() {
        val server = TpsServer.startForApp()
        deleteCar(server, "ABC1234")
        val message = "This vehicle is on an upcoming reservation."
        // The dialog opens some time after the tap, so the latest dialog is read again on each try
        // until its text matches the server's reason.
        AppRunner.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { views(it).filterIsInstance<TextView>().any { t -> t.text.toString() == message } } == true }
        // The refused delete leaves car 301 in the store.
        assertEquals(setOf(301), server.store.cars.keys)
    }
}
