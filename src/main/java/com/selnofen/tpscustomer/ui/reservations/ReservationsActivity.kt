/*
 * Shows one of three things, chosen in onCreate from the intent: the guest reservation look-up
 * alone, the upcoming reservations from ReservationsViewModel2 through ReservationsAdapter, or the
 * past trips paged from PastTripsViewModel. On first creation, showRequested then opens the screen
 * the intent names over the list, and a back-stack listener hides the list while any screen covers
 * it. The trip screens call back through the listener methods below, which open further fragments
 * over the list, start other activities (map, dialer, browser, booking flow, card list) or do
 * nothing. The companion factories write SCREEN_KEY and RESERVATION_ID_KEY, which onCreate and
 * showRequested read back.
 */
package com.selnofen.tpscustomer.ui.reservations

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.airport3.SearchParkingParameters
import app.coupons2.Airport
import app.coupons2.Facility
import app.coupons2.MonthlySubscription
import app.parking.spacephoto.SpacePhotoFragment
import app.coupons2.PastTrip
import app.coupons2.ReservationDetails
import app.di.FeaturesComponent
import app.sharing.qr.EditEReceiptEmailFragment
import app.sharing.qr.ShareQrFragment
import app.event.EventObserver
import app.executors.AppExecutors
import app.helpers.DateFormatter
import app.navigation.ReservationBinding
import app.reservations.ReservationFragment
import app.reservations.ReservationFragment2
import app.reservations.ReservationsAdapter
import app.reservations.ReservationsViewModel2
import app.reservations.TripReceiptFragment
import app.trips.PastTripsViewModel
import app.trips.PastTripsViewModel.ReceiptAction
import base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationActivity
import com.selnofen.tpscustomer.ui.payment.PaymentActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * My trips: the customer's upcoming reservations ([createIntent] with activeBookings), or else the
 * past trips, each opening its receipt. It is the host of the trip screens (FeaturesComponent's
 * trip part) and of the reservation look-up (ReservationBinding).
 */
@AndroidEntryPoint(BaseActivity::class)
class ReservationsActivity : Hilt_ReservationsActivity(), FeaturesComponent, ReservationBinding {

