/*
 * Supplies the navigation drawer's rows. Each ListItem's type ordinal becomes the RecyclerView
 * view type. onCreateViewHolder turns that number back into an ItemType to inflate the matching
 * holder. onBindViewHolder binds a holder only when the item is of the matching kind. ListAdapter
 * diffs each submitted list with ItemDiffCallback.
 */
package app.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class NavDrawerAdapter : ListAdapter<ListItem, RowViewHolder>(ItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // The view type is the enum's declared position, and onCreateViewHolder decodes it through
        // the same entries list, so both sides share one ordering.
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An out-of-range number yields null and throws. For example, viewType 5 with five entries
        // has no match.
        return when (ListItem.ItemType.entries.getOrNull(viewType)
            ?: throw IllegalArgumentException()) {
            ListItem.ItemType.CreateButton
            -> RowViewHolder.CreateAccountViewHolder.create(inflater, parent)
            ListItem.ItemType.SectionHeader
            -> RowViewHolder.SectionHeaderViewHolder.create(inflater, parent)
            ListItem.ItemType.NavigationItem
            -> RowViewHolder.NavigationViewHolder.create(inflater, parent)
            ListItem.ItemType.VerticalSpacer
            -> RowViewHolder.VerticalSpacerViewHolder.create(parent.context)
            ListItem.ItemType.MemberDetails
            -> RowViewHolder.MemberDetailsViewHolder.create(inflater, parent)
        }
    }

    override fun onBindViewHolder(
        holder: RowViewHolder,
        position: Int
    ) {
        // The item is read at the holder's current binding position, not the position argument.
        val item = getItem(holder.bindingAdapterPosition)
        // If a holder and item kind don't match, the row is left unbound rather than throwing.
        when (holder) {
            is RowViewHolder.CreateAccountViewHolder
            -> if (item is ListItem.CreateAccountItem) holder.bind(item)

            is RowViewHolder.SectionHeaderViewHolder
            -> if (item is ListItem.SectionHeaderItem) holder.bind(item)

            is RowViewHolder.NavigationViewHolder
            -> if (item is ListItem.NavigationItem) holder.bind(item)

            is RowViewHolder.VerticalSpacerViewHolder
            -> if (item is ListItem.VerticalSpacerItem) holder.bind(item)

            is RowViewHolder.MemberDetailsViewHolder
            -> if (item is ListItem.MemberDetailsItem) holder.bind(item)
        }
    }
}
