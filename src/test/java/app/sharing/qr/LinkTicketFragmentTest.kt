/*
 * Tests that the drawer's link-ticket screen lists pickup facilities and that picking one, or
 * none, opens the QR scanner. A scanned code then attaches the ticket to the signed-in member on
 * the test server. The test signs the member in, launches home and opens the drawer entry through
 * `openLinkTicket`. It checks the rows, reads the scanner intents that taps queue on the home
 * activity's shadow, and reopens the first intent so the camera can deliver a code.
 */
package app.sharing.qr

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.texts
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import com.selnofen.tpscustomer.ui.qrcodescanner.ScanQrCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.Camera
import stubs.server.TpsServer

/** Linking a valet ticket: the drawer's entry lists the facilities, a facility (or none) opens the scanner, the scan links the ticket. */
@RunWith(RobolectricTestRunner::class)
class LinkTicketFragmentTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server here, and `stop`
     * shuts it down afterwards.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()


    /**
     * Robolectric runs no real layout pass, so the list is measured and laid out in a 1080 by 6000
     * pixel box to create its row views. Only rows that fit in that box appear in the returned
     * list.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(0, 0)
        layout(0, 0, 1080, 6000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** Opens the drawer's "Link valet ticket" over home and returns its facility list. */
    private fun HomeScreenActivity.openLinkTicket(): RecyclerView {
        val drawer = requireViewById<ViewGroup>(R.id.navigation_view).requireViewById<RecyclerView>(R.id.recycler_view)
        // The drawer's rows fill in asynchronously, so the entry is polled for before it is
        // clicked.
        AppRunner.waitFor { drawer.rows().any { texts(it).contains(app.getString(R.string.link_valet_ticket)) } }
        drawer.rows().first { texts(it).contains(app.getString(R.string.link_valet_ticket)) }.performClick()
        AppRunner.waitFor { supportFragmentManager.findFragmentByTag("LinkTicketFragment")?.view != null }
        // The fragment is found by its tag, and its own list shares the `recycler_view` id with
        // the drawer's list, so the lookup starts from the fragment's view.
        return supportFragmentManager.findFragmentByTag("LinkTicketFragment")!!.requireView().requireViewById(R.id.recycler_view)
    }

    @Test
    fun aMemberChoosesTheFacilityAndTheScannedTicketIsLinkedToTheirAccount() {
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity
        val list = home.openLinkTicket()

        // Only the facilities with pick-up (valet or shuttle on call) are listed, by "code - name".
        AppRunner.waitFor { list.rows().size == 3 }
        // `single()` requires each row to hold exactly one text, the "code - name" label.
        assertEquals(listOf("PDX - PDX Economy Lot", "SEA - SEA Park & Fly", "SEA - SEA Valet Garage"), list.rows().map { texts(it).single() })

        // Tapping the third row sends facility id 2 in the scanner intent. The default of 0 in
        // `getIntExtra` makes a missing extra fail the check rather than pass as -1.
        list.rows()[2].performClick()
        // `nextStartedActivity` removes the intent from the shadow's queue, so the next read sees
        // only the intent from the header tap.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ScanQrCodeActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("facilityIdKey", 0))
        // The "Scan ticket" header opens the scanner with no facility chosen.
        val screen = home.supportFragmentManager.findFragmentByTag("LinkTicketFragment")!!.requireView()
        screen.requireViewById<View>(R.id.warning_text).performClick()
        // A header tap passes -1 as the facility, meaning none was chosen.
        assertEquals(-1, shadowOf(home).nextStartedActivity.getIntExtra("facilityIdKey", 0))

        // The camera permission is granted before the scanner opens, so the scanner can reach the
        // camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The saved intent, with facility 2, is reopened as a real activity so the scan runs
        // against it.
        AppRunner.open(intent)
        assertTrue(Camera.showCode("V-1001"))
        // Linking is confirmed on the server side: stay T-9101 ends up with customer 1001.
        AppRunner.waitFor { server.store.stays["T-9101"]!!.customerId == 1001 }
    }
}
