/*
 * Shows reservations in a RecyclerView through DiffListAdapter. Each row is a reservation plus a
 * background value. Every row's data binding gets the shared event listener and the adapter's
 * lifecycle owner.
 */
package app.reservations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.airport.ui.DiffListAdapter
import app.coupons2.ReservationItem
import app.executors.AppExecutors
import app.ui.binding.ListItemBinding2

class ReservationsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    appExecutors: AppExecutors,
    private val reservationsEventListener: ButtonState
) :
    DiffListAdapter<ReservationsAdapter.ListItem, ReservationsAdapter.ReservationViewHolder>(
        appExecutors,
        object : DiffUtil.ItemCallback<ListItem>() {
            /**
             * Rows are matched by reservationId. A reservation whose fields or background changed
             * is updated in place rather than replaced.
             */
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) =
                oldItem.reservation.reservationId == newItem.reservation.reservationId

            /**
             * Data class equality compares both the reservation and the background int.
             */
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) =
                oldItem == newItem
        }
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ReservationViewHolder(
            ListItemBinding2.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    // The binding's position variable receives the item's background. summary receives the
    // listener shared by all rows.
    override fun onBindViewHolder(holder: ReservationViewHolder, position: Int) {
        getItem(position).let { listItem ->
            with(holder) {
                binding.apply {
                    item = listItem.reservation
                    summary = reservationsEventListener
                    this.position = listItem.background
                    // Binding expressions that read LiveData need a lifecycle owner to update.
                    setLifecycleOwner(this@ReservationsAdapter.lifecycleOwner)
                }
            }
        }
    }

    // background is kept per row, so two rows can show the same reservation differently.
    data class ListItem(
        val reservation: ReservationItem,
        val background: Int
    )

    class ReservationViewHolder(
        val binding: ListItemBinding2
    ) : RecyclerView.ViewHolder(binding.root)
}
