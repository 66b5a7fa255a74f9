/*
 * Shows the account screen's sections as single text rows. TextRowsAdapter inflates one TextView
 * layout for all of them and diffs items by equality. Each section's subclass sets the text and
 * tap action for each item. This adapter turns a reservation into two lines and sends taps on it,
 * or on the view-all row, to the listener.
 */
package app.di

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The account screen's reservations section: a row per reservation, the note when there is none
 * and the link to all of them.
 */
class ReservationsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val eventListener: AccountEventsListener,
) : TextRowsAdapter() {

    /**
     * Holders are recycled, so every branch sets both the text and the listener.
     */
    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val textView = holder.textView
        when (val item = getItem(position)) {
            is ReservationItems.Item -> {
                val reservation = item.reservation
                // Two lines: the facility, then the check-in and check-out joined by a dash.
                textView.text = "${reservation.facilityName}\n${reservation.checkIn} - ${reservation.checkOut}"
                textView.setOnClickListener { eventListener.onDiscountSelected(reservation) }
            }
            is ReservationItems.More -> {
                textView.setText(R.string.account_view_all)
                textView.setOnClickListener { eventListener.onViewAllReservationsClicked() }
            }
            else -> {
                textView.setText(R.string.reservations_empty)
                // Empty lands in this branch. Clearing the listener stops the note from firing a
                // previous row's tap.
                textView.setOnClickListener(null)
            }
        }
    }
}

/** The account screen's sections: one text row per item, bound by each section's adapter. */
abstract class TextRowsAdapter : ListAdapter<Any, TextRowsAdapter.RowHolder>(SameRow) {

    class RowHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** Its own view type: a section's list may still hold the pool the info and footer rows share. */
    override fun getItemViewType(position: Int) = R.layout.item_text

    /**
     * The layout's root must be a TextView, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)
}

/** Rows of the account screen's sections are the same row when they are equal. */
internal object SameRow : DiffUtil.ItemCallback<Any>() {
    /**
     * Both checks use equals, so a reservation whose fields change counts as a new row. It is
     * removed and inserted rather than updated in place.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

    /**
     * This silences lint's warning about calling equals on Any items.
     */
    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}
