/*
 * Robolectric tests that drive the trip screens hosted by ReservationsActivity against a stub
 * TpsServer. Each test first shapes the server's store (reservation 700001's status or check-in,
 * or an extra reservation), then opens an activity directly or through the launcher and home
 * screen. It then waits on view conditions and asserts visibility, texts and the intents that were
 * started. The helpers trip, openTrip, confirmCancel and buttonIn hold the shared steps: open a
 * trip, wait until it has loaded, then find and tap buttons by id or by label.
 */
package app.reservations

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.SnackbarContentLayout
import app.airport3.SearchParkingParameters
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.account.FeaturesActivity
import com.selnofen.tpscustomer.ui.discountsandcoupons.DiscountsActivity
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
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
import java.time.LocalDateTime

/** The trip screens in their host (ReservationsActivity): a trip's details, the reservation look-up, a reservation's confirmation, cancelling. */
@RunWith(RobolectricTestRunner::class)
class TripScreensTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own server, and
     * store changes made in one test do not reach another.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after every test, including failing ones, so each test's server is stopped.
     */
    @After
    fun stop() = server.stop()

    /**
     * Treats a shown facility_name as the sign that the trip has loaded. Only then does it return
     * trip_list, through which the tests reach the trip's buttons.
     */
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
        // The expected facility is read from the store through the reservation's facilityId, so
        // the asserted name and address always match the stub data.
        val facility = server.store.facility(server.store.reservations.getValue(700001L).facilityId)

        MemberSession.waitFor { list.childCount == 1 }
        assertTrue(AppRunner.texts(list.getChildAt(0)).contains(facility.name))
        list.getChildAt(0).performClick()
        val trip = trip(activity)
        assertEquals(facility.name, activity.requireViewById<TextView>(R.id.facility_name).text.toString())
        assertTrue(activity.requireViewById<TextView>(R.id.address_text).text.contains(facility.address1))
        // The QR drawable is waited for on its own rather than asserted with the texts, since it
        // may be set after them.
        MemberSession.waitFor { activity.requireViewById<ImageView>(R.id.qr_code).drawable != null }
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.cancel_button).visibility)

        // Edit and Extend open the booking flow's search on this reservation (extending keeps its check-in).
        trip.requireViewById<Button>(R.id.edit_button).performClick()
        // Robolectric's nextStartedActivity takes the next started intent off its queue. Reading
        // it right after each click keeps every intent paired with the button that started it.
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(MakeReservationActivity::class.java.name, edit.component!!.className)
        assertEquals(700001L, edit.getParcelableExtra<SearchParkingParameters>("searchParkingParamsKey")!!.reservationId)
        trip.requireViewById<Button>(R.id.extend_button).performClick()
        val extend = shadowOf(activity).nextStartedActivity.getParcelableExtra<SearchParkingParameters>("searchParkingParamsKey")!!
        assertEquals(700001L, extend.reservationId)
        // A false isUpdatingCheckInAllowed makes SearchParkingViewModel use SingleSelection for
        // dates and send the search to confirmation rather than parking selection.
        assertFalse(extend.isUpdatingCheckInAllowed)

        // The address opens the map on the facility; the phone, the dialer.
        trip.requireViewById<TextView>(R.id.address_text).performClick()
        // Only the prefix is compared, so any query text after q= passes.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().startsWith("geo:${facility.lat},${facility.lng}?q="))
        trip.requireViewById<TextView>(R.id.phone_text).performClick()
        assertEquals("tel:${facility.phone}", shadowOf(activity).nextStartedActivity.data.toString())

        // The details button leads to the confirmation, checked through receipt_location holding
        // the confirmation_number string formatted with 700001.
        trip.requireViewById<Button>(R.id.subscription_button).performClick()
        MemberSession.waitFor { activity.findViewById<TextView>(R.id.receipt_location)?.text?.isNotEmpty() == true }
        assertEquals(app.getString(R.string.confirmation_number, 700001L), activity.requireViewById<TextView>(R.id.receipt_location).text.toString())
    }

    @Test
    fun aMemberStartedFromTheLauncherIsShownTheNextTripByHomeWhoseCardOpensItAgain() {
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity

        // Home opens the trip to show by itself once it has loaded (openTripDetails).
        val activity = AppRunner.next(home) as ReservationsActivity
        // The returned list is unused; the call is there for its wait until the trip has loaded.
        trip(activity)
        assertEquals(server.store.facility(1).name, activity.requireViewById<TextView>(R.id.facility_name).text.toString())
        MemberSession.waitFor { activity.requireViewById<ImageView>(R.id.qr_code).drawable != null }

        // Its next-reservation card leads there again.
        val cards = home.requireViewById<ViewGroup>(R.id.main_content).requireViewById<RecyclerView>(R.id.recycler_view)
        MemberSession.waitFor { cards.findViewById<View>(R.id.cardView) != null }
        cards.findViewById<View>(R.id.cardView)!!.performClick()
        val again = AppRunner.next(home) as ReservationsActivity
        trip(again)
        // The default of 0L makes a missing reservationIdKey extra fail the assertion instead of
        // matching.
        assertEquals(700001L, again.intent.getLongExtra("reservationIdKey", 0L))
    }

    @Test
    fun theUpcomingStayRemindersTapLeadsThroughHomeToThatTrip() {
        MemberSession.signIn(app)
        // The intent of ReservationNotificationWorker's notification.
        val reminder = FeaturesActivity.createIntent(app, R.id.dest_home_screen).setData(Uri.parse("/upcoming_stay"))
            .putExtra("extraReservationId", 700001L).setAction(Intent.ACTION_VIEW)
        // Opens the reminder intent and expects it to reach HomeScreenActivity first, which then
        // starts the trip screen.
        val home = AppRunner.next(AppRunner.open(reminder)) as HomeScreenActivity
        val activity = AppRunner.next(home) as ReservationsActivity
        trip(activity)
        assertEquals(700001L, activity.intent.getLongExtra("reservationIdKey", 0L))
    }

    /**
     * Callers change the store before calling this, so the trip opens with the changed state
     * already in place.
     */
    private fun openTrip(): ReservationsActivity {
        MemberSession.signIn(app)
        return Robolectric.buildActivity(ReservationsActivity::class.java, ReservationsActivity.createTripIntent(app, 700001L, null)).setup().get()
    }

    @Test
    fun aCheckedInTripKeepsItsQrCodeBehindTheCheckInButtonUntilTapped() {
        // CHECKED_IN is set before the activity opens, so the trip first renders in its checked-in
        // form.
        server.store.reservations.getValue(700001L).status = Reservation.CHECKED_IN
        val activity = openTrip()
        val trip = trip(activity)
        val qr = trip.requireViewById<ImageView>(R.id.qr_code)
        val checkIn = trip.requireViewById<Button>(R.id.check_in_button)
        // Before the tap, only the check-in button shows. The QR code, touchless exit and cancel
        // button are all hidden, and the title reads recently_checked_out.
        assertEquals(View.VISIBLE, checkIn.visibility)
        assertEquals(View.GONE, qr.visibility)
        assertEquals(View.GONE, trip.requireViewById<View>(R.id.touchless_exit).visibility)
        assertEquals(View.GONE, trip.requireViewById<View>(R.id.cancel_button).visibility)
        assertEquals(app.getString(R.string.recently_checked_out), activity.requireViewById<TextView>(R.id.screen_title).text.toString())

        // The tap swaps the check-in button for the QR code, its message and the touchless exit.
        checkIn.performClick()
        assertEquals(View.GONE, checkIn.visibility)
        assertEquals(View.VISIBLE, qr.visibility)
        assertEquals(View.VISIBLE, trip.requireViewById<View>(R.id.below_qr_message).visibility)
        assertEquals(View.VISIBLE, trip.requireViewById<View>(R.id.touchless_exit).visibility)
        MemberSession.waitFor { qr.drawable != null }
    }

    @Test
    fun aCheckedInTripsMarkMyLocationOpensTheSpaceFormForItsFacility() {
        server.store.reservations.getValue(700001L).status = Reservation.CHECKED_IN
        val activity = openTrip()
        val trip = trip(activity)
        // The expected text is the name of the facility that the reservation points at in the
        // store.
        val facility = server.store.facility(server.store.reservations.getValue(700001L).facilityId).name
        // The optional actions row: its divider is Mark my location.
        MemberSession.waitFor { AppRunner.layOut(trip); trip.findViewById<View>(R.id.avatar) != null }
        (trip.requireViewById<View>(R.id.avatar).parent as View).requireViewById<View>(R.id.divider).performClick()
        // The space form's facility line only has to start with the name, so any text after it is
        // allowed.
        MemberSession.waitFor { activity.findViewById<TextView>(R.id.space_photo_facility)?.text?.startsWith(facility) == true }
    }

    @Test
    fun aTripTooCloseToItsCheckInCanOnlyBeExtendedAndSaysItCanNoLongerBeChanged() {
        val reservation = server.store.reservations.getValue(700001L)
        // A check-in 30 minutes ahead is what the test treats as too close to allow editing or
        // cancelling.
        reservation.checkin = LocalDateTime.now().plusMinutes(30)
        val trip = trip(openTrip())

        assertEquals(View.GONE, trip.requireViewById<View>(R.id.cancel_button).visibility)
        assertEquals(View.GONE, trip.requireViewById<View>(R.id.edit_button).visibility)
        assertEquals(View.VISIBLE, trip.requireViewById<View>(R.id.extend_button).visibility)
        val message = trip.requireViewById<TextView>(R.id.bottom_message)
        assertEquals(View.VISIBLE, message.visibility)
        // Both are forbidden: the edit message is the one shown.
        assertEquals("This reservation can no longer be changed.", message.text.toString())
    }

    @Test
    fun aGuestsLookUpFromTheDrawerShowsTheFoundReservationAndAnUnknownNumberShowsItsError() {
        // A visitor started from the launcher opens the drawer's "Reservation lookup".
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity
        val drawer = home.requireViewById<ViewGroup>(R.id.navigation_view).requireViewById<RecyclerView>(R.id.recycler_view)
        fun lookupRow() = (0 until drawer.childCount).map(drawer::getChildAt).firstOrNull { AppRunner.texts(it).contains(app.getString(R.string.reservation_lookup)) }
        MemberSession.waitFor { AppRunner.layOut(drawer); lookupRow() != null }
        lookupRow()!!.performClick()
        val activity = AppRunner.next(home) as ReservationsActivity
        MemberSession.waitFor { activity.findViewById<View>(R.id.lookup_number) != null }
        val number = activity.requireViewById<EditText>(R.id.lookup_number)
        val submit = activity.requireViewById<Button>(R.id.lookup_submit)
        val error = activity.requireViewById<TextView>(R.id.lookup_error)
        // The error is hidden until a lookup fails.
        assertEquals(View.GONE, error.visibility)

        // 123456 is the unknown number here and 700001 the known one, both paired with the
        // member's email from the store.
        number.setText("123456")
        activity.requireViewById<EditText>(R.id.lookup_email).setText(Store.MEMBER_EMAIL)
        // The submit button is waited on because it is expected to turn enabled only once the
        // fields are filled.
        MemberSession.waitFor { submit.isEnabled }
        submit.performClick()
        MemberSession.waitFor { error.visibility == View.VISIBLE }

        // The email entered earlier stays in place, so only the number changes for the second
        // attempt.
        number.setText("700001")
        submit.performClick()
        MemberSession.waitFor { activity.findViewById<TextView>(R.id.receipt_location)?.text?.isNotEmpty() == true }
        assertEquals(app.getString(R.string.confirmation_number, 700001L), activity.requireViewById<TextView>(R.id.receipt_location).text.toString())
        assertEquals(Store.MEMBER_EMAIL, activity.requireViewById<TextView>(R.id.receipt_note).text.toString())
        // Robolectric's WebView shadow records the data last passed to loadDataWithBaseURL, and
        // that page is searched for the facility name.
        val page = shadowOf(activity.requireViewById<WebView>(R.id.receipt_web_view)).lastLoadDataWithBaseURL.data
        assertTrue(page.contains(server.store.facility(server.store.reservations.getValue(700001L).facilityId).name))
    }

    @Test
    fun cancellingFromATripCancelsItOnTheServerAndTheTripsReloadWithoutIt() {
        // A later reservation of the member at another facility, which stays.
        val store = server.store
        // Member 1001 is expected to own 700001, so the list after cancelling should show only
        // this new reservation at facility 3.
        val member = store.members.getValue(1001)
        val later = Reservation(700002, member.id, LocalDateTime.now())
        later.facilityId = 3; later.parkingId = 31; later.contactEmail = member.email
        // Check-in falls ten days out with nanoseconds cleared, and check-out two days after it.
        later.checkin = LocalDateTime.now().plusDays(10).withNano(0); later.checkout = later.checkin.plusDays(2)
        // The quote is priced by the store for the same facility, parking, times and member, so
        // the later reservation carries a price like a booked one.
        later.quote = store.price(Store.PriceRequest(3, 31, later.checkin, later.checkout, member = member))
        store.reservations[later.id] = later
        val activity = openTrip()

        confirmCancel(activity)

        // Success is judged on the server's status for 700001, not on anything the screen shows.
        MemberSession.waitFor { store.reservations.getValue(700001L).status == Reservation.CANCELLED }
        // After cancelling, a fresh ReservationsActivity is expected, whose list holds facility
        // 3's trip but no row for facility 1.
        val trips = AppRunner.next(activity) as ReservationsActivity
        val list = trips.requireViewById<RecyclerView>(R.id.recycler_view)
        MemberSession.waitFor { list.childCount == 1 }
        assertTrue(AppRunner.texts(list.getChildAt(0)).contains(store.facility(3).name))
        assertFalse(AppRunner.texts(list.getChildAt(0)).contains(store.facility(1).name))
    }

    /** Taps the trip's Cancel reservation and the dialog's Cancel reservation; returns the dialog. */
    private fun confirmCancel(activity: ReservationsActivity): ReservationCancelDialog {
        trip(activity).requireViewById<Button>(R.id.cancel_button).performClick()
        // Both fragments are looked up by their simple class name, and the dialog is a child of
        // ReservationFragment.
        val trip = activity.supportFragmentManager.findFragmentByTag(ReservationFragment::class.java.simpleName)!!
        var dialog: ReservationCancelDialog? = null
        // The dialog is assigned inside the wait so the instance that was found can still be used
        // after it.
        MemberSession.waitFor {
            dialog = trip.childFragmentManager.findFragmentByTag(ReservationCancelDialog::class.java.simpleName) as ReservationCancelDialog?
            dialog?.dialog?.isShowing == true
        }
        // The confirm button is found by its label within the dialog's window, not by id.
        buttonIn(dialog!!.requireDialog().window!!.decorView, app.getString(R.string.reservation_cancel))!!.performClick()
        return dialog!!
    }

    @Test
    fun aTripThatStartedMeanwhileStaysAndTheAppsMessagesSayItCouldNotBeCancelled() {
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity
        val activity = AppRunner.next(home) as ReservationsActivity
        // The status changes after the trip is already on screen, so the cancel request meets a
        // reservation that has started.
        server.store.reservations.getValue(700001L).status = Reservation.CHECKED_IN

        val dialog = confirmCancel(activity)

        // The dialog closes, but the server keeps the reservation as CHECKED_IN.
        MemberSession.waitFor { dialog.dialog == null }
        assertEquals(Reservation.CHECKED_IN, server.store.reservations.getValue(700001L).status)
        // The message goes to the app's message queue, which the wallet shows.
        val wallet = AppRunner.open(Intent(app, DiscountsActivity::class.java))
        // The whole view tree is searched for a snackbar whose message equals
        // cancel_reservation_snackbar_message.
        MemberSession.waitFor { AppRunner.views(wallet.window.decorView).filterIsInstance<SnackbarContentLayout>().any { it.messageView.text.toString() == app.getString(R.string.cancel_reservation_snackbar_message) } }
    }

    @Test
    fun aCancelDialogRecreatedWithItsScreenStillCancelsTheTripAndCloses() {
        MemberSession.signIn(app)
        // The controller is kept so the activity can be recreated while the dialog is open.
        val controller = Robolectric.buildActivity(ReservationsActivity::class.java, ReservationsActivity.createTripIntent(app, 700001L, null)).setup()
        trip(controller.get()).requireViewById<Button>(R.id.cancel_button).performClick()
        // The lookup runs anew on each call, because recreate replaces the fragments and an older
        // reference would point at the dialog that was destroyed.
        fun dialog() = controller.get().supportFragmentManager.findFragmentByTag(ReservationFragment::class.java.simpleName)
            ?.childFragmentManager?.findFragmentByTag(ReservationCancelDialog::class.java.simpleName) as ReservationCancelDialog?
        MemberSession.waitFor { dialog()?.dialog?.isShowing == true }

        // Recreating destroys and rebuilds the activity, and the dialog is expected to come back
        // showing.
        controller.recreate()
        MemberSession.waitFor { dialog()?.dialog?.isShowing == true }
        buttonIn(dialog()!!.requireDialog().window!!.decorView, app.getString(R.string.reservation_cancel))!!.performClick()

        // Waits until the server has cancelled 700001 and the dialog has been removed.
        MemberSession.waitFor { server.store.reservations.getValue(700001L).status == Reservation.CANCELLED && dialog() == null }
    }

    /**
     * Searches depth first and returns the first Button whose text equals the given text exactly.
     * Returns null when no view matches and for any view that is neither a Button nor a ViewGroup.
     */
    private fun buttonIn(view: View, text: String): Button? = (view as? Button)?.takeIf { it.text.toString() == text }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { buttonIn(group.getChildAt(it), text) } }
}
