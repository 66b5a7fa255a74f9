package app.billing.payments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.airport.ui.DiffListAdapter
import app.airport.ui.ListItem
import app.executors.AppExecutors
import app.ui.binding.ItemIconTitleBinding
import app.ui.binding.ItemIconTitleSubTextBinding
import app.ui.binding.ItemReceiptTextBinding
import app.ui.binding.ItemSubscriptionQrcodeBinding
import app.ui.binding.ItemSubscriptionTextBinding
import app.ui.binding.ItemTextBinding
import app.ui.binding.ItemTitleSubtitleBinding
import app.ui.binding.SubscriptionDetailsDateBinding
import util.WebViewUtils

class SubscriptionDetailsAdapter(appExecutors: AppExecutors) :
    DiffListAdapter<DetailRow, DetailHolder>(appExecutors, SubscriptionDetailsDiffCallback()) {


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
            // Each row reports its layout resource id as its view type, so these literals must
            // equal the ids of the matching layouts or inflation throws.
            2131558603 -> {
                val binding = ItemIconTitleBinding.inflate(layoutInflater, parent, false)
                DetailHolder.IconTitleHolder(binding)
            }

            2131558604 -> {
                val binding = ItemIconTitleSubTextBinding.inflate(layoutInflater, parent, false)
                DetailHolder.IconTitleSubtitleHolder(binding)
            }

            2131558608 -> {
                val view = ItemTextBinding.inflate(layoutInflater, parent, false).root
                DetailHolder.TextHolder(view)
            }

            2131558832 -> {
                val binding =
                    SubscriptionDetailsDateBinding.inflate(layoutInflater, parent, false)
                DetailHolder.DateHolder(binding)
            }

            2131558829 -> {
                val binding = ItemTitleSubtitleBinding.inflate(layoutInflater, parent, false)
                DetailHolder.FacilityHolder(binding)
            }

            2131558831 -> {
                val binding =
                    ItemSubscriptionTextBinding.inflate(layoutInflater, parent, false)
                DetailHolder.IdHolder(binding)
            }

            2131558834 -> {
                val binding =
                    ItemSubscriptionQrcodeBinding.inflate(layoutInflater, parent, false)
                DetailHolder.QrHolder(binding)
            }
            2131558835 -> {
                val binding = ItemReceiptTextBinding.inflate(layoutInflater, parent, false)
                DetailHolder.ReceiptHolder(binding)
            }

            else -> {
                // A row whose layout has no case here throws, so every new row layout needs its
                // own branch.
                throw IllegalArgumentException()
            }
        }
    }

    override fun onBindViewHolder(
        holder: DetailHolder,
        position: Int
    ) {
        val item = getItem(position)
        // Holders are chosen by view type, so each cast below assumes the row at this position is
        // the kind that produced this holder's layout; a mismatch throws ClassCastException.
        if (holder is DetailHolder.IdHolder) {
            holder.binding.state = item as DetailRow.IdRow
        } else if (holder is DetailHolder.QrHolder) {
            holder.binding.item = item as DetailRow.QrRow
        } else if (holder is DetailHolder.TextHolder) {
            // Text rows use safe casts, so a row of the wrong kind shows empty text instead of
            // throwing.
            holder.textView.text = ((item as? DetailRow.ListItemRow)?.listItem as? ListItem.TextItem)?.text
        } else if (holder is DetailHolder.DateHolder) {
            holder.binding.listener = item as DetailRow.DateRow
        } else if (holder is DetailHolder.FacilityHolder) {
            val facilityItem = item as DetailRow.FacilityRow
            facilityItem.run {
                // Facility fields are mapped onto generic binding slots whose names differ from
                // the data they hold, e.g. the facility name goes into count.
                holder.binding.run {
                    count = facilityName
                    title = address1
                    subtitle = facilityId
                    label = formattedCityStateZip
                    caption = facilityPinUrl
                }
            }
        } else if (holder is DetailHolder.ReceiptHolder) {
            val receiptTextHtml = (item as DetailRow.ReceiptRow).receiptTextHtml
            // Receipt HTML is reloaded into the WebView on every bind, since recycled holders may
            // still show a previous receipt.
            WebViewUtils.loadHtml(holder.binding.webView, receiptTextHtml)
        } else if (holder is DetailHolder.IconTitleSubtitleHolder) {
            holder.binding.run {
                // The list item must be a description item here and an icon item in the branch
                // below; other item types throw.
                model = (item as DetailRow.ListItemRow).listItem.run {
                    this as ListItem.DescriptionItem
                }
            }
        } else if (holder is DetailHolder.IconTitleHolder) {
            holder.binding.run {
                this.item = (item as DetailRow.ListItemRow).listItem.run {
                    this as ListItem.IconItem
                }
            }
        }

    }

}
