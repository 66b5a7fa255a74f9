/*
 * Walks a signed-in member from the launcher to the coupon wallet by tapping the home navigation
 * icon and then the discounts entry in the account list, and tests the wallet screen against the
 * stub server's wallet. Rows are found by their visible name after the list has been laid out,
 * since a RecyclerView binds rows only once it is measured. Each row's switch and edit icon are
 * reached through the parent of its name. Changes are checked both ways: a switch tap is checked
 * in the server's store, and store changes made by the test show up in the list after its next
 * load.
 */
package app.coupon.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import app.reservations.MemberSession
import com.google.android.material.snackbar.SnackbarContentLayout
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.views
import com.selnofen.tpscustomer.Activities.MyCouponsActivity
import com.selnofen.tpscustomer.ui.discountsandcoupons.DiscountsActivity
import com.selnofen.tpscustomer.ui.qrcodescanner.ScanQrCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.TpsServer
import stubs.server.WalletCoupon

/** The member's coupon wallet, opened from the account menu's discounts entry by a member started from the launcher. */
@RunWith(RobolectricTestRunner::class)
class CouponsFragmentTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * Lays out the view with the given id so its rows get bound, then returns every view under the
     * window's decor view.
     */
    private fun Activity.layOut(id: Int): List<View> {
        AppRunner.layOut(findViewById<View>(id)!!)
        return views(window.decorView)
    }

    /**
     * The first TextView in the list whose text equals text exactly, or null, so a partial name
     * does not match.
     */
    private fun Activity.text(text: String) = layOut(R.id.recyclerView).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    private fun wallet(): DiscountsActivity {
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false))
        AppRunner.waitFor { home.findViewById<View>(R.id.nav_icon)?.isShown == true }
        home.requireViewById<View>(R.id.nav_icon).performClick()
        val account = AppRunner.next(home)
        val discounts = app.getString(R.string.menu_parking_history)
        // Waits until the account list has bound the entry whose text is
        // R.string.menu_parking_history before tapping it.
        AppRunner.waitFor { account.layOut(R.id.item_list).filterIsInstance<TextView>().any { it.text.toString() == discounts } }
        account.layOut(R.id.item_list).filterIsInstance<TextView>().first { it.text.toString() == discounts }.performClick()
        return AppRunner.next(account) as DiscountsActivity
    }

    /** The switch on the row of the coupon named [name]. */
    private fun Activity.switchOf(name: String): Switch {
        AppRunner.waitFor { text(name) != null }
        // The switch is in the same row as the name, so it is looked up from the name's parent.
        return (text(name)!!.parent as View).requireViewById(R.id.coupon_used_switch)
    }

    @Test
    fun theWalletListsTheMembersCouponsAndTheirSwitchTurnsOneOn() {
        val activity = wallet()
        val valet = activity.switchOf("15% Off Valet")
        // The self-park coupon starts switched on and the valet one off.
        assertTrue(activity.switchOf("10% Off Self Park").isChecked)
        assertFalse(valet.isChecked)
        assertEquals("Only the best discount is applied.", activity.requireViewById<TextView>(R.id.discounts_title).text.toString())

        valet.performClick()

        // Turning the valet coupon on sets its statusId to 1 on the server, and after that the
        // list shows its switch checked.
        AppRunner.waitFor { server.store.wallet.getValue(602).statusId == 1 }
        AppRunner.waitFor { activity.switchOf("15% Off Valet").isChecked }
    }

    /**
     * Waits until a snackbar shows exactly the text of the given string resource.
     */
    private fun Activity.snackbar(text: Int) =
        AppRunner.waitFor { views(window.decorView).filterIsInstance<SnackbarContentLayout>().any { it.messageView.text.toString() == app.getString(text) } }

    @Test
    fun aCouponGoneFromTheServerShowsTheErrorAndLeavesTheListAndDeletingOneSaysItIsNotFound() {
        val activity = wallet()
        val valet = activity.switchOf("15% Off Valet")
        // The coupon is removed on the server after its row is shown, so the following tap fails.
        server.store.wallet.remove(602)

        valet.performClick()

        activity.snackbar(R.string.error_something_went_wrong)
        // After the failure the row leaves the list.
        AppRunner.waitFor { activity.text("15% Off Valet") == null }

        // The delete dialog's error goes to the app's message queue, which the wallet shows.
        server.store.wallet.remove(601)
        (activity.text("10% Off Self Park")!!.parent as View).requireViewById<View>(R.id.coupon_edit).performClick()
        AppRunner.waitFor { (activity.supportFragmentManager.findFragmentByTag("CouponDeleteFragment") as DialogFragment?)?.view != null }
        // Index 1 is the delete dialog's accept button.
        views((activity.supportFragmentManager.findFragmentByTag("CouponDeleteFragment") as DialogFragment).requireView()).filterIsInstance<Button>()[1].performClick()
        activity.snackbar(R.string.could_not_find_that_coupon)
    }

    @Test
    fun aCouponsNameOpensThePagerOnItsCardAndTurningAPageMovesTheIndicator() {
        val activity = wallet()
        activity.switchOf("15% Off Valet")

        activity.text("15% Off Valet")!!.performClick()
        // Tapping the name starts MyCouponsActivity, which AppRunner then brings up.
        val pager = AppRunner.open(shadowOf(activity).nextStartedActivity) as MyCouponsActivity
        val viewPager = pager.requireViewById<ViewPager>(R.id.view_pager)
        val indicators = pager.requireViewById<ViewGroup>(R.id.progress_layout)
        fun card() = AppRunner.texts(pager.supportFragmentManager.fragments.single { it.isResumed }.requireView())
        // The pager opens on the tapped card: index 1 of the two coupons, with the second of the
        // two indicators selected.
        assertEquals(1, viewPager.currentItem)
        assertEquals(listOf(false, true), (0 until indicators.childCount).map { indicators.getChildAt(it).isSelected })
        // The card's first three texts are the name, the description, and the name with its code.
        assertEquals(listOf("15% Off Valet", "Save 15% on valet parking.", "15% Off Valet: CPN-502-VALET"), card().take(3))

        // Setting the page in code moves the indicator just as turning a page does.
        viewPager.currentItem = 0
        AppRunner.waitFor { card().first() == "10% Off Self Park" }
        assertEquals(listOf(true, false), (0 until indicators.childCount).map { indicators.getChildAt(it).isSelected })
    }

    @Test
    fun theScanRowOpensTheScannerWhoseCouponTheListLoadsAndADeleteIconDeletesItOnceConfirmed() {
        val activity = wallet()
        activity.switchOf("10% Off Self Park")

        // The click is handled by the icon's parent row, not by the icon.
        activity.requireViewById<View>(R.id.call_to_action_icon).let { (it.parent as View).performClick() }
        // The scanner is started for a result, which is how the wallet learns that it has ended.
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ScanQrCodeActivity::class.java.name, scan.component!!.className)
        // The scanner added a coupon to the wallet (ScanQrCodeActivityTest) and ends with OK: the list loads it.
        server.store.wallet[603] = WalletCoupon(603, 1001, 503, 1)
        // Returning OK with no data is enough for the list to load the new coupon.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, null)
        AppRunner.waitFor { activity.text("20% Off at PDX") != null }

        (activity.text("10% Off Self Park")!!.parent as View).requireViewById<View>(R.id.coupon_edit).performClick()
        val confirm = activity.supportFragmentManager
        AppRunner.waitFor { (confirm.findFragmentByTag("CouponDeleteFragment") as DialogFragment?)?.view != null }
        views((confirm.findFragmentByTag("CouponDeleteFragment") as DialogFragment).requireView()).filterIsInstance<Button>()[1].performClick()
        // A confirmed delete removes the row from the list and coupon 601 from the server.
        AppRunner.waitFor { activity.text("10% Off Self Park") == null }
        assertFalse(server.store.wallet.containsKey(601))
    }
}
