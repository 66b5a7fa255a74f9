/*
 * Checks the reservations screen under Robolectric against a server started for each test: the
 * past-trips list with its receipt dialog, and web links routed into the app. The store is
 * expected to hold two past stays for the signed-in member, the newest at facility 1, plus one
 * upcoming reservation numbered 700001.
 */
package com.selnofen.tpscustomer.ui.reservations

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.account.FeaturesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.TpsServer

@RunWith(RobolectricTestRunner::class)
class ReservationsActivityTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    @Test
    fun pastTripsListTheMembersStaysAndATapShowsTheStaysReceipt() {
        MemberSession.signIn(app)
        val activity = Robolectric.buildActivity(
            ReservationsActivity::class.java, ReservationsActivity.createIntent(app)
        ).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)

        // The check requires both the adapter count and childCount, meaning the data has arrived
        // and the rows are laid out.
        MemberSession.waitFor { list.adapter!!.itemCount == 2 && list.childCount == 2 }
        val latest = list.getChildAt(0)
        assertEquals(server.store.facility(1).name, latest.requireViewById<TextView>(android.R.id.text1).text.toString())

        latest.performClick()
        MemberSession.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The receipt is a WebView somewhere inside the dialog, so webViewIn searches the dialog's
        // view tree for it.
        val receipt = webViewIn(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // The receipt is loaded as an HTML string, so the facility name is looked for in that
        // data.
        assertTrue(shadowOf(receipt).lastLoadDataWithBaseURL.data.contains(server.store.facility(1).name))
    }

    @Test
    fun theSitesLinksOpenTheUpcomingReservationsOrOneReservationsConfirmation() {
        MemberSession.signIn(app)
        // The link is sent as a VIEW intent to FeaturesActivity, and next returns the
        // ReservationsActivity that it opens.
        fun follow(link: String) = AppRunner.next(AppRunner.open(Intent(Intent.ACTION_VIEW, Uri.parse(link), app, FeaturesActivity::class.java))) as ReservationsActivity

        val list = follow("https://selnofen.com/account#/my-reservations").requireViewById<RecyclerView>(R.id.recycler_view)
        MemberSession.waitFor { list.childCount == 1 }

        val reservation = follow("https://selnofen.com/account#/my-reservations/700001")
        MemberSession.waitFor { reservation.findViewById<TextView>(R.id.receipt_location)?.text?.isNotEmpty() == true }
        // The confirmation number is formatted through the same string resource, with a Long
        // argument.
        assertEquals(app.getString(R.string.confirmation_number, 700001L), reservation.requireViewById<TextView>(R.id.receipt_location).text.toString())
    }

    /**
     * A depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }
}