    /**
     * Field-injected during super.onCreate and handed to ReservationsAdapter, so it is set by the
     * time showUpcoming runs.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Both view models are lazy, so only the one for the mode shown is ever created.
     */
    private val pastTripsViewModel: PastTripsViewModel by viewModels()
    private val upcomingViewModel: ReservationsViewModel2 by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservations)
        setTitle(R.string.my_trips)
        val list = requireViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        // A screen opened from the list covers it until Back returns to the list.
        supportFragmentManager.addOnBackStackChangedListener {
            // For example, one screen on the back stack gives a count of 1 and hides the list;
            // popping it gives 0 and shows the list again.
            list.isVisible = supportFragmentManager.backStackEntryCount == 0
        }
        // Checked before any adapter is set, so the look-up mode never touches either view model.
        if (intent.getStringExtra(SCREEN_KEY) == LOOKUP) {
            // The guest's look-up opens alone: a guest has no trips to list under it.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ReservationFragment2.newInstance(), ReservationFragment2::class.java.simpleName)
                .commit()
            // Returning here skips both the list and showRequested.
            return
        }
        // The extra reads false when absent, so a bare createIntent lists the past trips.
        if (intent.getBooleanExtra(ACTIVE_BOOKINGS_KEY, false)) showUpcoming(list) else showPastTrips(list)
        // Only on first creation; after recreation the fragment manager restores the open screen,
        // and opening it again would stack a duplicate.
        if (savedInstanceState == null) showRequested()
    }

    /** The trip or reservation that [createTripIntent] or [createReservationIntent] named, over the list. */
    private fun showRequested() {
        // This is 0 when the extra is absent, and createTripIntent also writes 0 for a null
        // reservationId, leaving the transaction id to find the trip.
        val reservationId = intent.getLongExtra(RESERVATION_ID_KEY, 0L)
        // A missing or unknown screen opens nothing; for example, createIntent with
        // myBookingNumber "4521" writes CONFIRMATION and 4521, so showConfirmation(4521) opens.
        when (intent.getStringExtra(SCREEN_KEY)) {
            TRIP -> showTrip(reservationId, intent.getStringExtra(TRANSACTION_ID_KEY))
            CONFIRMATION -> showConfirmation(reservationId)
            FAST_EXIT -> openFastExit()
        }
    }

    /** A trip's details (QR code, facility, its actions); [reservationId] 0 when only a transaction is known. */
    private fun showTrip(reservationId: Long, transactionId: String?) =
        showFragment(ReservationFragment.newInstance(reservationId, transactionId), ReservationFragment::class.java.simpleName)

    /** The upcoming reservations; a tap opens the trip (or, for one that is no trip to show, its confirmation). */
    private fun showUpcoming(list: RecyclerView) {
        val adapter = ReservationsAdapter(this, appExecutors, upcomingViewModel)
        list.adapter = adapter
        // Whatever list this LiveData emits replaces the adapter's rows.
        upcomingViewModel.getErrorStateLiveData().observe(this) { adapter.submitList(it) }
        // A row's details event opens the trip by reservation id alone; a trips event opens its
        // confirmation instead.
        upcomingViewModel.getNavigateToDetailsEventLiveData().observe(this, EventObserver { showTrip(it.reservationId, null) })
        upcomingViewModel.getNavigateToTripsEventLiveData().observe(this, EventObserver { showConfirmation(it.reservationId) })
    }

    private fun showPastTrips(list: RecyclerView) {
        // A tap only reports the trip to the view model; what to show comes back later as a
        // ReceiptAction on events.
        val adapter = PastTripsAdapter(pastTripsViewModel::openReceipt)
        list.adapter = adapter
        lifecycleScope.launch {
            // collectLatest cancels the previous collectFrom when a new PagingData arrives, so the
            // presenter follows only the newest stream; both jobs end with the lifecycle scope.
            pastTripsViewModel.pagingFlow.collectLatest { adapter.presenter.collectFrom(it) }
        }
        lifecycleScope.launch {
            // Each action is handled as it arrives: a receipt as an HTML dialog, a reservation as
            // its confirmation, an error as a long snackbar on the list.
            pastTripsViewModel.events.collect { action ->
                when (action) {
                    is ReceiptAction.ViewReceipt -> showReceipt(action.receiptText)
                    is ReceiptAction.ViewReservation -> showConfirmation(action.id)
                    ReceiptAction.ShowError -> Snackbar.make(list, R.string.error_generic, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun showReceipt(html: String) {
        // Inflated without a parent because the dialog hosts it; the cast requires the layout's
        // root to be a WebView.
        val page = layoutInflater.inflate(R.layout.receipt_view, null) as WebView
        // The receipt HTML is loaded from the string itself as UTF-8 text; the null base and
        // history URLs give it no site to resolve relative links against.
        page.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        AlertDialog.Builder(this)
            .setTitle(R.string.purchase_receipt)
            .setView(page)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    // The trip screens' requests (ReservationsListener, ReservationBinding).

    override fun openDetails(reservationId: Long, customerId: Int, fromReservations: Boolean) =
        showConfirmation(reservationId)

    /**
     * Every confirmation request, from openDetails and from both list modes' events, ends in the
     * trip receipt screen for the id; openDetails passes on only the reservation id.
     */
    override fun showConfirmation(reservationId: Long) =
        showFragment(TripReceiptFragment.newInstance(reservationId), TripReceiptFragment::class.java.simpleName)

    /** The trips are loaded anew: the cancelled reservation is no longer among them. */
    override fun onCancelReservation(reservationId: Long) {
        // A fresh instance reloads the upcoming list and carries no SCREEN_KEY, so nothing opens
        // over it; finishing this one keeps the outdated list off the task.
        startActivity(createIntent(this, activeBookings = true))
        finish()
    }

    /**
     * For example, a facility at 1.5, 2.5 gives geo:1.5,2.5?q= followed by its address and city,
     * encoded so that commas and spaces survive in the query.
     */
    override fun showMap(facility: Facility) =
        openUrl("geo:${facility.latitude},${facility.longitude}?q=" + Uri.encode("${facility.address1}, ${facility.city}"))

    /**
     * ACTION_DIAL only fills the dialer with the number; the user still places the call, so no
     * call permission is needed.
     */
    override fun dialPhone(phone: String) = startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

    /**
     * Opens whatever app handles the URI, a web link or any other scheme; the parameter's name
     * does not limit it to terms pages.
     */
    override fun openUrl(termsOfServiceUrl: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(termsOfServiceUrl)))

    /** Fast Exit's e-receipt email row: [str] is the email the receipts go to, edited over Fast Exit. */
    override fun navigateTo(str: String) = showFragment(EditEReceiptEmailFragment.newInstance(str), EditEReceiptEmailFragment::class.java.simpleName)

    /**
     * Same as the system Back, so it pops the top screen, or finishes the activity when the list
     * is showing.
     */
    override fun navigateBack() = onBackPressedDispatcher.onBackPressed()

    /**
     * showToast and showMessageRes both end here, so all three give a long toast.
     */
    override fun showMessage(str: String) = Toast.makeText(this, str, Toast.LENGTH_LONG).show()

    override fun showToast(str: String) = showMessage(str)

    override fun showMessageRes(resourceId: Int) = showMessage(getString(resourceId))

    /**
     * Sets the activity title, replacing My trips until something sets it again.
     */
    override fun showTitle(title: String) = setTitle(title)

    /** The booking flow's search on the reservation: its facility, dates and parking can change. */
    override fun openEditReservation(details: ReservationDetails, fromCheckout: Boolean) =
        startActivity(MakeReservationActivity.newIntent(this, details.facilityId, false, details.id, details.customerId))

    /** The booking flow's search on the reservation with its check-in kept: only a later check-out. */
    override fun extendReservation(airportId: Int, details: ReservationDetails) =
        startActivity(MakeReservationActivity.createIntent(this, SearchParkingParameters(airportId = airportId,
            reservationId = details.id, customerId = details.customerId, isUpdatingCheckInAllowed = false)))

    // The shuttle tracker, subscription and tip screens that a trip's
    // other actions lead to are not in this build, so these open nothing.

    /** A trip's Fast Exit: the exit code, the card on file and the Fast Exit opt-ins, over the trip. */
    override fun openFastExit() = showFragment(ShareQrFragment.create(), ShareQrFragment::class.java.simpleName)

    /** A checked-in trip's Mark my location: the space number and photo of the trip's facility, over the trip. */
    override fun showMarkMyLocation(facilityName: String, facilityPinUrl: String, parkingName: String, reservationId: Long?) =
        showFragment(SpacePhotoFragment.newInstance(facilityName, facilityPinUrl, parkingName, reservationId), SpacePhotoFragment::class.java.simpleName)

    /** The card list; PaymentActivity's Java companion (createIntent) is not reachable from Kotlin by that name. */
    override fun enableShare() = startActivity(Intent(this, PaymentActivity::class.java))

    /** The add-card form over the card list (PaymentActivity's "addCardKey"). */
    override fun showShareDisabled(customerId: Int) = startActivity(Intent(this, PaymentActivity::class.java).putExtra("addCardKey", true))
    /**
     * The tab, menu, vehicle and account requests have nothing to act on here.
     */
    override fun onMenuItemSelected() = Unit
    override fun selectTab(position: Int) = Unit
    override fun selectVehicle(vehicleId: Long) = Unit
    override fun reloadAccount() = Unit

    // FeaturesActivity's other screens ask for these; none of the trip screens shown here does.

    override fun hideLoading() = Unit
    override fun showDiscounts(reservationId: Long, vehicles: List<*>) = Unit
    override fun showDialog(transaction: MonthlySubscription) = Unit
    override fun onRetry() = Unit
    override fun clearCache() = Unit
    override fun refreshData() = Unit
    override fun onLogout() = Unit
    override fun setPaymentMethod(selectedPaymentMethod: Airport) = Unit
    override fun dismissDialog() = Unit
    override fun pauseUpdates() = Unit
    override fun resumeUpdates() = Unit
    override fun onPageChanged() = Unit
    override fun setPagerIndex(index: Int) = Unit
    override fun openAddCoupon() = Unit
    override fun redeem(promoCode: String, source: String) = Unit

    /** The past trips, a page at a time: binding a row near the end loads the next page. */
    private class PastTripsAdapter(
        private val onClick: (PastTrip) -> Unit
    ) : RecyclerView.Adapter<PastTripsAdapter.TripViewHolder>() {

        /**
         * Every paging event, whether an insert, a drop or a refresh, rebinds the whole list
         * through notifyDataSetChanged.
         */
        val presenter = object : PagingDataPresenter<PastTrip>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<PastTrip>) {
                notifyDataSetChanged()
            }
        }

        /**
         * The size counts placeholders too when the pager uses them, so there can be more rows
         * than loaded trips.
         */
        override fun getItemCount(): Int = presenter.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TripViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
            // Indexing the presenter is what tells paging which row is in view; a null placeholder
            // leaves the row as it was bound before.
            val trip = presenter[position] ?: return
            holder.title.text = trip.facilityName
            holder.dates.text = "${date(trip.entryDate)} - ${date(trip.exitDate)}"
            holder.itemView.setOnClickListener { onClick(trip) }
        }

        /**
         * Turns the stored timestamp into a month, day and year label; what a text in another
         * pattern gives depends on DateFormatter.
         */
        private fun date(text: String) = DateFormatter.reformat(text, "yyyy-MM-dd'T'HH:mm:ss", "MMM d, yyyy")

        class TripViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            // simple_list_item_2 provides text1 and text2, so requireViewById finds both.
            val title: TextView = view.requireViewById(android.R.id.text1)
            val dates: TextView = view.requireViewById(android.R.id.text2)
        }
    }

    companion object {
        private const val ACTIVE_BOOKINGS_KEY = "activeBookingsKey"
        /**
         * SCREEN_KEY carries one of the four values below, read by onCreate (LOOKUP) and by
         * showRequested (the rest).
         */
        private const val SCREEN_KEY = "screenKey"
        private const val RESERVATION_ID_KEY = "reservationIdKey"
        private const val TRANSACTION_ID_KEY = "transactionIdKey"
        private const val TRIP = "trip"
        private const val CONFIRMATION = "confirmation"
        private const val LOOKUP = "lookup"
        private const val FAST_EXIT = "fastExit"

        /**
         * myBookingNumber opens its confirmation only when it parses as a Long: "812" does, while
         * "A812" or null adds nothing.
         */
        fun createIntent(
            context: Context,
            lotId: Long = 0L,
            activeBookings: Boolean = false,
            myBookingNumber: String? = null,
        ): Intent = Intent(context, ReservationsActivity::class.java)
            .putExtra(ACTIVE_BOOKINGS_KEY, activeBookings)
            .apply { myBookingNumber?.toLongOrNull()?.let { putExtra(SCREEN_KEY, CONFIRMATION).putExtra(RESERVATION_ID_KEY, it) } }

        /** Fast Exit (the member's exit code, card on file and opt-ins) over the upcoming reservations. */
        fun createFastExitIntent(context: Context): Intent =
            createIntent(context, activeBookings = true).putExtra(SCREEN_KEY, FAST_EXIT)

        /** The upcoming reservations with the trip of [reservationId] or of [transactionId] open. */
        fun createTripIntent(context: Context, reservationId: Long?, transactionId: String?): Intent =
            createIntent(context, activeBookings = true)
                .putExtra(SCREEN_KEY, TRIP)
                .putExtra(RESERVATION_ID_KEY, reservationId ?: 0L)
                .putExtra(TRANSACTION_ID_KEY, transactionId)

        /** The upcoming reservations with the confirmation of [reservationId] open. */
        fun createReservationIntent(context: Context, reservationId: Long): Intent =
            createIntent(context, activeBookings = true)
                .putExtra(SCREEN_KEY, CONFIRMATION)
                .putExtra(RESERVATION_ID_KEY, reservationId)

        /** The look-up of a reservation by its confirmation number (for guests). */
        fun createLookupIntent(context: Context): Intent =
            createIntent(context).putExtra(SCREEN_KEY, LOOKUP)
    }
}
