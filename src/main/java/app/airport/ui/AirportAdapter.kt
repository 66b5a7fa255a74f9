/*
 * Shows a mixed list of airport rows in a RecyclerView, where each AirportListRow subtype gets its
 * own layout and view holder. getItemViewType turns a row into a layout resource ID,
 * onCreateViewHolder inflates the matching holder for that ID, and bind fills that holder from the
 * row at the same position. The item callback given to the base adapter decides which old and new
 * rows are the same entry, and when a row already on screen must be bound again.
 */
package app.airport.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.airport.ui.AirportViewHolder.CardViewHolder
import app.airport.ui.AirportViewHolder.RowViewHolder
import app.airport.ui.AirportViewHolder.TextViewHolder
import app.airport2.AirportListRow
import app.executors.AppExecutors
import app.ui.binding.DetailBinding
import app.ui.binding.ItemDetailBinding

/**
 * The lifecycle owner and event listener are handed to every enabled airport card binding;
 * appExecutors go straight to the base adapter along with the item callback.
 */
internal class AirportAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val eventListener: AirportEventListener,
    appExecutors: AppExecutors
) : DiffListAdapter<AirportListRow, AirportViewHolder?>(
    appExecutors,
    object : DiffUtil.ItemCallback<AirportListRow>() {
        /**
         * Rows match only within the same subtype: titles by their text, and enabled and disabled
         * airports by id(). An airport that moves from enabled to disabled therefore counts as one
         * removal plus one insertion, not as a change.
         */
        override fun areItemsTheSame(oldItem: AirportListRow, newItem: AirportListRow): Boolean {
            return when (oldItem) {
                is AirportListRow.TitleRow -> (newItem is AirportListRow.TitleRow
                        && oldItem.title == newItem.title)

                is AirportListRow.AirportRow -> (newItem is AirportListRow.AirportRow &&
                        oldItem.airport.id() == newItem.airport.id())

                is AirportListRow.DisabledAirportRow -> (newItem is AirportListRow.DisabledAirportRow
                        && oldItem.airport.id() == newItem.airport.id())
            }
        }

        /**
         * Called only for rows already matched above. Enabled rows compare only background and
         * disabled rows only code(), so a change in any other field of the airport does not cause
         * a rebind.
         */
        override fun areContentsTheSame(oldItem: AirportListRow, newItem: AirportListRow): Boolean {
            return when (oldItem) {
                is AirportListRow.TitleRow -> (newItem is AirportListRow.TitleRow
                        && oldItem.title == newItem.title)

                is AirportListRow.AirportRow -> (newItem is AirportListRow.AirportRow &&
                        oldItem.background == newItem.background)

                is AirportListRow.DisabledAirportRow -> (newItem is AirportListRow.DisabledAirportRow
                        && oldItem.airport.code() == newItem.airport.code())
            }
        }
    }
) {
    override fun onBindViewHolder(holder: AirportViewHolder, position: Int) {
        bind(holder, position)
    }

    fun bind(holder: AirportViewHolder, position: Int) {
        // The casts below hold only while getItemViewType and onCreateViewHolder pair each row
        // subtype with the same holder class; a mismatch throws ClassCastException.
        when (val item = getItem(position)) {
            is AirportListRow.TitleRow -> {
                with(holder as AirportViewHolder.TextViewHolder) {
                    textView.text = item.title
                }
            }

            is AirportListRow.AirportRow -> {
                with((holder as AirportViewHolder.CardViewHolder).binding) {
                    headerItem = item.airport
                    colorRes = item.background
                    detail = eventListener
                    // The qualified this is needed because inside with(binding) a bare
                    // lifecycleOwner names the binding's own property, not the adapter's field.
                    lifecycleOwner = this@AirportAdapter.lifecycleOwner
                }
            }

            is AirportListRow.DisabledAirportRow -> {
                (holder as AirportViewHolder.RowViewHolder).binding.item = item.airport
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AirportViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // View types are the layout resource IDs returned by getItemViewType; any other value
        // throws IllegalArgumentException.
        return when (viewType) {
            R.layout.detail -> CardViewHolder(DetailBinding.inflate(inflater, parent, false))

            R.layout.airport_header ->
                TextViewHolder(inflater.inflate(R.layout.airport_header, parent, false) as TextView)

            R.layout.item_detail ->
                RowViewHolder(ItemDetailBinding.inflate(inflater, parent, false))

            else -> throw IllegalArgumentException("View res id not of type Airport ViewHolder")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AirportListRow.TitleRow -> R.layout.airport_header
            is AirportListRow.AirportRow -> R.layout.detail
            is AirportListRow.DisabledAirportRow -> R.layout.item_detail
        }
    }
}
