/*
 * Shows a mixed list of headers, benefit cards and next-status lines through a ListAdapter whose
 * DiffUtil callback matches rows by kind and, for benefits, by title. getItemViewType returns each
 * row's layout resource as its view type. onCreateViewHolder inflates the holder paired with that
 * layout, and onBindViewHolder casts the holder back to fill it.
 */
package app.benefits

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding
import com.selnofen.tpscustomer.R

class BenefitAdapter : ListAdapter<ListItem, BenefitAdapter.ItemViewHolder>(
    object : DiffUtil.ItemCallback<ListItem>() {
        /**
         * Any two headers, or any two next-status rows, count as the same row, so a change to
         * their text is an update in place rather than a remove and insert; benefits match only
         * when their titles are equal.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return when (oldItem) {
                is ListItem.Header -> newItem is ListItem.Header

                is ListItem.NextStatus -> newItem is ListItem.NextStatus

                is ListItem.Benefit -> newItem is ListItem.Benefit && oldItem.title == newItem.title
            }
        }

        /**
         * DiffUtil calls this only after areItemsTheSame is true, so newItem is the same subclass
         * and the casts hold. The benefit title is left out because areItemsTheSame already
         * required it to match.
         */
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return when (oldItem) {
                is ListItem.Header -> {
                    oldItem.title == (newItem as ListItem.Header).title
                }

                is ListItem.NextStatus -> {
                    oldItem.status == (newItem as ListItem.NextStatus).status

                }

                is ListItem.Benefit -> {
                    newItem is ListItem.Benefit &&
                            oldItem.imageUrl == newItem.imageUrl &&
                            oldItem.description == newItem.description &&
                            oldItem.rightIcon == newItem.rightIcon &&
                            oldItem.background == newItem.background
                }
            }
        }
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.list_item_header -> ItemViewHolder.HeaderViewHolder(inflater, parent)
            R.layout.card_item -> ItemViewHolder.BenefitViewHolder(CardItemBinding.inflate(inflater, parent, false))
            R.layout.list_item_next_status -> ItemViewHolder.NextStatusViewHolder(inflater, parent)
            else -> throw IllegalStateException("View type not allowed")
        }
    }

    // Using the layout id as the view type lets onCreateViewHolder pick the layout without a
    // separate constant table.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ListItem.Header -> R.layout.list_item_header
            is ListItem.Benefit -> R.layout.card_item
            is ListItem.NextStatus -> R.layout.list_item_next_status
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        // Each cast matches the holder built for the same item's view type in onCreateViewHolder.
        when (item) {
            is ListItem.Header -> {
                val textView = (holder as ItemViewHolder.HeaderViewHolder).textView
                textView.text = item.title
            }

            is ListItem.Benefit -> {
                (holder as ItemViewHolder.BenefitViewHolder).binding.viewModel = item
            }

            is ListItem.NextStatus -> {
                val textView = (holder as ItemViewHolder.NextStatusViewHolder).textView
                // The status is passed as the format argument of the status string rather than
                // shown bare.
                textView.text = textView.context.getString(R.string.status, item.status)
            }
        }
    }

    companion object;

    sealed class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The private primary constructors mean a header or status holder can only be made by
         * inflating its own layout, and the !! fails at construction if that layout lacks the
         * expected id.
         */
        class HeaderViewHolder private constructor(view: View) : ItemViewHolder(view) {
            val textView: TextView = itemView.findViewById(R.id.header_text)!!

            constructor(inflater: LayoutInflater, parent: ViewGroup) :
                    this(inflater.inflate(R.layout.list_item_header, parent, false))
        }

        class NextStatusViewHolder private constructor(view: View) : ItemViewHolder(view) {
            val textView: TextView = itemView.findViewById(R.id.status_text)!!

            constructor(inflater: LayoutInflater, parent: ViewGroup) :
                    this(inflater.inflate(R.layout.list_item_next_status, parent, false))
        }

        class BenefitViewHolder(val binding: CardItemBinding) : ItemViewHolder(binding.root)
    }
}
