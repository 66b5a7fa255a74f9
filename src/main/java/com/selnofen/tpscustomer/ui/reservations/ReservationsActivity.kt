package com.selnofen.tpscustomer.ui.reservations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coupons2.PastTrip
import app.helpers.DateFormatter
import app.trips.PastTripsViewModel
import app.trips.PastTripsViewModel.ReceiptAction
import base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * My trips: the customer's upcoming reservations ([createIntent] with activeBookings), or else the
 * past trips, each opening its receipt.
 */
@AndroidEntryPoint(BaseActivity::class)
class ReservationsActivity : Hilt_ReservationsActivity() {

    private val pastTripsViewModel: PastTripsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservations)
        setTitle(R.string.my_trips)
        val list = requireViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        // A screen opened from the list covers it until Back returns to the list.
        supportFragmentManager.addOnBackStackChangedListener {
            list.isVisible = supportFragmentManager.backStackEntryCount == 0
        }
        showPastTrips(list)
    }

    private fun showPastTrips(list: RecyclerView) {
        val adapter = PastTripsAdapter(pastTripsViewModel::openReceipt)
        list.adapter = adapter
        lifecycleScope.launch {
            pastTripsViewModel.pagingFlow.collectLatest { adapter.presenter.collectFrom(it) }
        }
        lifecycleScope.launch {
            pastTripsViewModel.events.collect { action ->
                when (action) {
                    is ReceiptAction.ViewReceipt -> showReceipt(action.receiptText)
                    is ReceiptAction.ViewReservation -> Unit
                    ReceiptAction.ShowError -> Snackbar.make(list, R.string.error_generic, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun showReceipt(html: String) {
        val page = layoutInflater.inflate(R.layout.receipt_view, null) as WebView
        page.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        AlertDialog.Builder(this)
            .setTitle(R.string.purchase_receipt)
            .setView(page)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /** The past trips, a page at a time: binding a row near the end loads the next page. */
    private class PastTripsAdapter(
        private val onClick: (PastTrip) -> Unit
    ) : RecyclerView.Adapter<PastTripsAdapter.TripViewHolder>() {

        val presenter = object : PagingDataPresenter<PastTrip>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<PastTrip>) {
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = presenter.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TripViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
            val trip = presenter[position] ?: return
            holder.title.text = trip.facilityName
            holder.dates.text = "${date(trip.entryDate)} - ${date(trip.exitDate)}"
            holder.itemView.setOnClickListener { onClick(trip) }
        }

        private fun date(text: String) = DateFormatter.reformat(text, "yyyy-MM-dd'T'HH:mm:ss", "MMM d, yyyy")

        class TripViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.requireViewById(android.R.id.text1)
            val dates: TextView = view.requireViewById(android.R.id.text2)
        }
    }

    companion object {
        private const val ACTIVE_BOOKINGS_KEY = "activeBookingsKey"

        fun createIntent(
            context: Context,
            lotId: Long = 0L,
            activeBookings: Boolean = false,
            myBookingNumber: String? = null,
        ): Intent = Intent(context, ReservationsActivity::class.java)
            .putExtra(ACTIVE_BOOKINGS_KEY, activeBookings)
    }
}
