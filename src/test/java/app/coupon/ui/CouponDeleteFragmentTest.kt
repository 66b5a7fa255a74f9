/*
 * Shows CouponDeleteFragment over a home activity for a signed-in member, presses one of its two
 * buttons, then checks the stub server's wallet. confirm builds the host and the dialog and waits
 * until the dialog has a view; tap picks a button by position and waits until the dialog has been
 * removed.
 */
package app.coupon.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.reservations.MemberSession
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.TpsServer

/** Deleting a wallet coupon from its confirmation dialog, as the coupon list shows it. */
@RunWith(RobolectricTestRunner::class)
class CouponDeleteFragmentTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun confirm(customerCouponId: Int, name: String): Pair<FragmentActivity, CouponDeleteFragment> {
        MemberSession.signIn(app)
        val host = Robolectric.buildActivity(HomeScreenActivity::class.java, HomeScreenActivity.createHomeIntent(app, 0)).setup().get()
        val dialog = CouponDeleteFragment.newInstance(customerCouponId, name)
        dialog.show(host.supportFragmentManager, "deleteCoupon")
        MemberSession.waitFor { dialog.view != null }
        return host to dialog
    }

    private fun <T : View> View.all(type: Class<T>): List<T> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) }
        else listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this))

    /** The dialog's left (decline) or right (accept) button. */
    private fun CouponDeleteFragment.tap(right: Boolean) {
        // Buttons come in layout order, so index 1 is the right-hand one; adding or reordering
        // buttons in the layout changes which one is pressed.
        requireView().all(Button::class.java)[if (right) 1 else 0].performClick()
        MemberSession.waitFor { !isAdded }
    }

    @Test
    fun yesDeletesTheCouponFromTheWallet() {
        val (_, dialog) = confirm(601, "Ten off")
        // Among the texts that are not buttons, the second is the question, with the coupon's name
        // filled in.
        assertEquals("Are you sure you want to delete the coupon Ten off?", dialog.requireView().all(TextView::class.java).filter { it !is Button }[1].text.toString())

        dialog.tap(right = true)

        // Accepting removes coupon 601 from the server's wallet.
        assertFalse(server.store.wallet.containsKey(601))
    }

    @Test
    fun declineKeepsTheCouponAndAnUnknownCouponOnlyClosesTheDialog() {
        confirm(601, "Ten off").second.tap(right = false)
        assertTrue(server.store.wallet.containsKey(601))

        val walletBefore = server.store.wallet.keys.toSet()
        // Id 999 is not in the wallet, so accepting only closes the dialog and the wallet's keys
        // stay as they were.
        confirm(999, "Gone").second.tap(right = true)
        assertEquals(walletBefore, server.store.wallet.keys.toSet())
    }
}
