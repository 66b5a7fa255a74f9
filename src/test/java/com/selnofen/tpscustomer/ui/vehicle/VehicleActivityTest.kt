package com.selnofen.tpscustomer.ui.vehicle

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.reservations.MemberSession
import app.vehicle.add.CheckoutStepFragment
import com.selnofen.tpscustomer.AppRunner
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.TpsServer

@RunWith(RobolectricTestRunner::class)
class VehicleActivityTest {
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun textView(activity: Activity, text: String) =
        views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    @Test
    fun memberSeesTheirCarAndCanOpenAddingOne() {
        TpsServer.startForApp()
        val app = RuntimeEnvironment.getApplication()
        MemberSession.signIn(app)
        val activity = AppRunner.open(Intent(app, VehicleActivity::class.java)) as FragmentActivity

        AppRunner.waitFor { views(activity.window.decorView).filterIsInstance<TextView>().any { it.text.contains("ABC1234") } }
        textView(activity, "Add a new car")!!.performClick()
        AppRunner.waitFor { activity.supportFragmentManager.findFragmentByTag(CheckoutStepFragment::class.java.simpleName) != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(CheckoutStepFragment::class.java.simpleName))
    }
}
