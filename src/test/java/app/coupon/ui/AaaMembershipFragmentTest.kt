/*
 * Drives the membership page the way a member reaches it: the app is launched for a signed-in
 * member, then a view link to the account URL opens FeaturesActivity on that page. Helpers type
 * the number and ZIP into the page's fields and press its save view, idling the main looper so
 * that enablement follows the typed text. Outcomes are read in two places: the stub server's
 * record for member 1001, and the page itself, through finishing, a toast or the number it shows.
 */
package app.coupon.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.R
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.ui.account.FeaturesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.TpsServer

/** A membership number and ZIP code typed on the AAA page, which the site's account link opens. */
@RunWith(RobolectricTestRunner::class)
class AaaMembershipFragmentTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun open(): FragmentActivity {
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false))
        // The URL's fragment names the page, while the intent targets FeaturesActivity directly,
        // with the home activity as its context.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://selnofen.com/account#/account/aaa-membership"), home, FeaturesActivity::class.java)
        return AppRunner.open(link) as FragmentActivity
    }

    /** Types [number] and [zip]; returns whether the save action is enabled then. */
    private fun FragmentActivity.type(number: String, zip: String): Boolean {
        // single() fails if the fragment is missing or appears twice.
        val page = supportFragmentManager.fragments.filterIsInstance<AaaMembershipFragment>().single().requireView()
        shadowOf(Looper.getMainLooper()).idle()
        page.requireViewById<EditText>(R.id.aaa_number_input).setText(number)
        page.requireViewById<EditText>(R.id.aaa_zip_input).setText(zip)
        // Idling after setText lets the field listeners run before the save view's enabled state
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        return page.requireViewById<android.view.View>(R.id.badge_view).isEnabled
    }

    private fun FragmentActivity.save() {
        supportFragmentManager.fragments.filterIsInstance<AaaMembershipFragment>().single().requireView()
            .requireViewById<android.view.View>(R.id.badge_view).performClick()
    }

    @Test
    fun aValidMembershipIsSavedOnTheAccount() {
        val activity = open()
        // Sixteen digits and a five-digit ZIP enable save.
        assertTrue(activity.type("6202000000000001", "98101"))

        activity.save()
        // A saved membership closes the page.
        MemberSession.waitFor { activity.isFinishing }

        assertEquals("6202000000000001", server.store.members.getValue(1001).aaaNumber)
        assertEquals("98101", server.store.members.getValue(1001).aaaZip)
    }

    @Test
    fun saveNeedsSixteenDigitsAndAZipAndAMembershipAaaRefusesIsNotSaved() {
        val activity = open()
        // Fifteen digits keep save disabled, and so does a three-digit ZIP in the next line.
        assertFalse(activity.type("620200000000001", "98101"))
        assertFalse(activity.type("6202000000000001", "981"))

        // This entry passes the page's checks but is refused on save: the error toast shows, the
        // page stays open and nothing is stored on the member.
        assertTrue(activity.type("6202000000000001", "97220"))
        activity.save()
        MemberSession.waitFor { ShadowToast.getLatestToast() != null }

        assertEquals(app.getString(R.string.edit_aaa_snackbar_error_message), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(server.store.members.getValue(1001).aaaNumber)
    }

    @Test
    fun theMembershipsRemoveIconRemovesItOnceConfirmed() {
        // Seeds a stored membership before opening, so the page starts by showing it.
        server.store.members.getValue(1001).apply { aaaNumber = "6202000000000001"; aaaZip = "98101" }
        val activity = open()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AaaMembershipFragment>().single()
        MemberSession.waitFor { page.requireView().requireViewById<TextView>(R.id.aaa_member_number).text.toString() == "6202000000000001" }

        page.requireView().requireViewById<View>(R.id.aaa_delete_icon).performClick()
        // The confirmation dialog lives in the page's child fragment manager, not the activity's.
        MemberSession.waitFor { page.childFragmentManager.findFragmentByTag("ConfirmDialogFragment")?.view != null }
        val dialog = page.childFragmentManager.findFragmentByTag("ConfirmDialogFragment") as DialogFragment
        dialog.requireView().requireViewById<View>(R.id.aaa_delete_confirm).performClick()

        // Waits for the dialog to be removed before checking the store.
        MemberSession.waitFor { !dialog.isAdded }
        assertNull(server.store.members.getValue(1001).aaaNumber)
        // The page follows the server: the membership is no longer shown.
        MemberSession.waitFor { !page.requireView().requireViewById<View>(R.id.aaa_delete_icon).isShown }
        assertEquals("", page.requireView().requireViewById<TextView>(R.id.aaa_member_number).text.toString())
    }
}
