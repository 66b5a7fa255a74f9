/*
 * Robolectric tests of the member's parking history against a TpsServer whose store supplies the
 * stays, facilities and expense-provider links. open signs the member in and builds
 * FeaturesActivity from a VIEW intent carrying the account link, running it through create, start
 * and resume. rows reaches the list of the single TransactionListFragment, whose rows are laid out
 * by hand and read through texts.
 */
package com.selnofen.tpscustomer.ui.transaction

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.reservations.MemberSession
import app.transactions.detail.TransactionReceiptFragment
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
import stubs.server.TpsServer

/** The member's parking history, which the site's account link opens, and a stay's receipt. */
@RunWith(RobolectricTestRunner::class)
class TransactionHistoryTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server and store, and
     * stop ends it.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun open(): FragmentActivity {
        MemberSession.signIn(app)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://selnofen.com/account#/transaction-history"))
        return Robolectric.buildActivity(FeaturesActivity::class.java, link).setup().get()
    }

    private fun FragmentActivity.rows(): RecyclerView =
        supportFragmentManager.fragments.filterIsInstance<TransactionListFragment>().single()
            .requireView().requireViewById(R.id.transaction_list)

    /**
     * Recurses through the child views in order and keeps only TextView texts, so a row's texts
     * come out depth-first in layout order.
     */
    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else listOfNotNull((this as? TextView)?.text?.toString())

    @Test
    fun theHistoryListsTheMembersStaysAndARowOpensItsReceipt() {
        val activity = open()
        val list = activity.rows()
        // Three items: the invitation row and the two past stays.
        MemberSession.waitFor { (list.adapter?.itemCount ?: 0) == 3 }
        // Without this manual layout the RecyclerView has no child views to read under
        // Robolectric.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)

        // No expense provider is connected yet: the invitation heads the two past stays, latest first.
        assertEquals(app.getString(R.string.send_receipts_to_your_expense_provider), list.getChildAt(0).texts().single())
        val latest = list.getChildAt(1).texts()
        assertTrue(latest.toString(), latest.contains(server.store.facility(1).name))
        assertTrue(latest.toString(), latest.contains(app.getString(R.string.total_points_format, 523)))

        // Clicking the latest stay pushes TransactionReceiptFragment, which must be resumed before
        // its view is read.
        list.getChildAt(1).performClick()
        MemberSession.waitFor {
            activity.supportFragmentManager.fragments.any { it is TransactionReceiptFragment && it.isResumed }
        }
        val receipt = activity.supportFragmentManager.fragments.filterIsInstance<TransactionReceiptFragment>().single()
        val page = receipt.requireView().requireViewById<WebView>(R.id.web_web_view)
        // The receipt arrives as HTML data, so the wait reads the last data given to
        // loadDataWithBaseURL on the WebView's shadow and looks for the receipt number.
        MemberSession.waitFor { shadowOf(page).lastLoadDataWithBaseURL?.data?.contains("R-100001") == true }
    }

    @Test
    fun withAnExpenseProviderConnectedTheStaysComeWithoutTheInvitation() {
        // Status 1 with an email is what the expense routes treat as connected, which drops the
        // invitation row.
        server.store.members.getValue(1001).expense["Concur"] = 1 to "receipts@example.com"
        val list = open().rows()
        // Two items now, with only the stays.
        MemberSession.waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)

        val texts = (0 until list.childCount).flatMap { list.getChildAt(it).texts() }
        assertTrue(texts.toString(), app.getString(R.string.send_receipts_to_your_expense_provider) !in texts)
        assertTrue(texts.toString(), texts.contains(server.store.facility(3).name))
    }
}
