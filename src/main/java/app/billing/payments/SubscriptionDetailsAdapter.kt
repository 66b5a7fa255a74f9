/*
 * Shows a list of DetailRow items in a RecyclerView through DiffListAdapter, which takes the app
 * executors and SubscriptionDetailsDiffCallback for list diffing. Each row reports its layoutRes
 * as its view type. onCreateViewHolder turns that type into the matching binding and DetailHolder
 * subtype, and onBindViewHolder copies the row's data into it. The view type is the only link
 * between a row and its holder, so each row's layoutRes must pair with the row subtype that the
 * holder's bind branch casts to.
 */
package app.billing.payments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.airport.ui.DiffListAdapter
import app.airport.ui.ListItem
import app.executors.AppExecutors
import app.ui.binding.DescriptionRowBinding
import app.ui.binding.IconTitleItemBinding
import app.ui.binding.ItemImageBinding
import app.ui.binding.PanelBinding
import app.ui.binding.SimpleTextBinding
import app.ui.binding.TextBinding
import app.ui.binding.TitleSubtitleBinding
import app.ui.binding.WebViewBinding2
import app.util.WebViewUtils

class SubscriptionDetailsAdapter(appExecutors: AppExecutors) :
    DiffListAdapter<DetailRow, DetailHolder>(appExecutors, SubscriptionDetailsDiffCallback()) {


    /**
     * Rows with the same layoutRes share recycled holders, so a ListItemRow's layout must match
     * the kind of listItem it carries.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).layoutRes
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DetailHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // view types are the layout resource ids of the rows
        return when (viewType) {
            // Each constant must equal the layoutRes of the rows meant for that holder, or
            // creation falls through to the exception below.
            2131558603 -> {
                val binding = IconTitleItemBinding.inflate(layoutInflater, parent, false)
                DetailHolder.IconTitleHolder(binding)
            }

            2131558604 -> {
                val binding = DescriptionRowBinding.inflate(layoutInflater, parent, false)
                DetailHolder.IconTitleSubtitleHolder(binding)
            }

            2131558608 -> {
                val view = TextBinding.inflate(layoutInflater, parent, false).root
                DetailHolder.TextHolder(view)
            }

            2131558832 -> {
                val binding =
                    PanelBinding.inflate(layoutInflater, parent, false)
                DetailHolder.DateHolder(binding)
            }

            2131558829 -> {
                val binding = TitleSubtitleBinding.inflate(layoutInflater, parent, false)
                DetailHolder.FacilityHolder(binding)
            }

            2131558831 -> {
                val binding =
                    SimpleTextBinding.inflate(layoutInflater, parent, false)
                DetailHolder.IdHolder(binding)
            }

            2131558834 -> {
                val binding =
                    ItemImageBinding.inflate(layoutInflater, parent, false)
                DetailHolder.QrHolder(binding)
            }
            2131558835 -> {
                val binding = WebViewBinding2.inflate(layoutInflater, parent, false)
                DetailHolder.ReceiptHolder(binding)
            }

            else -> {
                // An unknown view type fails here at creation, so a new row layout needs a branch
                // here and one in onBindViewHolder.
                throw IllegalArgumentException()
            }
        }
    }

    override fun onBindViewHolder(
        holder: DetailHolder,
        position: Int
    ) {
        val item = getItem(position)
        if (holder is DetailHolder.IdHolder) {
            // This unchecked cast throws ClassCastException if the row at this position is not an
            // IdRow, which can only happen when layoutRes and holder pairing disagree.
            holder.binding.state = item as DetailRow.IdRow
        } else if (holder is DetailHolder.QrHolder) {
            holder.binding.item = item as DetailRow.QrRow
        } else if (holder is DetailHolder.TextHolder) {
            // Only this branch uses safe casts. A row that is not a ListItemRow holding a TextItem
            // sets the text to null instead of throwing.
            holder.textView.text = ((item as? DetailRow.ListItemRow)?.listItem as? ListItem.TextItem)?.text
        } else if (holder is DetailHolder.DateHolder) {
            holder.binding.listener = item as DetailRow.DateRow
        } else if (holder is DetailHolder.FacilityHolder) {
            val facilityItem = item as DetailRow.FacilityRow
            facilityItem.run {
                holder.binding.run {
                    // All five variables are reassigned on every bind, so a recycled view does not
                    // keep these values from the previous facility.
                    count = facilityId
                    title = address1
                    subtitle = facilityName
                    label = formattedCityStateZip
                    caption = facilityPinUrl
                }
            }
        } else if (holder is DetailHolder.ReceiptHolder) {
            val receiptTextHtml = (item as DetailRow.ReceiptRow).receiptTextHtml
            // The HTML is loaded again on every bind, including rebinds after the diff reports
            // changed receipt text.
            WebViewUtils.loadHtml(holder.binding.webView, receiptTextHtml)
        } else if (holder is DetailHolder.IconTitleSubtitleHolder) {
            holder.binding.run {
                model = (item as DetailRow.ListItemRow).listItem.run {
                    // This throws if a ListItemRow using this layout carries anything other than a
                    // DescriptionItem.
                    this as ListItem.DescriptionItem
                }
            }
        } else if (holder is DetailHolder.IconTitleHolder) {
            holder.binding.run {
                // Inside run, the bare name item resolves to the local row, so this.item is needed
                // to set the binding's own variable.
                this.item = (item as DetailRow.ListItemRow).listItem.run {
                    this as ListItem.IconItem
                }
            }
        }

    }

}
