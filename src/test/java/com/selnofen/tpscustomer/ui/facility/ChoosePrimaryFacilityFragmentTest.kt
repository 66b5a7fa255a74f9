/*
 * Checks how a member picks a favourite facility from the chooser opened by the account
 * change-location link, against a stub server. The pick helper builds FeaturesActivity from that
 * link and finds the chooser's list. It taps the row naming the facility and waits for the
 * chooser's add-favourite dialog, then returns the activity and a lambda that looks the dialog up
 * again. Tests confirm through that dialog and then read the member's favouriteLocationId from the
 * server's store, once with the server running and once after stopping it.
 */
package com.selnofen.tpscustomer.ui.facility

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner.texts
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.account.FeaturesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.TpsServer

/** The favourite (home) location, as the site's account link change-location opens its chooser. */
@RunWith(RobolectricTestRunner::class)
class ChoosePrimaryFacilityFragmentTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { runCatching { server.stop() } }


    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(list: RecyclerView): List<View> {
        // Measuring with 0 (unspecified) and laying out on a tall 1080 by 6000 area makes the
        // RecyclerView create views for its rows, so they can be searched without a real screen.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun FragmentActivity.chooser() =
        supportFragmentManager.fragments.filterIsInstance<ChoosePrimaryFacilityFragment>().single()

    /** Opens the chooser from the account link and taps [facility]; returns the screen and its confirm dialog. */
    private fun pick(facility: String): Pair<FragmentActivity, () -> Fragment?> {
        MemberSession.signIn(app)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://selnofen.com/account#/account/change-location"))
        val activity = Robolectric.buildActivity(FeaturesActivity::class.java, link).setup().get()
        // The chooser's list is found by its view tag, not by an id.
        val list = activity.chooser().requireView().findViewWithTag<View>("binding_1") as RecyclerView
        MemberSession.waitFor { rows(list).any { facility in texts(it) } }

        // single() requires exactly one row to contain the facility's name.
        rows(list).single { facility in texts(it) }.performClick()
        // A lambda rather than a value, so every call sees whether the dialog is currently
        // attached.
        val dialog = { activity.chooser().childFragmentManager.findFragmentByTag("AddFavoriteFacilityDialogFragment") }
        MemberSession.waitFor { dialog()?.view != null }
        return activity to dialog
    }

    /** The panel's right button, which the dialog names Add. */
    private fun confirm(dialog: Fragment) =
        buttons(dialog.requireView()).single { it.text == app.getString(R.string.add_favorite_facility_confirm) }.performClick()

    @Test
    fun aMemberPicksAFacilityAndConfirmsItAsTheirFavouriteLocation() {
        val (_, dialog) = pick("PDX Economy Lot")
        confirm(dialog()!!)

        MemberSession.waitFor { dialog() == null }
        // Member 1001's favourite must now be the picked facility's id, 3.
        assertEquals(3, server.store.members.getValue(1001).favoriteLocationId)
    }

    @Test
    fun aFailedSaveClosesTheDialogOnlyToShowWhyAndKeepsTheFavourite() {
        val (activity, dialog) = pick("ATL Covered Garage")
        // The server goes down before Add is pressed, so the save cannot reach it.
        server.stop()
        confirm(dialog()!!)

        val info = { activity.chooser().childFragmentManager.findFragmentByTag("InfoDialog") }
        MemberSession.waitFor { info() != null }
        assertEquals(null, dialog())
        // The store still holds the earlier favourite, 1.
        assertEquals(1, server.store.members.getValue(1001).favoriteLocationId)
    }
}
