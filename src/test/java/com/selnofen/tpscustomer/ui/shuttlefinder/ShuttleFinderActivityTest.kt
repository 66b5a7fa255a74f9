/*
 * Robolectric tests that walk the shuttle finder from its entry to the live map and check both the
 * screen and what TpsServer's store records. Each test grants fine-location permission, starts the
 * app through AppRunner and opens ShuttleFinderActivity. listAt then pushes a made-up position
 * straight into the finder fragment's FacilityMapViewModel, and the rows are read by their first
 * text. Picking a row opens ShuttleFinderFragment2, whose FacilityMapViewModel2 is fed positions
 * the same way; the tests then wait on log lines, carRequested flags and dialogs found by fragment
 * tag.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import android.Manifest
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.airport4.FacilityMapViewModel
import app.airport4.FacilityMapViewModel2
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.home.HomeActions
import com.selnofen.tpscustomer.ui.home.HomeItem
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import org.junit.After
import app.airport.ui.InfoDialog
import com.selnofen.tpscustomer.AppRunner.texts
import com.selnofen.tpscustomer.AppRunner.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.TpsServer

@RunWith(RobolectricTestRunner::class)
class ShuttleFinderActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        // System properties live for the whole JVM, so without clearing them the flag and valet
        // facility set by one test would change the list and live map of later tests.
        System.clearProperty("remoteconfig.valetActiveTransactionATL2toBDL")
        System.clearProperty("tps.valet.facility")
    }


    private fun rows(list: RecyclerView): List<View> {
        // Robolectric does no real drawing, so the RecyclerView only gets child views after an
        // explicit measure and layout. The 6000 px height leaves room for every row these tests
        // expect, and the result counts laid-out rows, not adapter items.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun at(lat: Double, lng: Double) = Location("test").apply { latitude = lat; longitude = lng }

    /** The facility list of a started shuttle finder, with the device at [location] (what the fused location client hands it). */
    private fun listAt(activity: ShuttleFinderActivity, location: Location): RecyclerView {
        // single() throws unless exactly one ShuttleFinderFragment is attached, so the activity
        // must already be started.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ShuttleFinderFragment>().single()
        // Handing the position to the fragment-scoped view model skips the location client, so the
        // list depends only on the given coordinates.
        ViewModelProvider(fragment)[FacilityMapViewModel::class.java].updateUserLocation(location)
        return fragment.requireView().findViewWithTag<View>("binding_1") as RecyclerView
    }

    @Test
    fun memberTapsFindShuttleOnHomeAndSeesTheFacilityWhoseGeofenceTheyStandIn() {
        // The flag's remote value, given as its setting.
        System.setProperty("remoteconfig.valetActiveTransactionATL2toBDL", "true")
        // Granted before the start so the location lookup is allowed once the finder opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The start fetches the GPS service's token; then the member signs in and comes back home.
        AppRunner.start()
        MemberSession.signIn(app)
        val home = AppRunner.open(HomeScreenActivity.createHomeIntent(app, R.id.dest_home_screen))
        // The lambda re-reads the adapter on every call because home fills its cards
        // asynchronously. Each safe call yields an empty list while the views or adapter are not
        // there yet.
        val cards = { (home.findViewById<ViewGroup>(R.id.main_content)?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as HomeActions?)?.currentList.orEmpty() }
        AppRunner.waitFor { cards().any { it is HomeItem.BdlFindShuttleButton } }
        // The card's own onClick is called instead of clicking a view, so the home list needs no
        // layout.
        cards().filterIsInstance<HomeItem.BdlFindShuttleButton>().single().onClick()

        val finder = AppRunner.next(home) as ShuttleFinderActivity
        // At SEA Park & Fly's lot, inside its fence (the GPS service draws one around each facility).
        val list = listAt(finder, at(47.4399, -122.2960))
        // Two rows: the nearby-airports header and the one facility whose fence holds the
        // position.
        AppRunner.waitFor { rows(list).size == 2 }
        assertEquals(listOf(app.getString(R.string.title_nearby_airports), "SEA Park & Fly"), rows(list).map { texts(it).first() })
    }

    /**
     * No member signs in here, so no row comes from a stay; -1 is passed to createIntent as it
     * stands.
     */
    private fun finder(): ShuttleFinderActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppRunner.start()
        return AppRunner.open(ShuttleFinderActivity.createIntent(app, -1)) as ShuttleFinderActivity
    }

    @Test
    fun outsideEveryFenceTheFacilitiesOfTheNearbyAirportShowInTheirOrder() {
        val list = listAt(finder(), at(47.4450, -122.2990))
        // Three rows: the header and both facilities of the airport, checked in order.
        AppRunner.waitFor { rows(list).size == 3 }
        assertEquals(listOf(app.getString(R.string.title_nearby_airports), "SEA Park & Fly", "SEA Valet Garage"), rows(list).map { texts(it).first() })
    }

    /**
     * Signs the member in (their valet stay T-9101 at SEA Valet Garage linked to them), picks the
     * garage in the shuttle finder's list and gives [guests] guests when its live map asks (null: Cancel).
     */
    private fun liveMapOfTheValetGarage(server: TpsServer, guests: Int?): ShuttleFinderFragment2 {
        // Gives stay T-9101 the customer of stay T-9001, so the signed-in member owns it; !!
        // throws if the store lacks either stay.
        server.store.stays["T-9101"]!!.customerId = server.store.stays["T-9001"]!!.customerId
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        MemberSession.signIn(app)
        // newServer = false keeps the server the test already started, along with the change just
        // made to its store.
        AppRunner.next(AppRunner.launch(newServer = false))
        val finder = AppRunner.open(ShuttleFinderActivity.createIntent(app, -1)) as ShuttleFinderActivity
        val list = listAt(finder, at(47.4450, -122.2990))
        // The facility of the active stay comes first.
        AppRunner.waitFor { rows(list).size == 4 }
        assertEquals("SEA Valet Garage", texts(rows(list)[1]).first())
        // Row 0 is the header, so index 1 is the garage checked just above.
        rows(list)[1].performClick()

        // The guests were never given: the map asks for them before it follows the shuttles.
        val dialog = { finder.supportFragmentManager.findFragmentByTag("NumberOfGuestsInShuttleDialogFragment")?.view }
        AppRunner.waitFor { dialog() != null }
        if (guests == null) dialog()!!.requireViewById<Button>(R.id.guests_cancel).performClick()
        else {
            // The spinner position is guests - 1, so 3 guests selects position 2.
            dialog()!!.requireViewById<Spinner>(R.id.guests_spinner).setSelection(guests - 1)
            dialog()!!.requireViewById<Button>(R.id.guests_submit).performClick()
        }
        // Waiting for the dismissal means the map has its answer before the caller feeds it
        // positions.
        AppRunner.waitFor { dialog() == null }
        return finder.supportFragmentManager.fragments.filterIsInstance<ShuttleFinderFragment2>().single()
    }

    @Test
    fun theLiveMapOfAPickedFacilityAsksTheGuestsAndAtTheCurbSendsTheLocationAndPreparesTheValetCar() {
        val server = TpsServer.startForApp()
        val map = liveMapOfTheValetGarage(server, 3)

        // The banner over the map: the pick-up text, in turn with the valet's answer.
        val screen = map.requireView() as ViewGroup
        // single() requires the map's root to hold exactly one direct TextView child, the banner.
        val banner = (0 until screen.childCount).map { screen.getChildAt(it) }.filterIsInstance<TextView>().single()
        // Counts the log lines sent for three guests. The misc/log route stores each one as the
        // level, a colon and the message, so matching the suffix ignores the level.
        val sent = { server.store.logs.count { it.endsWith("at SEA Valet Garage for 3") } }
        // At the terminal, 300 m short of its pick-up areas (what the location client reports).
        val model = ViewModelProvider(map)[FacilityMapViewModel2::class.java]
        model.onLocation(at(47.4482, -122.3085))
        AppRunner.waitFor { sent() == 1 }
        // Idling the main looper 50 times with 10 ms pauses gives pending work about half a
        // second. The asserts below therefore see a settled banner rather than one about to
        // change.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(View.VISIBLE, banner.visibility)
        // This is the same text as the cms entry pickMeUpOutside served by the content route.
        assertEquals("Walk to the pick-up area to call the shuttle.", banner.text)
        assertFalse(server.store.stays["T-9101"]!!.carRequested)

        // At the curb's pick-up area: the valet is asked for the car.
        model.onLocation(at(47.4512, -122.3085))
        AppRunner.waitFor { sent() == 2 }
        AppRunner.waitFor { server.store.stays["T-9101"]!!.carRequested }
        // This is the text of the cms entry getMyCarReadyResponse.
        AppRunner.waitFor { banner.text == "Your car will be ready in about 15 minutes." }
    }

    @Test
    fun guestsNotGivenTheLocationGoesWithNone() {
        val server = TpsServer.startForApp()
        val map = liveMapOfTheValetGarage(server, null)
        ViewModelProvider(map)[FacilityMapViewModel2::class.java].onLocation(at(47.4512, -122.3085))
        AppRunner.waitFor { server.store.logs.any { it.endsWith("at SEA Valet Garage for 0") } }
    }

    @Test
    fun atTheValetFacilityAMemberWithoutAValetStayTypesTheTicketAndOneTheValetDoesNotKnowShowsTheError() {
        // The garage is the valet facility, whose car is brought on the member's request; the member has no valet stay.
        System.setProperty("tps.valet.facility", "2")
        val server = TpsServer.startForApp()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        MemberSession.signIn(app)
        AppRunner.next(AppRunner.launch(newServer = false))
        fun send(ticket: String): FragmentManager {
            // The garage picked in the list: its live map opens the ticket prompt, "Bring my car" off while none is typed.
            val finder = AppRunner.open(ShuttleFinderActivity.createIntent(app, -1)) as ShuttleFinderActivity
            val list = listAt(finder, at(47.4450, -122.2990))
            // Three rows, against four in liveMapOfTheValetGarage, where the member owns a stay.
            AppRunner.waitFor { rows(list).size == 3 }
            rows(list)[2].performClick()
            val map = { finder.supportFragmentManager.fragments.filterIsInstance<ShuttleFinderFragment2>().singleOrNull() }
            // The valet prompt is a child of the map fragment, so it lives in the map's
            // childFragmentManager rather than the activity's.
            AppRunner.waitFor { map()?.childFragmentManager?.findFragmentByTag("ValetDialogFragment")?.view != null }
            val fm = map()!!.childFragmentManager
            val valet = views(fm.findFragmentByTag("ValetDialogFragment")!!.requireView())
            val bring = valet.filterIsInstance<Button>().single { it.text == app.getString(R.string.shuttle_map_notify_valet_title) }
            assertFalse(bring.isEnabled)
            valet.filterIsInstance<EditText>().single().setText(ticket)
            bring.performClick()
            // The confirmation names the ticket and the facility; its OK tells the valet.
            AppRunner.waitFor { fm.findFragmentByTag("NotifyValetDialogFragment")?.view != null }
            val confirm = views(fm.findFragmentByTag("NotifyValetDialogFragment")!!.requireView())
            // The body is formatted with the upper-cased ticket, so "v-1002" must appear as
            // "V-1002".
            assertTrue(texts(confirm.first()).contains(app.getString(R.string.shuttle_map_notify_valet_body, ticket.uppercase(), "SEA Valet Garage")))
            confirm.filterIsInstance<Button>().single { it.text == app.getString(R.string.ok) }.performClick()
            // The same manager later holds the error InfoDialog, so the caller checks it there.
            return fm
        }

        // V-1002 is a ticket of the ATL garage: this valet does not know it.
        val fm = send("v-1002")
        AppRunner.waitFor { fm.fragments.any { it is InfoDialog && it.view != null } }
        assertTrue(texts(fm.fragments.filterIsInstance<InfoDialog>().single().requireView()).contains(app.getString(R.string.request_not_sent_body, "SEA Valet Garage")))
        assertFalse(server.store.stays["T-9102"]!!.carRequested)

        send("v-1001")
        AppRunner.waitFor { server.store.stays["T-9101"]!!.carRequested }
    }
}
