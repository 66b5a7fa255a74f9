/*
 * Drives the account screen end to end. openAccount signs a member in against the per-test stubs
 * server, launches from the launcher without starting a new server, and follows home's account
 * icon to the next activity. Tests find views by their text through texts and tap, which lay out
 * the account list on every poll so rows off a normal screen get bound. They then check what the
 * server's store holds or which activity was started, comparing points, tiers and facilities with
 * values read from the same store.
 */
package com.selnofen.tpscustomer.ui.account

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.airport.ui.InfoDialog
import app.airport3.SearchParkingParameters
import app.di.ReservationsAdapter
import com.google.android.material.textfield.TextInputLayout
import app.reservations.MemberSession
import app.session.UserSessionPreferences
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.views
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.awards.AwardsActivity
import com.selnofen.tpscustomer.ui.login.LoginActivity
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationActivity
import com.selnofen.tpscustomer.ui.reservations.ReservationsActivity
import com.selnofen.tpscustomer.ui.vehicle.VehicleActivity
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
import stubs.server.Store
import stubs.server.TpsServer

/** My account, opened from home's account icon by a signed-in member started from the launcher. */
@RunWith(RobolectricTestRunner::class)
class MyAccountActivityTest {
    /**
     * Started per test instance, so openAccount launches with newServer = false to keep this
     * server and the store the tests read.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * Every TextView in the window, including buttons and input fields.
     */
    private fun texts(activity: Activity) = views(activity.window.decorView).filterIsInstance<TextView>()

    /** Waits until a TextView reading [text] shows on [activity], and clicks it. */
    private fun tap(activity: Activity, text: String) {
        // Lays out before every check because list rows exist only once laid out; the first view
        // with exactly that text is the one clicked.
        AppRunner.waitFor { layOut(activity); texts(activity).any { it.text.toString() == text } }
        texts(activity).first { it.text.toString() == text }.performClick()
    }

    /** Lays the account list out tall enough to hold every section. */
    private fun layOut(activity: Activity) {
        // R.id.item_list must be on screen, or the !! fails the poll.
        AppRunner.layOut(activity.findViewById<View>(R.id.item_list)!!)
    }

