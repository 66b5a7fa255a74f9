/*
 * Opens FeaturesActivity directly with the corporate-discount link and works the page through its
 * views alone: the code field by id, and the confirmation checkbox and apply button found by
 * walking the view tree. After applying, the outcome is read from the stub server's member record
 * and from the dialog the activity shows. The two dialogs are told apart by their fragment tags
 * and checked through their arguments.
 */
package app.coupon.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.reservations.MemberSession
import com.selnofen.tpscustomer.ui.account.FeaturesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.TpsServer

/** A company code typed on the corporate-discount page, which the site's account link opens. */
@RunWith(RobolectricTestRunner::class)
class CorporateDiscountFragmentTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun open(): FragmentActivity {
        MemberSession.signIn(app)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://selnofen.com/account#/account/corporate-discount"))
        // setup() takes the activity through create, start and resume, so the fragment's view
        // exists when it returns.
        return Robolectric.buildActivity(FeaturesActivity::class.java, link).setup().get()
    }

    private fun FragmentActivity.page(): View =
        supportFragmentManager.fragments.filterIsInstance<CorporateDiscountFragment>().single().requireView()

    /**
     * Types code, taps the only checkbox when confirmed is set, idles, and returns the one button
     * that is not a checkbox. A CheckBox is itself a Button, hence the filter.
     */
    private fun FragmentActivity.submit(code: String, confirmed: Boolean = true): Button {
        val page = page()
        page.requireViewById<EditText>(R.id.input).setText(code)
        if (confirmed) page.all(CheckBox::class.java).single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return page.all(Button::class.java).single { it !is CheckBox }
    }

    /**
     * Depth-first over the tree. A ViewGroup is never matched itself, only the leaves under it.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) }
        else listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this))

    private fun FragmentActivity.dialog(tag: String): DialogFragment? =
        supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun aKnownCompanyCodeJoinsTheMembersCompany() {
        val activity = open()
        // A lower-case code, which the server stores as ACME.
        val apply = activity.submit("acme")
        assertTrue(apply.isEnabled)

        apply.performClick()
        MemberSession.waitFor { activity.dialog("singleButtonDialog") != null }

        assertEquals("ACME", server.store.members.getValue(1001).groupCode)
        // The success dialog's title comes from its arguments under titleKey.
        assertTrue(activity.dialog("singleButtonDialog")!!.requireArguments().getString("titleKey")!!.endsWith("discount added"))
    }

    @Test
    fun applyNeedsTheConfirmationAndACodeAndAnUnknownCodeShowsTheServersError() {
        val activity = open()
        assertFalse(activity.submit("ACME", confirmed = false).isEnabled)
        // A code of spaces only keeps apply disabled, even with the box ticked.
        assertFalse(activity.submit("  ").isEnabled)

        // The tick from the submit before this one is still on, since confirmed = false only skips
        // the tap, so apply here can be pressed.
        val apply = activity.submit("NOPE", confirmed = false)
        apply.performClick()
        MemberSession.waitFor { activity.dialog("reservationsFragment") != null }

        // An unknown code shows the server's message in the dialog tagged reservationsFragment,
        // and the member is left with no group code.
        assertEquals("The company code NOPE is not valid.", activity.dialog("reservationsFragment")!!.requireArguments().getCharSequence("messageKey").toString())
        assertNull(server.store.members.getValue(1001).groupCode)
    }
}
