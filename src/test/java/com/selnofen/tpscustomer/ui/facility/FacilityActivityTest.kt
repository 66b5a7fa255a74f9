/*
 * Exercises the locations link flow against a stub server. It covers the airport and facility
 * list, a facility's details screen with its dialer, booking, airport and map links, and the entry
 * and exit procedure screens. Every test signs in first. details opens FeaturesActivity from the
 * link, follows to the activity it starts and clicks the named facility's row. procedures then
 * taps a procedure button on that screen, moves to the new activity and returns a lambda that
 * reads its checkbox steps. Helpers always read the topmost fragment's view through screen and
 * poll with waitFor, because content arrives asynchronously from the server.
 */
package com.selnofen.tpscustomer.ui.facility

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.airport3.SearchParkingParameters
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.layOut
import com.selnofen.tpscustomer.AppRunner.texts
import com.selnofen.tpscustomer.AppRunner.views
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.account.FeaturesActivity
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.TpsServer

/** The site's locations link: airports and facilities, a facility's details, its entry and exit procedures. */
@RunWith(RobolectricTestRunner::class)
class FacilityActivityTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() = MemberSession.signIn(app)

    @After
    fun stop() { runCatching { server.stop() } }

    /**
     * The last fragment in the manager is treated as the one on screen. It throws if that fragment
     * has no view.
     */
    private fun screen(activity: FragmentActivity) = activity.supportFragmentManager.fragments.last().requireView()

    private fun tap(activity: FragmentActivity, text: String) {
        // Waits until a TextView with exactly this text exists, then clicks the first match.
        MemberSession.waitFor { views(screen(activity)).any { it is TextView && it.text.toString() == text } }
        views(screen(activity)).first { it is TextView && it.text.toString() == text }.performClick()
    }

    /** From the locations link, the facility [name] picked in the list: its details screen. */
    private fun details(name: String): FragmentActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://selnofen.com/locations"))
        // Sets the class explicitly so the link opens FeaturesActivity. AppRunner.next then
        // returns the activity that FeaturesActivity went on to start.
        val activity = AppRunner.next(AppRunner.open(link.setClass(app, FeaturesActivity::class.java))) as FragmentActivity
        val list = views(screen(activity)).filterIsInstance<RecyclerView>().single()
        // Lays the list out on each poll so rows bound after loading become child views.
        MemberSession.waitFor { layOut(list); views(list).any { it is TextView && it.text.toString() == name } }
        views(list).first { it is TextView && it.text.toString() == name }.let { row ->
            generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
        // Done once the details screen shows the same name.
        MemberSession.waitFor { screen(activity).findViewById<TextView>(R.id.facility_name)?.text == name }
        return activity
    }

    /** The procedure steps shown, and the screen. */
    private fun procedures(from: Activity, button: String): Pair<FragmentActivity, () -> List<CheckBox>> {
        tap(from as FragmentActivity, button)
        val activity = AppRunner.next(from) as FragmentActivity
        // Re-reads the checkboxes on each call, because the screen may rebuild them.
        val steps = { views(screen(activity)).filterIsInstance<CheckBox>() }
        MemberSession.waitFor { steps().isNotEmpty() }
        return activity to steps
    }

    @Test
    fun aFacilityFromTheLocationsShowsItsDetailsDialerBookingAirportAndMap() {
        val activity = details("SEA Valet Garage")

        assertTrue(texts(screen(activity)).containsAll(listOf("2800 S 192nd St, SeaTac, WA", "206-555-0102")))
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:206-555-0102"))
        // Registers a dialer activity with Robolectric's package manager so a handler exists for
        // the tel: intent.
        shadowOf(activity.packageManager).addResolveInfoForIntent(dial,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } })
        tap(activity, "206-555-0102")
        assertEquals(dial.data, shadowOf(activity).nextStartedActivity.data)
        tap(activity, app.getString(R.string.facility_reserve))
        val booking = shadowOf(activity).nextStartedActivity
        assertEquals(MakeReservationActivity::class.java.name, booking.component!!.className)
        // The booking intent must carry search parameters for facility id 2.
        assertEquals(2L, booking.getParcelableExtra<SearchParkingParameters>("searchParkingParamsKey")!!.facilityId)

        // The facility's airport lists its facilities; another one opens its details and its map.
        tap(activity, "SEA / Seattle-Tacoma International")
        tap(activity, "SEA Park & Fly")
        MemberSession.waitFor { screen(activity).findViewById<TextView>(R.id.facility_name)?.text == "SEA Park & Fly" }
        tap(activity, app.getString(R.string.facility_show_map))
        MemberSession.waitFor { screen(activity).findViewById<TextView>(R.id.facility_map_address)?.text == "18220 International Blvd, SeaTac, WA" }
    }

    @Test
    fun theEntryProcedureListsItsStepsInOrderAndKeepsTheOnesTicked() {
        val (activity, steps) = procedures(details("SEA Park & Fly"), app.getString(R.string.facility_entry_procedures))

        // Only each checkbox's first text line, the step title, is compared, so step order is
        // checked and any further lines are ignored.
        assertEquals(listOf("Scan your QR code", "Take a ticket"), steps().map { it.text.lines().first() })
        steps().first().performClick()
        MemberSession.waitFor { steps().first().isChecked }
        // Ticking the first step leaves the second unticked.
        assertEquals(listOf(true, false), steps().map { it.isChecked })
        assertEquals(app.getString(R.string.facility_entry_procedures), activity.title)
    }

    @Test
    fun theExitProcedureShowsOnlyTheExitSteps() {
        val (_, steps) = procedures(details("SEA Park & Fly"), app.getString(R.string.facility_exit_procedures))

        assertEquals(listOf("Pay at the exit"), steps().map { it.text.lines().first() })
    }

    @Test
    fun aFacilityWithoutProceduresDoesNotKeepLoading() {
        val from = details("PDX Economy Lot")
        tap(from, app.getString(R.string.facility_entry_procedures))
        val activity = AppRunner.next(from) as FragmentActivity
        // A GONE status view means loading has ended even though no steps came back.
        MemberSession.waitFor { screen(activity).findViewById<View>(R.id.procedures_status)?.visibility == View.GONE }
        assertTrue(views(screen(activity)).none { it is CheckBox })
    }

    @Test
    fun aFacilityTheServerDoesNotKnowShowsWhy() {
        // Id 99 is one the stub server doesn't know, so the procedures screen shows the server's
        // message and a retry button.
        val activity = AppRunner.open(FacilityActivity.Companion(null).newIntentForEntryProcedures(app, 99, true)) as FragmentActivity
        MemberSession.waitFor { screen(activity).findViewById<View>(R.id.procedures_retry)?.visibility == View.VISIBLE }

        assertEquals("Facility 99 not found.", screen(activity).findViewById<TextView>(R.id.procedures_status)!!.text.toString())
    }

    @Test
    fun withTheServerDownARetryLoadsTheStepsOnceItAnswersAgain() {
        // Keeps the port so the server restarted below answers where the app already sends its
        // requests.
        val port = Uri.parse(server.url).port
        server.stop()
        val activity = AppRunner.open(FacilityActivity.Companion(null).newIntentForEntryProcedures(app, 1, true)) as FragmentActivity
        val retry = { screen(activity).findViewById<View>(R.id.procedures_retry)!! }
        MemberSession.waitFor { retry().visibility == View.VISIBLE }

        val again = TpsServer.start(port)
        // finally stops the restarted server even if an assertion fails. The @After stop of the
        // first server is wrapped in runCatching because that server is already down.
        try {
            retry().performClick()
            MemberSession.waitFor { views(screen(activity)).any { it is CheckBox } }
            // Once the steps load, retry is hidden again.
            assertEquals(View.GONE, retry().visibility)
        } finally {
            again.stop()
        }
    }
}