    /**
     * Signs in before launching, so the launcher's next screen is home for a signed-in member. It
     * waits for the account icon to show before clicking it, then returns the activity the click
     * starts.
     */
    private fun openAccount(): Activity {
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false))
        AppRunner.waitFor { home.findViewById<View>(R.id.nav_icon)?.isShown == true }
        home.requireViewById<View>(R.id.nav_icon).performClick()
        return AppRunner.next(home)
    }

    @Test
    fun memberSeesTheirAccountAndItsMenuOpensTheirVehicles() {
        val account = openAccount()
        // The exact class is compared, so a subclass would not pass.
        assertEquals(MyAccountActivity::class.java, account.javaClass)

        // Waits for the member's name, so account data has loaded before a menu item is tapped.
        AppRunner.waitFor { layOut(account); texts(account).any { it.text.toString() == "Jordan Lee" } }
        tap(account, app.getString(R.string.menu_vehicle_list))
        // The vehicle list item starts VehicleActivity; only its intent is checked.
        assertEquals(VehicleActivity::class.java.name, shadowOf(account).nextStartedActivity.component!!.className)
    }

    @Test
    fun aReservationInTheAccountOpensItsTrip() {
        val account = openAccount()
        // The name of the facility where reservation 700001 was made, read from the store.
        val facility = server.store.facility(server.store.reservations.getValue(700001L).facilityId).name
        // The trip's row, not a parking transaction at the same facility that may load first.
        val row = { texts(account).firstOrNull { it.text.startsWith(facility) && generateSequence(it.parent) { p -> p.parent }.any { p -> (p as? RecyclerView)?.adapter is ReservationsAdapter } } }
        // row walks each candidate's ancestors up to a RecyclerView whose adapter is a
        // ReservationsAdapter, so only a row from the reservations list matches.
        AppRunner.waitFor { layOut(account); row() != null }
        row()!!.performClick()
        AppRunner.waitFor { shadowOf(account).peekNextStartedActivity() != null }
        val trip = shadowOf(account).nextStartedActivity
        assertEquals(ReservationsActivity::class.java.name, trip.component!!.className)
        // The trip's id arrives under "reservationIdKey"; the 0 default shows up if it is missing.
        assertEquals(700001L, trip.getLongExtra("reservationIdKey", 0L))
    }

    @Test
    fun logOutInTheMenuSignsTheMemberOutAndOpensTheSignIn() {
        val account = openAccount()
        // The log-out item carries the R.string.login text.
        tap(account, app.getString(R.string.login))
        AppRunner.waitFor { shadowOf(account).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(account).nextStartedActivity.component!!.className)
        // After sign-out, the stored session no longer reports a login.
        assertFalse(UserSessionPreferences(app).loggedIn)
    }

    @Test
    fun settingsInTheMenuLeadToChangingTheLoginEmail() {
        val account = openAccount() as androidx.fragment.app.FragmentActivity
        tap(account, app.getString(R.string.title_settings))
        // Waits until settings show the current email, which means the member's data has loaded.
        AppRunner.waitFor { account.findViewById<TextView>(R.id.settings_email)?.text.toString() == Store.MEMBER_EMAIL }

        account.requireViewById<View>(R.id.settings_change_email).performClick()
        AppRunner.waitFor { account.findViewById<TextView>(R.id.change_email_current) != null }
        assertEquals(Store.MEMBER_EMAIL, account.requireViewById<TextView>(R.id.change_email_current).text.toString())

        // A new email sent from there is the one the settings show on return.
        account.requireViewById<EditText>(R.id.change_email_new).setText("jordan.lee@example.com")
        account.requireViewById<EditText>(R.id.change_email_confirmation).setText("jordan.lee@example.com")
        // Submit is the only Button beside the new-email field in the same parent; it is enabled
        // only after validation has seen both texts.
        AppRunner.waitFor { account.requireViewById<View>(R.id.change_email_new).let { (it.parent as ViewGroup).children.filterIsInstance<Button>().single().isEnabled } }
        (account.requireViewById<View>(R.id.change_email_new).parent as ViewGroup).children.filterIsInstance<Button>().single().performClick()
        // Back on settings, the shown email is the one just sent.
        AppRunner.waitFor { account.findViewById<TextView>(R.id.settings_email)?.text.toString() == "jordan.lee@example.com" }
    }

    @Test
    fun settingsSaveTheMembersNameZipAndOptInsAndAWrongZipIsNotSent() {
        val account = openAccount()
        tap(account, app.getString(R.string.title_settings))
        // Looked up again on every call, so each poll sees the checkbox now on screen.
        val reminders = { views(account.window.decorView).filterIsInstance<CheckBox>().firstOrNull { it.text == "Text reminders" } }
        // Waits for both the opt-in box and the zip loaded from the server before anything is
        // edited.
        AppRunner.waitFor { reminders() != null && account.findViewById<EditText>(R.id.settings_zip)?.text.toString() == "98101" }
        val member = server.store.members.getValue(1001)

        account.requireViewById<EditText>(R.id.settings_first_name).setText("Jordy")
        // A four-digit zip fails the US zip check.
        account.requireViewById<EditText>(R.id.settings_zip).setText("9810")
        reminders()!!.performClick()
        account.requireViewById<View>(R.id.settings_save).performClick()
        // The error text appears, and the assert below shows the save was not sent: the stored
        // first name is unchanged.
        AppRunner.waitFor { account.requireViewById<TextView>(R.id.settings_error).text.toString() == app.getString(R.string.card_zip_error_us) }
        assertEquals("Jordan", member.firstName)

        account.requireViewById<EditText>(R.id.settings_zip).setText("98052")
        account.requireViewById<View>(R.id.settings_save).performClick()
        // With a valid zip, one save sends the name, the zip and the ticked opt-in 2 together.
        AppRunner.waitFor { member.firstName == "Jordy" && member.zip == "98052" && 2 in member.optIns }
        // The opt-ins end with exactly keys 1 and 2.
        assertEquals(setOf(1, 2), member.optIns.keys)
    }

    @Test
    fun theDrawersMyAccountOpensIt() {
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false))
        // The drawer's list is a RecyclerView inside the navigation view.
        val drawer = home.requireViewById<ViewGroup>(R.id.navigation_view).requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        AppRunner.waitFor {
            // measure(0, 0) passes UNSPECIFIED specs; the fixed 1080 × 6000 layout then binds rows
            // that would otherwise stay off screen.
            drawer.measure(0, 0)
            drawer.layout(0, 0, 1080, 6000)
            views(drawer).filterIsInstance<TextView>().any { it.text.toString() == app.getString(R.string.my_account) }
        }
        val row = views(drawer).filterIsInstance<TextView>().first { it.text.toString() == app.getString(R.string.my_account) }
        // Walks up from the label to the drawer's direct child, the whole row, and clicks that.
        generateSequence(row as View) { it.parent as? View }.first { it.parent === drawer }.performClick()
        assertEquals(MyAccountActivity::class.java, AppRunner.next(home).javaClass)
    }

    @Test
    fun theMenusPersonalDataRequestOpensItsPageInTheAppsWebView() {
        val account = openAccount() as FragmentActivity
        val item = app.getString(R.string.ccpa)
        tap(account, item)
        // A non-null view means WebViewFragment has created its views, so its WebView can be
        // found.
        AppRunner.waitFor { account.supportFragmentManager.findFragmentByTag("WebViewFragment")?.view != null }
        val web = views(account.supportFragmentManager.findFragmentByTag("WebViewFragment")!!.requireView()).filterIsInstance<WebView>().single()
        // The shadow records the last URL the WebView was asked to load.
        assertEquals("https://selnofen.com/personal-data-request", shadowOf(web).lastLoadedUrl)
    }

    /** Opens the menu's missing credits form, types the ticket number, picks the facility (by name) and sends it. */
    private fun requestCredits(number: String, facility: String): FragmentActivity {
        val account = openAccount() as FragmentActivity
        val item = app.getString(R.string.request_missing_credits)
        tap(account, item)
        // The facility picker is the AutoCompleteTextView inside the facility view; waiting for
        // its adapter to have entries means the facility list has loaded.
        val picker = { account.findViewById<View>(R.id.missing_credits_facility)?.let(::views)?.filterIsInstance<AutoCompleteTextView>()?.single() }
        AppRunner.waitFor { (picker()?.adapter?.count ?: 0) > 0 }
        views(account.requireViewById(R.id.missing_credits_sequence_number)).filterIsInstance<EditText>().single().setText(number)
        // A tap on the facility in the drop-down: its text replaces the field's, then the list's item listener is called.
        val list = ListView(account).apply { adapter = picker()!!.adapter }
        picker()!!.setText(facility)
        // The position is the first item whose text equals facility; first() throws if no item has
        // that name. The ListView holding the picker's adapter is the parent, so the listener can
        // read the item from it.
        picker()!!.onItemClickListener.onItemClick(list, null, (0 until list.count).first { list.getItemAtPosition(it).toString() == facility }, 0L)
        account.requireViewById<View>(R.id.missing_credits_submit).performClick()
        return account
    }

    @Test
    fun aMemberGetsTheCreditsOfAnUnclaimedTicketFromTheMenu() {
        // The stay filed under key "T-9003" and the member's points before the request.
        val stay = server.store.stays.getValue("T-9003")
        val points = server.store.members.getValue(1001).points
        val account = requestCredits(stay.receiptNumber, server.store.facility(stay.facilityId).name)

        // Success shows as the form's fragment, tagged with AccountFragment's simple name, leaving
        // the manager.
        AppRunner.waitFor { account.supportFragmentManager.findFragmentByTag(AccountFragment::class.java.simpleName) == null }
        assertEquals(1001, stay.customerId)
        // The stay now belongs to member 1001, and the server credited exactly 863 points.
        assertEquals(points + 863, server.store.members.getValue(1001).points)
        // The open account shows the server's points in its header and tier card.
        val shown = app.getString(R.string.account_points, points + 863)
        // The new total appears twice: once in the header and once in the tier card.
        AppRunner.waitFor { layOut(account); texts(account).count { it.text.toString() == shown } == 2 }
    }

    @Test
    fun aBlankNumberIsNotSentAndATicketOfAnotherFacilityShowsTheServersReason() {
        val stay = server.store.stays.getValue("T-9003")
        // A blank number together with facility 1's name, chosen so the second attempt below asks
        // the wrong facility.
        val account = requestCredits(" ", server.store.facility(1).name)
        val number = account.requireViewById<TextInputLayout>(R.id.missing_credits_sequence_number)
        AppRunner.waitFor { number.error?.toString() == app.getString(R.string.validation_required_field, app.getString(R.string.sequence_number)) }
        // No dialog means nothing was sent; the error was caught on the form.
        assertNull(account.supportFragmentManager.findFragmentByTag(InfoDialog::class.java.simpleName))

        views(number).filterIsInstance<EditText>().single().setText(stay.receiptNumber)
        // The same stay's number, now sent to facility 1, which the server rejects with its
        // reason.
        account.requireViewById<View>(R.id.missing_credits_submit).performClick()
        AppRunner.waitFor { account.supportFragmentManager.findFragmentByTag(InfoDialog::class.java.simpleName) != null }
        val dialog = account.supportFragmentManager.findFragmentByTag(InfoDialog::class.java.simpleName) as InfoDialog
        assertEquals("No completed stay with receipt ${stay.receiptNumber} was found at this facility.", dialog.requireArguments().getCharSequence("messageKey").toString())
        // The stay stays unclaimed, and the form is still the screen in the container.
        assertEquals(null, stay.customerId)
        assertEquals(AccountFragment::class.java, account.supportFragmentManager.findFragmentById((account as MyAccountActivity).fragmentContainerId())!!.javaClass)
    }

    @Test
    fun theAccountsTierOpensTheMembersTierBenefits() {
        val account = openAccount()
        val link = app.getString(R.string.account_facility_points)
        AppRunner.waitFor { layOut(account); texts(account).any { it.text.toString() == link } }
        // The awards card's first line is the member's tier.
        (texts(account).first { it.text.toString() == link }.parent as ViewGroup).getChildAt(0).performClick()
        val awards = AppRunner.next(account)
        assertEquals(AwardsActivity::class.java, awards.javaClass)

        val tier = server.store.tier(server.store.members.getValue(1001)).name
        val list = awards.requireViewById<View>(android.R.id.content)
        AppRunner.waitFor {
            // The awards list is laid out 1080 × 4000 so its rows are bound before its texts are
            // searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            texts(awards).any { it.text.toString() == app.getString(R.string.lounge_reward_current_level_title_format, tier) }
        }
        // The first benefit's row: its title, then its description.
        assertEquals("Earn points on every stay", awards.requireViewById<TextView>(R.id.titleView).text.toString())
        assertEquals("Ten points for each dollar you spend.", awards.requireViewById<TextView>(R.id.subtitleView).text.toString())
    }

    @Test
    fun theAccountsFacilityPointsLinkShowsTheDailyPointsAtTheFacilitiesOfTheMembersAirport() {
        val account = openAccount() as FragmentActivity
        val link = app.getString(R.string.account_facility_points)
        tap(account, link)

        val store = server.store
        val member = store.members.getValue(1001)
        // The member's favorite location is the home facility. The expected list is every facility
        // at the same airport, ordered by sortOrder, along with the first parking type of home.
        val home = store.facility(member.favoriteLocationId)
        val facilities = store.facilities.values.filter { it.airportId == home.airportId }.sortedBy { it.sortOrder }
        val parking = store.parkingsOf(home).first()
        val dialog = { account.supportFragmentManager.findFragmentByTag("FacilityPointsFragment")?.view }
        val cells = {
            dialog()?.let { AppRunner.layOut(it) }
            dialog()?.let(::views)?.filterIsInstance<TextView>()?.map { it.text.toString() }.orEmpty()
        }
        // Waits until the parking type's name shows, meaning the dialog's data has loaded; the
        // dialog is laid out on every read.
        AppRunner.waitFor { cells().contains(store.typeOf(parking).name) }
        val shown = cells()
        assertTrue(shown.contains(app.getString(R.string.account_points, member.points)))
        // Each facility is listed as its name followed by its airport's code in parentheses.
        facilities.forEach { f -> assertTrue(shown.contains("${f.name} (${store.airports.getValue(f.airportId).code})")) }
        // The daily points of home's first parking appear among the cells.
        assertTrue(shown.contains(parking.pointsPerDay.toString()))
    }

    @Test
    fun aMemberWithoutAHomeFacilityIsToldThePointsCouldNotBeLoaded() {
        // A favorite location of 0 leaves the member with no home facility.
        server.store.members.getValue(1001).favoriteLocationId = 0
        val account = openAccount() as FragmentActivity
        val link = app.getString(R.string.account_facility_points)
        tap(account, link)

        val dialog = { account.supportFragmentManager.findFragmentByTag("FacilityPointsFragment")?.view }
        AppRunner.waitFor { dialog()?.let(::views)?.filterIsInstance<TextView>()?.any { it.text.toString() == app.getString(R.string.general_error_message) } == true }
        // Along with the error, the member's points line is absent.
        assertTrue(views(dialog()!!).filterIsInstance<TextView>().none { it.text.toString() == app.getString(R.string.account_points, server.store.members.getValue(1001).points) })
    }

    @Test
    fun openMakeReservationStartsTheBookingFlowForTheMember() {
        val account = openAccount() as MyAccountActivity
        // With true, the started booking carries parameters that redeem points, made for the
        // signed-in member 1001.
        account.openMakeReservation(0, true)
        val booking = shadowOf(account).nextStartedActivity
        assertEquals(MakeReservationActivity::class.java.name, booking.component!!.className)
        val params = booking.getParcelableExtra<SearchParkingParameters>("searchParkingParamsKey")!!
        assertTrue(params.arePointsRedeemed)
        assertEquals(1001, params.customerId)
    }
}
