/*
 * Supplies a DiffUtil item callback for trip list items in which both checks compare whole items
 * with equals.
 */
package app.reservations

import androidx.recyclerview.widget.DiffUtil

internal object ReservationDiffCallbacks {

    fun createDiffCallback(): DiffUtil.ItemCallback<TripListAdapter.TripItem> = createItemDiffCallback()

    private fun createItemDiffCallback(): DiffUtil.ItemCallback<TripListAdapter.TripItem> {
        return object : DiffUtil.ItemCallback<TripListAdapter.TripItem>() {
            override fun areContentsTheSame(
                    oldItem: TripListAdapter.TripItem,
                    newItem: TripListAdapter.TripItem
            ): Boolean = oldItem == newItem

            /**
             * Because identity is full equality, an item whose fields change is reported as one
             * removal plus one insertion rather than as a changed item.
             */
            override fun areItemsTheSame(
                    oldItem: TripListAdapter.TripItem,
                    newItem: TripListAdapter.TripItem
            ): Boolean = oldItem == newItem
        }
    }
}
