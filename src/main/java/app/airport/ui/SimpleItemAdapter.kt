/*
 * Binds SimpleListItem rows through BindingListAdapter, which receives the app executors and the
 * diff callback. Rows count as the same item when facilityId matches and as unchanged when the
 * whole item is equal, so a change to one facility's fields rebinds that row in place. Each bind
 * sets a new click listener that captures the item of that bind.
 */
package app.airport.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import app.coupons2.SimpleListItem
import app.executors.AppExecutors
import app.ui.binding.SimpleLabelBase

/** A list of one-line rows (a facility each); a tap on a row hands its item to [onItemClick]. */
class SimpleItemAdapter(
        appExecutors: AppExecutors,
        private val onItemClick: (SimpleListItem) -> Unit
) : BindingListAdapter<SimpleListItem>(appExecutors, object : DiffUtil.ItemCallback<SimpleListItem>() {
    override fun areItemsTheSame(oldItem: SimpleListItem, newItem: SimpleListItem) = oldItem.facilityId == newItem.facilityId

    override fun areContentsTheSame(oldItem: SimpleListItem, newItem: SimpleListItem) = oldItem == newItem
}) {

    override fun inflateBinding(parent: ViewGroup): ViewDataBinding =
        SimpleLabelBase.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(binding: ViewDataBinding, item: SimpleListItem) {
        (binding as SimpleLabelBase).setLabelState(item)
        binding.root.setOnClickListener { onItemClick(item) }
    }
}
