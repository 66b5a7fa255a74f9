package app.reservations

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.airport3.SearchParkingParameters
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationActivity
import com.selnofen.tpscustomer.ui.reservations.ReservationsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Reservation
import stubs.server.Store
import stubs.server.TpsServer

/** The trip screens in their host (ReservationsActivity): a trip's details, the reservation look-up, a reservation's confirmation, cancelling. */
@RunWith(RobolectricTestRunner::class)
class TripScreensTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun host(): ReservationsActivity {
        MemberSession.signIn(app)
        return Robolectric.buildActivity(ReservationsActivity::class.java, ReservationsActivity.createIntent(app)).setup().get()
    }

    private fun trip(activity: ReservationsActivity): RecyclerView {
        MemberSession.waitFor { activity.findViewById<View>(R.id.facility_name)?.isShown == true }
        return activity.requireViewById(R.id.trip_list)
    }

    @Test
    fun theUpcomingReservationsListTheMembersReservationAndATapOpensItsTripWhoseDetailsButtonShowsTheConfirmation() {
        MemberSession.signIn(app)
        val activity = Robolectric.buildActivity(
            ReservationsActivity::class.java, ReservationsActivity.createIntent(app, activeBookings = true)
        ).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        val facility = server.store.facility(server.store.reservations.getValue(700001L).facilityId)

        MemberSession.waitFor { list.childCount == 1 }
        assertTrue(textsIn(list.getChildAt(0)).contains(facility.name))
        list.getChildAt(0).performClick()
        val trip = trip(activity)
        assertEquals(facility.name, activity.requireViewById<TextView>(R.id.facility_name).text.toString())
        assertTrue(activity.requireViewById<TextView>(R.id.address_text).text.contains(facility.address1))
        MemberSession.waitFor { activity.requireViewById<ImageView>(R.id.qr_code).drawable != null }
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.cancel_button).visibility)

        // Edit and Extend open the booking flow's search on this reservation (extending keeps its check-in).
        trip.requireViewById<Button>(R.id.edit_button).performClick()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(MakeReservationActivity::class.java.name, edit.component!!.className)
        assertEquals(700001L, edit.getParcelableExtra<SearchParkingParameters>("searchParkingParamsKey")!!.reservationId)
        trip.requireViewById<Button>(R.id.extend_button).performClick()
        val extend = shadowOf(activity).nextStartedActivity.getParcelableExtra<SearchParkingParameters>("searchParkingParamsKey")!!
        assertEquals(700001L, extend.reservationId)
        assertFalse(extend.isUpdatingCheckInAllowed)

        trip.requireViewById<Button>(R.id.subscription_button).performClick()
        MemberSession.waitFor { activity.findViewById<TextView>(R.id.receipt_location)?.text?.isNotEmpty() == true }
        assertEquals(app.getString(R.string.confirmation_number, 700001L), activity.requireViewById<TextView>(R.id.receipt_location).text.toString())
    }

    @Test
    fun theLookUpShowsTheFoundReservationsConfirmationAndAnUnknownNumberShowsItsError() {
        // As the drawer's "Reservation lookup" opens it.
        MemberSession.signIn(app)
        val activity = Robolectric.buildActivity(ReservationsActivity::class.java, ReservationsActivity.createLookupIntent(app)).setup().get()
        MemberSession.waitFor { activity.findViewById<View>(R.id.lookup_number) != null }
        val number = activity.requireViewById<EditText>(R.id.lookup_number)
        val submit = activity.requireViewById<Button>(R.id.lookup_submit)
        val error = activity.requireViewById<TextView>(R.id.lookup_error)
        assertEquals(View.GONE, error.visibility)

        number.setText("123456")
        activity.requireViewById<EditText>(R.id.lookup_email).setText(Store.MEMBER_EMAIL)
        MemberSession.waitFor { submit.isEnabled }
        submit.performClick()
        MemberSession.waitFor { error.visibility == View.VISIBLE }

        number.setText("700001")
        submit.performClick()
        MemberSession.waitFor { activity.findViewById<TextView>(R.id.receipt_location)?.text?.isNotEmpty() == true }
        assertEquals(app.getString(R.string.confirmation_number, 700001L), activity.requireViewById<TextView>(R.id.receipt_location).text.toString())
        assertEquals(Store.MEMBER_EMAIL, activity.requireViewById<TextView>(R.id.receipt_note).text.toString())
        val page = shadowOf(activity.requireViewById<WebView>(R.id.receipt_web_view)).lastLoadDataWithBaseURL.data
        assertTrue(page.contains(server.store.facility(server.store.reservations.getValue(700001L).facilityId).name))
    }

    @Test
    fun cancellingAReservationTellsTheCallerOnceTheServerCancelledIt() {
        val activity = host()
        var cancelled = false
        val dialog = ReservationCancelDialog.newInstance(700001L) { cancelled = true; it.dismiss() }
        dialog.show(activity.supportFragmentManager, "cancel")
        MemberSession.waitFor { dialog.dialog?.isShowing == true }
        buttonIn(dialog.requireDialog().window!!.decorView, app.getString(R.string.reservation_cancel))!!.performClick()

        MemberSession.waitFor { cancelled }
        assertEquals(Reservation.CANCELLED, server.store.reservations.getValue(700001L).status)
        MemberSession.waitFor { !dialog.isAdded }
    }

    private fun buttonIn(view: View, text: String): Button? = (view as? Button)?.takeIf { it.text.toString() == text }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { buttonIn(group.getChildAt(it), text) } }

    private fun textsIn(view: View): List<String> = (view as? TextView)?.let { listOf(it.text.toString()) }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { textsIn(group.getChildAt(it)) } }.orEmpty()
}
