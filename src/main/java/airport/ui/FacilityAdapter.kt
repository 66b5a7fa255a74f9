package airport.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import airport.ui.FacilityListItem.FacilityItem
import airport.ui.FacilityListItem.FacilityWithDetailsItem
import app.airport.ui.DiffListAdapter
import app.executors.AppExecutors
import app.ui.binding.ContentBinding3
import app.ui.binding.HeaderBindingBase

/**
 * Adapter for the airport facility list.
 */
class FacilityAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val eventListener: FacilityEventListener,
    appExecutors: AppExecutors
) : DiffListAdapter<FacilityListItem, RecyclerView.ViewHolder>(
    appExecutors,
    object : DiffUtil.ItemCallback<FacilityListItem>() {
        /**
         * Items match when they show the same facility revision with the same filter.
         */
        private fun isSameFacility(oldItem: FacilityListItem, newItem: FacilityListItem): Boolean =
            (oldItem.state.id == newItem.state.id) &&
                    (oldItem.state.revision == newItem.state.revision) &&
                    (oldItem.filter == newItem.filter)

        /**
         * Identity also compares revision and filter, so a new revision or filter of the same
         * facility counts as a different item, not a changed one.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(oldItem: FacilityListItem, newItem: FacilityListItem): Boolean =
            isSameFacility(oldItem, newItem)

        /**
         * Plain items that share an identity always count as equal in content. Detail items also
         * compare the full state, so a changed state rebinds the card.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: FacilityListItem, newItem: FacilityListItem): Boolean =
            when (oldItem) {
                is FacilityWithDetailsItem -> (newItem is FacilityWithDetailsItem) &&
                        (oldItem.state == newItem.state) &&
                        (oldItem.filter == newItem.filter)
                is FacilityItem -> newItem is FacilityItem
            }
    }
) {

    /**
     * View holder for displaying the details about a facility.
     */
    sealed class FacilityViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Holder for a plain facility item
         */
        class ListItemViewHolder(private val binding: HeaderBindingBase) :
            FacilityViewHolder(binding.root) {

            /**
             * Retrieve the binding used to display this holder.
             */
            fun getBinding(): HeaderBindingBase = binding
        }

        /**
         * Holder for the content card
         */
        class CardViewHolder(private val binding: ContentBinding3) :
            FacilityViewHolder(binding.root) {

            /**
             * Retrieve the binding used to display this holder.
             */
            fun getBinding(): ContentBinding3 = binding
        }
    }

    /**
     * Bind the view at a given index.
     *
     * @param holder The holder to bind.
     * @param position The position of the holder.
     */
    fun bindItem(holder: FacilityViewHolder, position: Int) {
        // The holder's type must match the item's type. getItemViewType picks the layout from the
        // item type, so the casts below hold; a mismatch would throw ClassCastException.
        val item = getItem(position)
        if (item is FacilityWithDetailsItem) {
            val card = holder as FacilityViewHolder.CardViewHolder
            val binding = card.getBinding()
            // The lifecycle owner lets LiveData used inside the binding keep the views updated
            // while the owner is active.
            binding.lifecycleOwner = lifecycleOwner
            binding.presenter = eventListener
            binding.state = item.state
            binding.filter = item.filter
            // Return so a detail item is never run through the plain-item branch.
            return
        }

        if (item is FacilityItem) {
            val listItem = holder as FacilityViewHolder.ListItemViewHolder
            val binding = listItem.getBinding()
            binding.lifecycleOwner = lifecycleOwner
            binding.presenter = eventListener
            binding.state = item.state
            binding.filter = item.filter
        }
    }

    /**
     * Create a view holder for a facility.
     *
     * @param parent The parent view.
     * @param viewType The type of view to create.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FacilityViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // View types are layout resource ids, the same values getItemViewType returns; any
            // other value throws.
            R.layout.item_facility_details -> {
                val binding = ContentBinding3.inflate(inflater, parent, false)
                FacilityViewHolder.CardViewHolder(binding)
            }
            R.layout.item_facility -> {
                val binding = HeaderBindingBase.inflate(inflater, parent, false)
                FacilityViewHolder.ListItemViewHolder(binding)
            }
            else -> throw IllegalArgumentException("View type not allowed")
        }
    }

    /**
     * Retrieve the view type for a given position
     *
     * @param position The position of the list entry.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is FacilityWithDetailsItem -> R.layout.item_facility_details
            is FacilityItem -> R.layout.item_facility
            else -> throw NoWhenBranchMatchedException()
        }

    /**
     * Bind the view at a given index.
     *
     * @param holder The holder to bind.
     * @param position The position of the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which only builds FacilityViewHolder
        // subclasses, so this cast holds.
        bindItem(holder as FacilityViewHolder, position)
    }
}
