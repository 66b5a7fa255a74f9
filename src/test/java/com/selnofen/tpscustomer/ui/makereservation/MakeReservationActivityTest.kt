/*
 * Robolectric tests that drive MakeReservationActivity's booking flow against the test server,
 * from the parking search through the product list and car care to the checkout. They assert both
 * on the screens and on the server's store. The helpers chain in a fixed order: search signs a
 * member in and opens the flow from home, and pickStay chooses dates on the search. products runs
 * the search, carCare opens a product, and checkout continues past car care to a priced checkout.
 * screen waits for a resumed fragment of a given type at each step. Tests that book take a
 * snapshot of the reservation ids first and then look for the one new id, so each expects exactly
 * one reservation to be made.
 */
package com.selnofen.tpscustomer.ui.makereservation

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.textfield.TextInputLayout
import app.airport3.SearchParkingFragment
import app.airport3.SearchParkingParameters
import app.booking.SelectParkingFragment
import app.checkout.ConfirmationAddEmailDialogFragment
import app.checkout.MakeReservationDataHolder
import app.checkout.ReservationFragment
import app.creditcard.AddCreditCardFragment
import app.helpers.DateTimeUtils
import app.vehicle.add.CheckoutStepFragment
import app.reservations.MemberSession
import com.kizitonwose.calendar.view.CalendarView
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import com.selnofen.tpscustomer.ui.payment.fillCardForm
import com.selnofen.tpscustomer.workers.ReservationNotificationWorker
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
import stubs.server.fmt
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth

@RunWith(RobolectricTestRunner::class)
class MakeReservationActivityTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, which stop
     * shuts down afterwards.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /** A signed-in member's home, whose Reserve opens the booking flow on the parking search. */
    private fun search(): MakeReservationActivity {
        // Sign-in comes before launch, so home opens for the seeded member and Reserve starts the
        // flow as that member.
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity
        home.requireViewById<ViewGroup>(R.id.main_content).requireViewById<View>(R.id.action_button).performClick()
        val booking = AppRunner.next(home) as MakeReservationActivity
        // Waits for the search fragment before returning, so every caller starts on a resumed
        // search screen.
        screen<SearchParkingFragment>(booking)
        return booking
    }

    private inline fun <reified T : Fragment> screen(booking: MakeReservationActivity): View {
        // Polls until some fragment of type T is resumed and has a view, which makes screen the
        // wait step between the flow's screens.
        AppRunner.waitFor { booking.supportFragmentManager.fragments.any { it is T && it.isResumed && it.view != null } }
        // When several fragments of type T are in the manager, the one added last is returned.
        return booking.supportFragmentManager.fragments.last { it is T }.requireView()
    }

    /**
     * Searches children before the root itself, so a matching group comes after its descendants,
     * and, unlike a search that stops at the first match, it descends into matching groups as
     * well.
     */
    private fun <T : View> all(root: View, type: Class<T>): List<T> =
        if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it), type) } + listOfNotNull(root.takeIf { type.isInstance(it) }?.let(type::cast))
        else listOfNotNull(root.takeIf { type.isInstance(it) }?.let(type::cast))

    /** Taps [date] in the search's calendar, among the days of its month still open to a choice. */
    private fun tapDay(search: View, date: LocalDate) {
        val calendar = search.requireViewById<View>(R.id.calendar_view)
        // A label counts only if its text is the day's number and its colour is exactly
        // Color.BLACK, so a label with the same number in another colour is skipped; the click
        // goes to the label's parent cell.
        val day = { all(calendar, TextView::class.java).firstOrNull { it.text == date.dayOfMonth.toString() && it.currentTextColor == Color.BLACK } }
        AppRunner.waitFor { day() != null }
        (day()!!.parent as View).performClick()
        AppRunner.waitFor { true }
    }

    /**
     * The member picks a two-night stay on the search, within one month from a week and a day on
     * (after the seeded member's upcoming reservation, which the search checks for overlaps), at
     * the times the pickers open on.
     */
    private fun pickStay(search: View): LocalDate {
        AppRunner.waitFor { search.requireViewById<View>(R.id.search_button).isEnabled }
        search.requireViewById<View>(R.id.select_dates).performClick()
        val today = LocalDate.now()
        // The first date from eight days on whose two-night check-out falls in the same month, so
        // both taps land on one calendar page; today on Jan 22 tries Jan 30 (check-out Feb 1) and
        // Jan 31 (Feb 2), and settles on Feb 1 (Feb 3).
        val checkIn = generateSequence(today.plusDays(8)) { it.plusDays(1) }.first { it.plusDays(2).month == it.month }
        // The member swipes the calendar on to next month.
        if (checkIn.month != today.month) search.requireViewById<CalendarView>(R.id.calendar_view).scrollToMonth(YearMonth.from(checkIn))
        // The first tap sets check-in and the second sets check-out.
        tapDay(search, checkIn)
        tapDay(search, checkIn.plusDays(2))
        // Picking the check-out moves focus to the from-time field; focus then passes to the
        // to-time field with neither time changed, so the times stay at the values the pickers
        // open on.
        AppRunner.waitFor { search.requireViewById<View>(R.id.select_times_from).isFocused }
        search.requireViewById<View>(R.id.select_times_to).requestFocus()
        return checkIn
    }

    /** The parking products Search lists for the stay picked. */
    private fun products(booking: MakeReservationActivity, search: View): RecyclerView {
        search.requireViewById<View>(R.id.search_button).performClick()
        // The search replaces itself with the product list; the list is returned only once it
        // shows at least one row.
        val products = screen<SelectParkingFragment>(booking).requireViewById<RecyclerView>(R.id.parking_list)
        AppRunner.waitFor { products.childCount > 0 }
        return products
    }

    /** The car-care services of the product listed first (or titled [title]), once they are in. */
    private fun carCare(booking: MakeReservationActivity, products: RecyclerView, title: String? = null): View {
        (0 until products.childCount).map { products.getChildAt(it) as ViewGroup }
            .first { title == null || it.requireViewById<TextView>(android.R.id.text1).text == title }.performClick()
        // Waits until the car-care list's adapter has items before laying the screen out, because
        // callers look rows up among the list's child views.
        val carCare = screen<CarCareFragment>(booking)
        AppRunner.waitFor { carCare.requireViewById<RecyclerView>(R.id.car_care_list).adapter!!.itemCount > 0 }
        AppRunner.layOut(carCare)
        return carCare
    }

    /** The checkout of the product listed first (or titled [title]), past its car care, once its price is in. */
    private fun checkout(booking: MakeReservationActivity, products: RecyclerView, title: String? = null): View {
        // Continuing past car care opens the checkout, and a non-empty receipt breakdown marks
        // that its price has been loaded.
        carCare(booking, products, title).requireViewById<View>(R.id.car_care_continue).performClick()
        val checkout = screen<ReservationFragment>(booking)
        AppRunner.waitFor { checkout.requireViewById<TextView>(R.id.receipt_breakdown).text.isNotEmpty() }
        return checkout
    }

    @Test
    fun aMemberBooksTheStayFromSearchThroughParkingToAConfirmedReservation() {
        val booking = search()
        val search = screen<SearchParkingFragment>(booking)
        val checkIn = pickStay(search)
        val products = products(booking, search)
        // The first product listed is facility 1's Self Park.
        assertEquals(server.store.facility(1).name + " - Self Park", (products.getChildAt(0) as ViewGroup).requireViewById<TextView>(android.R.id.text1).text.toString())
        // With the points the stay takes and its price per day.
        assertTrue(Regex("\\d+ points \\+ \\$\\d+\\.\\d\\d").matches((products.getChildAt(0) as ViewGroup).requireViewById<TextView>(android.R.id.text2).text))

        // Uses the first product and the car-care step with no service chosen.
        val checkout = checkout(booking, products)
        // Snapshot of the reservation ids, so the id added by this booking can be told apart.
        val before = server.store.reservations.keys.toSet()
        // The terms box must be checked before completing, or nothing is booked (see
        // theCheckoutBooksNothingUntilTheTermsAreAccepted).
        checkout.requireViewById<View>(R.id.confirmation_terms_check).performClick()
        checkout.requireViewById<View>(R.id.confirmation_complete_button).performClick()

        AppRunner.waitFor { booking.supportFragmentManager.findFragmentByTag("InfoDialog") != null }
        // single fails if the booking made no reservation or made more than one.
        val made = server.store.reservations.values.single { it.id !in before }
        // The seeded member's customer id, the same 1001 used where the tests pass a customer
        // explicitly.
        assertEquals(1001, made.customerId)
        assertEquals(1, made.facilityId)
        assertEquals(checkIn, made.checkin.toLocalDate())
        assertEquals(checkIn.plusDays(2), made.checkout.toLocalDate())
        // The stay's reminder waits for its check-in.
        val reminder = WorkManager.getInstance(app).getWorkInfosForUniqueWork("reservationNotification-${made.id}").get().single()
        // The reminder is unique work named after the reservation id, still waiting because its
        // check-in is days ahead.
        assertEquals(WorkInfo.State.ENQUEUED, reminder.state)
        // WorkManager tags each request with its worker's class name, which identifies the
        // reminder's worker.
        assertTrue(ReservationNotificationWorker::class.java.name in reminder.tags)
        val dialog = (booking.supportFragmentManager.findFragmentByTag("InfoDialog") as DialogFragment).requireDialog()
        val texts = all(dialog.window!!.decorView, TextView::class.java)
        // The dialog shows the confirmation number built from the new reservation's id.
        assertTrue(texts.any { it.text.toString() == app.getString(R.string.confirmation_number, made.id.toString()) })
        texts.single { it.text.toString() == app.getString(R.string.ok) }.performClick()
        // Tapping OK on the confirmation closes the booking flow.
        assertTrue(booking.isFinishing)
    }

    @Test
    fun searchTappedBeforeAStayIsPickedStaysOnTheSearchWithoutLoading() {
        val booking = search()
        val search = screen<SearchParkingFragment>(booking)
        AppRunner.waitFor { search.requireViewById<View>(R.id.search_button).isEnabled }

        search.requireViewById<View>(R.id.search_button).performClick()

        // Runs any work queued on the main thread, so a load or screen change the tap started
        // would be visible before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one progress bar exists on the search, and it stays hidden.
        assertEquals(listOf(View.GONE), all(search, ProgressBar::class.java).map { it.visibility })
        assertTrue(booking.supportFragmentManager.fragments.none { it is SelectParkingFragment })
    }

    @Test
    fun aCarCareServiceChosenBeforeTheCheckoutIsBookedWithTheStayAndPaidWithPointsWhenTheMemberSaysSo() {
        val booking = search()
        val search = screen<SearchParkingFragment>(booking)
        pickStay(search)
        val carCare = carCare(booking, products(booking, search))
        val list = carCare.requireViewById<RecyclerView>(R.id.car_care_list)
        // Finds the one text view in the list with exactly this text; it throws if there is none
        // or more than one.
        val row = { text: String -> AppRunner.views(list).filterIsInstance<TextView>().single { it.text == text } }
        // Headings and options in list order: each service has a cash row and a points row.
        assertEquals(listOf("Car Wash", "Exterior Wash (Standard) $19.95", "Exterior Wash (Standard) with 200 points",
            "Exterior Wash (Oversized) $24.95", "Exterior Wash (Oversized) with 250 points", "Detailing", "Full Detail (Standard) $89.95",
            "Full Detail (Standard) with 900 points"), AppRunner.texts(list))
        // The toolbar's second text is the running total, and its third shows the points used.
        val total = { AppRunner.texts(carCare.requireViewById(R.id.car_care_toolbar))[1] }
        // The total starts at $0.00 until the stay's price has loaded.
        AppRunner.waitFor { total() != "$0.00" }
        val stay = total()

        // The wash paid in cash adds its price (and tax) to the total; paid with points it adds none and uses 200 points.
        row("Exterior Wash (Standard) $19.95").performClick()
        AppRunner.waitFor { total() != stay }
        // drop(1) strips the dollar sign. The new total must be at least the old one plus the
        // wash's price, so a $50.00 stay needs at least $69.95, and tax may add more.
        assertTrue(total().drop(1).toDouble() >= stay.drop(1).toDouble() + 19.95)
        // Lays the list out again before the next row lookup reads its child views.
        AppRunner.layOut(carCare)
        row("Exterior Wash (Standard) with 200 points").performClick()
        // The total falls back to the stay alone, so choosing the points option replaces the cash
        // wash rather than adding to it.
        AppRunner.waitFor { total() == stay }
        AppRunner.layOut(carCare)
        assertTrue((row("Exterior Wash (Standard) with 200 points") as CheckedTextView).isChecked)
        assertEquals(app.getString(R.string.car_care_points_used) + ": 200", AppRunner.texts(carCare.requireViewById(R.id.car_care_toolbar))[2])

        // This step is repeated by hand instead of with checkout(), because this carCare screen
        // already holds the wash choice.
        carCare.requireViewById<View>(R.id.car_care_continue).performClick()
        val checkout = screen<ReservationFragment>(booking)
        AppRunner.waitFor { checkout.requireViewById<TextView>(R.id.receipt_breakdown).text.isNotEmpty() }
        val before = server.store.reservations.keys.toSet()
        checkout.requireViewById<View>(R.id.confirmation_terms_check).performClick()
        checkout.requireViewById<View>(R.id.confirmation_complete_button).performClick()
        AppRunner.waitFor { server.store.reservations.keys.any { it !in before } }
        val made = server.store.reservations.values.single { it.id !in before }
        // The server stores the chosen service and marks it awarded, which the test takes to mean
        // it was paid with points.
        assertEquals(111, made.serviceId)
        assertTrue(made.serviceAwarded)
        // The server's log records the selection as this line.
        assertTrue("service select 1 111" in server.store.logs)
    }

    @Test
    fun aProductWithoutCarCareServicesGoesStraightToTheCheckout() {
        val booking = search()
        val search = screen<SearchParkingFragment>(booking)
        pickStay(search)
        val products = products(booking, search)
        (0 until products.childCount).map { products.getChildAt(it) as ViewGroup }
            .single { it.requireViewById<TextView>(android.R.id.text1).text == server.store.facility(1).name + " - Covered Self Park" }.performClick()
        // Opening the product leads to the checkout without a car-care step.
        screen<ReservationFragment>(booking)
        // No CarCareFragment was added at any point on the way.
        assertTrue(booking.supportFragmentManager.fragments.none { it is CarCareFragment })
    }

    @Test
    fun aPromoCodeTheServerRefusesKeepsTheSearchWithItsReasonWhileAValidOneGoesOnToParking() {
        val booking = search()
        val search = screen<SearchParkingFragment>(booking)
        pickStay(search)
        // The one text field inside the promo-code input.
        val promo = search.requireViewById<View>(R.id.promo_code_input).let { all(it, EditText::class.java).single() }
        // The server refuses SUMMER5 as expired; SAVE10 below is accepted.
        promo.setText("SUMMER5")
        search.requireViewById<View>(R.id.search_button).performClick()

        // The refusal dialog is shown by the search fragment's own child manager, not the
        // activity's.
        val searchScreen = booking.supportFragmentManager.fragments.single { it is SearchParkingFragment }
        AppRunner.waitFor { searchScreen.childFragmentManager.findFragmentByTag("InfoDialog") != null }
        val dialog = (searchScreen.childFragmentManager.findFragmentByTag("InfoDialog") as DialogFragment).requireDialog()
        assertTrue(all(dialog.window!!.decorView, TextView::class.java).any { it.text.toString() == "Promo code SUMMER5 has expired." })
        assertTrue(booking.supportFragmentManager.fragments.none { it is SelectParkingFragment })

        dialog.dismiss()
        promo.setText("SAVE10")
        // products() taps Search again with the valid code and waits for the list.
        assertTrue(products(booking, search).childCount > 0)
    }

    @Test
    fun aStayOverlappingTheMembersReservationKeepsTheSearchWithTheServersMessage() {
        val booking = search()
        val search = screen<SearchParkingFragment>(booking)
        val checkIn = pickStay(search)
        // The seeded upcoming reservation is moved after the stay is picked but before the search,
        // so the server's overlap check at search time sees it.
        val upcoming = server.store.reservations.getValue(700001L)
        // Starting one day after the new check-in and lasting three days, it overlaps the picked
        // two nights: from checkIn+1 it runs into the span checkIn to checkIn+2.
        upcoming.checkin = checkIn.plusDays(1).atStartOfDay()
        upcoming.checkout = upcoming.checkin.plusDays(3)
        search.requireViewById<View>(R.id.search_button).performClick()

        val searchScreen = booking.supportFragmentManager.fragments.single { it is SearchParkingFragment }
        AppRunner.waitFor { searchScreen.childFragmentManager.findFragmentByTag("InfoDialog") != null }
        val dialog = (searchScreen.childFragmentManager.findFragmentByTag("InfoDialog") as DialogFragment).requireDialog()
        // Only the start of the server's message is checked: the number of the reservation it
        // clashes with.
        assertTrue(all(dialog.window!!.decorView, TextView::class.java).any { it.text.startsWith("You already have reservation #700001") })
        assertTrue(booking.supportFragmentManager.fragments.none { it is SelectParkingFragment })
    }

    @Test
    fun aCardAddedFromTheCheckoutIsSavedAndComesBackToIt() {
        val booking = search()
        val search = screen<SearchParkingFragment>(booking)
        pickStay(search)
        // The checkout's add-card button opens the card form inside the booking flow.
        checkout(booking, products(booking, search)).requireViewById<View>(R.id.payment_add_button).performClick()
        screen<AddCreditCardFragment>(booking)

        // Fills the card form the way the payment screen tests do.
        fillCardForm(booking)
        // The confirm button is looked up on the activity, and it is enabled only once the form is
        // valid.
        AppRunner.waitFor { booking.requireViewById<View>(R.id.card_confirm).isEnabled }
        booking.requireViewById<View>(R.id.card_confirm).performClick()

        AppRunner.waitFor { booking.supportFragmentManager.fragments.none { it is AddCreditCardFragment } }
        // Closing the card form returns to the checkout, which is again the top fragment.
        assertTrue(booking.supportFragmentManager.fragments.last() is ReservationFragment)
        // The seeded card has id 401, so the one other card is the card just saved.
        assertEquals("Work card", server.store.cards.values.single { it.id != 401 }.nickname)
        val cards = screen<ReservationFragment>(booking).requireViewById<View>(R.id.payment_cards_input)
        // The card list shows the new card by its last four digits or its nickname.
        AppRunner.waitFor { all(cards, TextView::class.java).any { it.text.contains("4242") || it.text.contains("Work card") } }
    }

    /**
     * The member's checkout of SEA's valet, which asks for a car, opens the add-vehicle step; a plate
     * the server refuses shows its reason there, and the car saved comes back to the checkout, which books it.
     */
    @Test
    fun aVehicleAddedFromTheCheckoutIsSavedAndComesBackToIt() {
        val booking = search()
        val search = screen<SearchParkingFragment>(booking)
        pickStay(search)
        // The product chosen by title is SEA's valet, whose checkout asks for a vehicle.
        checkout(booking, products(booking, search), "SEA Valet Garage - Valet")
            .requireViewById<View>(R.id.vehicle_add_button).performClick()
        val form = screen<CheckoutStepFragment>(booking)

        val spinners = all(form, Spinner::class.java)
        // Polls until every spinner on the form has items.
        AppRunner.waitFor { spinners.all { it.adapter != null && it.adapter.count > 0 } }
        for (name in listOf("United States", "Oregon", "Subaru", "Green", "2021")) {
            // Each value goes to the first spinner that offers it.
            val spinner = spinners.first { s -> (0 until s.adapter.count).any { s.adapter.getItem(it) == name } }
            val position = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == name }
            spinner.setSelection(position)
            // The selection listener is called by hand, so the form takes the choice at once
            // without waiting for the spinner to report it.
            spinner.onItemSelectedListener!!.onItemSelected(spinner, null, position, position.toLong())
        }
        // A one-letter plate, which the server refuses.
        form.requireViewById<EditText>(R.id.vehicle_plate).setText("X")
        form.requireViewById<View>(R.id.vehicle_save).performClick()
        // The refusal dialog is shown by the vehicle step's own child manager.
        val step = booking.supportFragmentManager.fragments.single { it is CheckoutStepFragment }
        AppRunner.waitFor { step.childFragmentManager.findFragmentByTag("InfoDialog") != null }
        val refusal = (step.childFragmentManager.findFragmentByTag("InfoDialog") as DialogFragment).requireDialog()
        assertTrue(all(refusal.window!!.decorView, TextView::class.java).any { it.text.toString() == "The plate number X is not valid." })
        refusal.dismiss()
        form.requireViewById<EditText>(R.id.vehicle_plate).setText("XYZ987")
        form.requireViewById<View>(R.id.vehicle_save).performClick()

        // Saving a plate the server accepts closes the step.
        AppRunner.waitFor { booking.supportFragmentManager.fragments.none { it is CheckoutStepFragment } }
        // The seeded car has id 301, so the one other car is the car just saved.
        val car = server.store.cars.values.single { it.id != 301 }
        assertEquals(1001, car.customerId)
        assertEquals("XYZ987", car.plate)
        val checkout = screen<ReservationFragment>(booking)
        // The checkout's vehicle field shows the new car's plate once it has been selected.
        AppRunner.waitFor { all(checkout.requireViewById(R.id.vehicle_customer_input), TextView::class.java).any { it.text.contains("XYZ987") } }
        val before = server.store.reservations.keys.toSet()
        checkout.requireViewById<View>(R.id.confirmation_terms_check).performClick()
        checkout.requireViewById<View>(R.id.confirmation_complete_button).performClick()
        AppRunner.waitFor { booking.supportFragmentManager.findFragmentByTag("InfoDialog") != null }
        // The reservation is booked with the car saved from the checkout.
        assertEquals(car.id, server.store.reservations.values.single { it.id !in before }.carId)
    }

    /** Types [text] into the input of the checkout's row [row]. */
    private fun type(checkout: View, row: Int, text: String) = all(checkout.requireViewById(row), EditText::class.java).single().setText(text)

    /**
     * A visitor books as a guest: the checkout asks for their name, email and a card with its billing
     * ZIP. A malformed email keeps the booking back; the typed one is sent even from a collapsed section.
     */
    @Test
    fun aVisitorBooksAsAGuestWithTheirContactAndCard() {
        // No sign-in, so the flow runs for a visitor.
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity
        home.requireViewById<ViewGroup>(R.id.main_content).requireViewById<View>(R.id.action_button).performClick()
        val booking = AppRunner.next(home) as MakeReservationActivity
        val search = screen<SearchParkingFragment>(booking)
        // The airport field's one autocomplete text view.
        val airports = all(search.requireViewById(R.id.facility_input), AutoCompleteTextView::class.java).single()
        AppRunner.waitFor { airports.adapter != null && airports.adapter.count > 0 }
        // The visitor taps SEA in the airport list.
        val sea = (0 until airports.adapter.count).first { airports.adapter.getItem(it).toString().endsWith("SEA") }
        // A new ListView given the same adapter is passed as the parent, so a listener that looks
        // the item up through its parent finds the airport at position sea.
        airports.onItemClickListener.onItemClick(ListView(app).apply { adapter = airports.adapter }, null, sea, sea.toLong())
        pickStay(search)
        val checkout = checkout(booking, products(booking, search))
        // The email "ana@" is left malformed on purpose; the card fields are filled as text, with
        // expiry as "1230".
        mapOf(R.id.contact_first_name_input to "Ana", R.id.contact_last_name_input to "Lopez", R.id.contact_email_input to "ana@",
            R.id.payment_holder_input to "Ana Lopez", R.id.payment_number_input to "4111111111111111", R.id.payment_expiry_input to "1230",
            R.id.payment_cvv_input to "123", R.id.payment_zip_input to "97220").forEach { (row, text) -> type(checkout, row, text) }
        // The guest books without joining the club.
        checkout.requireViewById<View>(R.id.contact_join_switch).performClick()
        // Terms are checked before the first attempt and stay checked for the second.
        checkout.requireViewById<View>(R.id.confirmation_terms_check).performClick()
        val before = server.store.reservations.keys.toSet()

        checkout.requireViewById<View>(R.id.confirmation_complete_button).performClick()
        val email = checkout.requireViewById<View>(R.id.contact_email_input) as TextInputLayout
        // The refusal is shown as an error on the email field's layout.
        AppRunner.waitFor { email.error != null }
        // The ids are unchanged, so the malformed email booked nothing.
        assertEquals(before, server.store.reservations.keys)

        type(checkout, R.id.contact_email_input, "ana@example.com")
        // The guest collapses the contact section before booking.
        checkout.requireViewById<View>(R.id.contact_header).requireViewById<View>(R.id.header_expand_button).performClick()
        // The collapsed section hides the email field, and the typed address must still be sent.
        AppRunner.waitFor { !email.isShown }
        checkout.requireViewById<View>(R.id.confirmation_complete_button).performClick()
        AppRunner.waitFor { booking.supportFragmentManager.findFragmentByTag("InfoDialog") != null }
        val made = server.store.reservations.values.single { it.id !in before }
        assertEquals("ana@example.com" to "Lopez", made.contactEmail to made.contactLast)
        // The card stored for the reservation ends in the last four digits typed.
        assertEquals("1111", server.store.cards.getValue(made.cardId!!).lastFour)
    }

    /** A member adds another email from the checkout (a malformed one is refused there) and the reservation goes to it. */
    @Test
    fun anEmailAMemberAddsInTheCheckoutIsTheReservationsContact() {
        val booking = search()
        val search = screen<SearchParkingFragment>(booking)
        pickStay(search)
        val checkout = checkout(booking, products(booking, search))
        checkout.requireViewById<View>(R.id.contact_add_email_button).performClick()
        AppRunner.waitFor { booking.supportFragmentManager.findFragmentByTag(ConfirmationAddEmailDialogFragment::class.java.simpleName) != null }
        // The dialog is found by its class's simple name, which is the tag it is shown with.
        val dialog = (booking.supportFragmentManager.findFragmentByTag(ConfirmationAddEmailDialogFragment::class.java.simpleName) as DialogFragment).requireDialog() as AlertDialog
        val email = all(dialog.window!!.decorView, EditText::class.java).single()
        email.setText("jordan@")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Checked right after the click with no wait: the malformed address keeps the dialog open
        // with an error.
        assertTrue(dialog.isShowing && email.error != null)
        email.setText("jordan.work@example.com")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val emails = checkout.requireViewById<View>(R.id.contact_email_select_input)
        // The new address becomes the one selected in the checkout's email field.
        AppRunner.waitFor { all(emails, EditText::class.java).single().text.toString() == "jordan.work@example.com" }
        val before = server.store.reservations.keys.toSet()
        checkout.requireViewById<View>(R.id.confirmation_terms_check).performClick()
        checkout.requireViewById<View>(R.id.confirmation_complete_button).performClick()
        AppRunner.waitFor { booking.supportFragmentManager.findFragmentByTag("InfoDialog") != null }
        assertEquals("jordan.work@example.com", server.store.reservations.values.single { it.id !in before }.contactEmail)
    }

    /**
     * An AAA number that AAA refuses for its ZIP code shows the refusal and keeps the booking back;
     * with its own ZIP code AAA accepts it, the total drops, and the reservation carries it.
     */
    @Test
    fun anAaaMembershipCountsInTheCheckoutOnlyOnceAaaAcceptsIt() {
        val booking = search()
        val search = screen<SearchParkingFragment>(booking)
        pickStay(search)
        val checkout = checkout(booking, products(booking, search))
        // The price text before AAA, used to detect when the discount changes it.
        val total = checkout.requireViewById<TextView>(R.id.receipt_breakdown).text.toString()
        // The same number is refused with ZIP 98101 and accepted with 97220 below.
        type(checkout, R.id.aaa_member_number_input, "6202000000000019")
        type(checkout, R.id.aaa_zip_code_input, "98101")
        checkout.requireViewById<View>(R.id.aaa_apply_button).performClick()
        AppRunner.waitFor { checkout.requireViewById<TextView>(R.id.aaa_status).text == app.getString(R.string.aaa_default_error) }
        // The refusal shows both as the status text and as a visible error view.
        assertTrue(checkout.requireViewById<View>(R.id.aaa_error).isShown)
        val before = server.store.reservations.keys.toSet()
        checkout.requireViewById<View>(R.id.confirmation_terms_check).performClick()
        // Completing while AAA is refused books nothing, as the unchanged ids below show.
        checkout.requireViewById<View>(R.id.confirmation_complete_button).performClick()

        type(checkout, R.id.aaa_zip_code_input, "97220")
        checkout.requireViewById<View>(R.id.aaa_apply_button).performClick()
        AppRunner.waitFor { checkout.requireViewById<TextView>(R.id.aaa_status).text == app.getString(R.string.aaa_discount_applied) }
        // Once AAA accepts, the breakdown changes from the earlier price.
        AppRunner.waitFor { checkout.requireViewById<TextView>(R.id.receipt_breakdown).text.toString() != total }
        // Still no reservation, since nothing has been completed against the new price.
        assertEquals(before, server.store.reservations.keys)
        // The new price is accepted anew.
        checkout.requireViewById<View>(R.id.confirmation_terms_check).performClick()
        checkout.requireViewById<View>(R.id.confirmation_complete_button).performClick()
        AppRunner.waitFor { booking.supportFragmentManager.findFragmentByTag("InfoDialog") != null }
        // The reservation keeps the AAA number with the ZIP that was accepted.
        assertEquals("6202000000000019" to "97220", server.store.reservations.values.single { it.id !in before }.let { it.aaaNumber to it.aaaZip })
    }

    @Test
    fun theCheckoutBooksNothingUntilTheTermsAreAccepted() {
        val booking = search()
        val search = screen<SearchParkingFragment>(booking)
        pickStay(search)
        val checkout = checkout(booking, products(booking, search))
        val before = server.store.reservations.keys.toSet()
        // The required-terms note is hidden until a booking is tried without the terms.
        val required = checkout.requireViewById<View>(R.id.subtitle_view2)
        assertFalse(required.isShown)

        checkout.requireViewById<View>(R.id.confirmation_complete_button).performClick()
        // Completing without the terms shows the note, books nothing and stays on the checkout.
        AppRunner.waitFor { required.isShown }
        assertEquals(before, server.store.reservations.keys)
        assertTrue(booking.supportFragmentManager.fragments.last() is ReservationFragment)
    }

    /**
     * The member's reservation, edited to another product (as its trip's Edit opens the flow) and
     * then extended to a later check-out (as its Extend does), is changed on the server, not booked anew.
     */
    @Test
    fun aReservationEditedAndThenExtendedThroughTheFlowIsChangedOnTheServer() {
        // As in a new process: no form that an earlier test's checkout left (its card, car or terms).
        MakeReservationDataHolder.clear()
        MemberSession.signIn(app)
        // The reminder work that booking queues needs WorkManager started in this test, which does
        // not go through search().
        AppRunner.startWorkManager()
        val reservation = server.store.reservations.getValue(700001L)
        val before = server.store.reservations.keys.toSet()
        // Captured before the edits, because the extend step moves reservation.checkout.
        val checkOut = reservation.checkout
        fun searchOn(intent: Intent): Pair<MakeReservationActivity, View> {
            val booking = AppRunner.open(intent) as MakeReservationActivity
            val search = screen<SearchParkingFragment>(booking)
            // The search opens filled in from the reservation, and its check-out date shows the
            // reservation's checkout in "MMM d, yyyy" form.
            AppRunner.waitFor { search.requireViewById<TextView>(R.id.tv_select_dates_to_value).text.toString() == DateTimeUtils.formatLocalDate(checkOut.toLocalDate(), "MMM d, yyyy") }
            return booking to search
        }
        fun complete(booking: MakeReservationActivity) {
            // No terms tap in this helper, relying on the reservation's terms being already
            // accepted.
            val checkout = screen<ReservationFragment>(booking)
            AppRunner.waitFor { checkout.requireViewById<TextView>(R.id.receipt_breakdown).text.isNotEmpty() }
            // A reservation's terms stand accepted.
            checkout.requireViewById<View>(R.id.confirmation_complete_button).performClick()
            AppRunner.waitFor { booking.supportFragmentManager.findFragmentByTag("InfoDialog") != null }
        }

        // Opens the flow as the trip's Edit does, for reservation 700001 and customer 1001.
        val (edit, editSearch) = searchOn(MakeReservationActivity.newIntent(app, 1, false, 700001, 1001))
        val products = products(edit, editSearch)
        (0 until products.childCount).map { products.getChildAt(it) as ViewGroup }
            .single { it.requireViewById<TextView>(android.R.id.text1).text == server.store.facility(1).name + " - Covered Self Park" }.performClick()
        // Covered Self Park has no car-care step, so its click leads straight to the checkout.
        complete(edit)
        // The reservation now points to parking of the Covered Self Park type.
        assertEquals("Covered Self Park", server.store.typeOf(server.store.parking(reservation.parkingId)).name)

        val (extend, extendSearch) = searchOn(MakeReservationActivity.createIntent(app,
            SearchParkingParameters(airportId = 1, reservationId = 700001, customerId = 1001, isUpdatingCheckInAllowed = false)))
        extendSearch.requireViewById<View>(R.id.select_dates).performClick()
        extendSearch.requireViewById<CalendarView>(R.id.calendar_view).scrollToMonth(YearMonth.from(checkOut.plusDays(2)))
        // One tap on the day two days past the old check-out sets the new check-out; the calendar
        // is first scrolled to that day's month.
        tapDay(extendSearch, checkOut.toLocalDate().plusDays(2))
        extendSearch.requireViewById<View>(R.id.search_button).performClick()
        complete(extend)
        assertEquals(checkOut.plusDays(2), reservation.checkout)
        // The reservation's check-out moved by two days, and the id set is unchanged, so no
        // reservation was added.
        assertEquals(before, server.store.reservations.keys)
    }

    @Test
    fun aRecentSearchCardOnHomeOpensTheSearchFilledInWithIt() {
        // A check-in five days ahead at 9:00, with check-out three days after it.
        val checkIn = LocalDateTime.of(LocalDate.now().plusDays(5), LocalTime.of(9, 0))
        // A recent search stored for customer 1001 at PDX, which home shows as a card.
        server.store.recentSearch[1001] = mapOf("airportID" to 2, "airportName" to "Portland International", "airportCode" to "PDX",
            "facilityID" to 3, "checkInDate" to fmt(checkIn), "checkOutDate" to fmt(checkIn.plusDays(3)))
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity
        // The card's search button appears only once home has loaded the recent search.
        AppRunner.waitFor { home.findViewById<View>(R.id.search_button) != null }
        home.requireViewById<View>(R.id.search_button).performClick()

        val booking = AppRunner.next(home) as MakeReservationActivity
        val search = screen<SearchParkingFragment>(booking)
        val airport = all(search.requireViewById(R.id.facility_input), EditText::class.java).single()
        // The airport field fills in from the search once its text ends in the airport's code.
        AppRunner.waitFor { airport.text.endsWith("PDX") }
        assertEquals(DateTimeUtils.formatLocalDate(checkIn.toLocalDate(), "MMM d, yyyy"), search.requireViewById<TextView>(R.id.tv_select_dates_from_value).text.toString())
        assertEquals(DateTimeUtils.formatLocalDate(checkIn.toLocalDate().plusDays(3), "MMM d, yyyy"), search.requireViewById<TextView>(R.id.tv_select_dates_to_value).text.toString())
        // The check-in time from the stored search, shown in 12-hour form.
        assertEquals("09:00 AM", search.requireViewById<TextView>(R.id.tv_select_times_from_value).text.toString())
    }
}
