/*
 * Shows the rate-app bottom sheet in a bare themed host activity and checks its primary button.
 * When some activity can view the store page, the button starts that view intent and the sheet is
 * dismissed; when none can, nothing is started. showSheet builds the host, shows the sheet under
 * the tag home uses and idles the main looper so the sheet has a view before the button is
 * touched.
 */
package com.selnofen.tpscustomer.ui.home

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.selnofen.tpscustomer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateAppBottomSheetTest {
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // The app theme is set before super.onCreate so the sheet's views can resolve the
            // app's theme attributes.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * The page the primary button is expected to put in the started intent's data.
     */
    private val store = Uri.parse("market://details?id=com.selnofen.tpscustomer")

    private fun showSheet(): Pair<Host, RateAppBottomSheet> {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val sheet = RateAppBottomSheet.createInstance()
        sheet.show(activity.supportFragmentManager, "RateAppBottomSheetFragment")
        shadowOf(Looper.getMainLooper()).idle()
        return activity to sheet
    }

    @Test
    fun rateButtonOpensTheStorePageAndClosesTheSheet() {
        val (activity, sheet) = showSheet()
        // Registers a resolving activity for the view intent in Robolectric's package manager.
        // Without it, as in the second test, nothing resolves.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, store),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" } }
        )

        sheet.requireView().findViewById<Button>(R.id.primary_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The started intent carries the store page as its data, and the sheet is gone from the
        // fragment manager.
        assertEquals(store, shadowOf(activity).nextStartedActivity.data)
        assertNull(activity.supportFragmentManager.findFragmentByTag("RateAppBottomSheetFragment"))
    }

    @Test
    fun withoutAStoreAppNothingIsOpened() {
        val (activity, sheet) = showSheet()
        sheet.requireView().findViewById<Button>(R.id.primary_button)!!.performClick()
        // With nothing able to handle the intent, no activity is started at all.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
