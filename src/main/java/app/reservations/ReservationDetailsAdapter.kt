/*
 * Drives a RecyclerView of reservation detail rows. Each ReservationDetailsItem variant is mapped
 * to a layout resource id, and that id also serves as the view type. getItemViewType picks the
 * layout, onCreateViewHolder inflates it into the matching ReservationDetailsViewHolder subclass,
 * and onBindViewHolder hands off to bindItem, which casts the item and fills the holder's binding.
 * The DiffUtil callback, given to DiffListAdapter along with the AppExecutors, decides which rows
 * are kept, moved or rebound when a new list is submitted. The layout chosen for an item and the
 * holder created for that layout must agree, because bindItem casts the item to the type its
 * holder expects.
 */
package app.reservations

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.R
import app.airport.ui.DiffListAdapter
import app.airport.ui.ListItem
import app.executors.AppExecutors
import app.ui.binding.CheckableItemBinding
import app.ui.binding.ContentBinding
import app.ui.binding.DescriptionRowBinding
import app.ui.binding.HeaderBinding2
import app.ui.binding.HeaderImageBinding
import app.ui.binding.IconTitleItemBinding
import app.ui.binding.ImageItemBinding
import app.ui.binding.ItemBadgeBinding
import app.ui.binding.ItemDualTextBinding
import app.ui.binding.ItemUpsellBinding
import app.ui.binding.ObservableItemBinding
import app.ui.binding.PreviewItemBinding
import app.ui.binding.TextPairBinding2
import app.util.WebViewUtils

/**
 * lifecycleOwner is handed to the data bindings that take one, so their observable values update
 * while it is active. eventListener is wired into several bindings as their handler, click handler
 * or state object. appExecutors is only passed on to DiffListAdapter.
 */
class ReservationDetailsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    appExecutors: AppExecutors,
    private val eventListener: ActionHandler
):
    DiffListAdapter<ReservationDetailsItem, ReservationDetailsViewHolder>(
        appExecutors,
        object : DiffUtil.ItemCallback<ReservationDetailsItem>() {
            /**
             * Apart from ListItem, two rows count as the same row whenever they are the same
             * variant, whatever their fields hold. For example, an old Total at 10 and a new Total
             * at 12 are the same row; areContentsTheSame then sees the different price and the row
             * is rebound instead of removed and inserted. ListItem rows also need isSameItem to
             * agree.
             */
            override fun areItemsTheSame(oldItem: ReservationDetailsItem, newItem: ReservationDetailsItem): Boolean {
                // An old item whose new counterpart is a different variant fails its is-check, so
                // the result is false and DiffUtil treats them as separate rows.
                return when (oldItem) {
                    is ReservationDetailsItem.Id -> newItem is ReservationDetailsItem.Id
                    is ReservationDetailsItem.QrCode -> newItem is ReservationDetailsItem.QrCode
                    is ReservationDetailsItem.Facility -> newItem is ReservationDetailsItem.Facility
                    is ReservationDetailsItem.Date -> newItem is ReservationDetailsItem.Date
                    is ReservationDetailsItem.Total -> newItem is ReservationDetailsItem.Total
                    is ReservationDetailsItem.Cancel -> newItem is ReservationDetailsItem.Cancel
                    is ReservationDetailsItem.CancelDisabled -> newItem is ReservationDetailsItem.CancelDisabled
                    is ReservationDetailsItem.Receipt -> newItem is ReservationDetailsItem.Receipt
                    is ReservationDetailsItem.Warning -> newItem is ReservationDetailsItem.Warning
                    is ReservationDetailsItem.ListItem -> newItem is ReservationDetailsItem.ListItem
                        && oldItem.listItem.isSameItem(newItem.listItem)
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            /**
             * DiffUtil calls this only for pairs that areItemsTheSame accepted, and a false result
             * makes the row rebind. Each branch compares only the listed fields. Date compares
             * just the key and label of dateListItem, so a change elsewhere in dateListItem does
             * not rebind the row. Facility relies on the equals of facility.
             */
            override fun areContentsTheSame(oldItem: ReservationDetailsItem, newItem: ReservationDetailsItem): Boolean {
                return when (oldItem) {
                    is ReservationDetailsItem.Id ->
                        newItem is ReservationDetailsItem.Id && oldItem.id == newItem.id
                    is ReservationDetailsItem.QrCode ->
                        newItem is ReservationDetailsItem.QrCode
                                && oldItem.code == newItem.code
                                && oldItem.text == newItem.text
                    is ReservationDetailsItem.Facility ->
                        newItem is ReservationDetailsItem.Facility
                                && oldItem.facility == newItem.facility
                    is ReservationDetailsItem.Date ->
                        newItem is ReservationDetailsItem.Date
                                && oldItem.dateListItem.key == newItem.dateListItem.key
                                && oldItem.dateListItem.label == newItem.dateListItem.label
                    is ReservationDetailsItem.Total ->
                        newItem is ReservationDetailsItem.Total && oldItem.price == newItem.price
                    is ReservationDetailsItem.ListItem ->
                        newItem is ReservationDetailsItem.ListItem
                                && oldItem.listItem.hasSameContent(newItem.listItem)
                    is ReservationDetailsItem.Cancel -> newItem is ReservationDetailsItem.Cancel
                        && oldItem.reservationId == newItem.reservationId
                    is ReservationDetailsItem.CancelDisabled -> newItem is ReservationDetailsItem.CancelDisabled
                        && newItem.reservationId == oldItem.reservationId
                    is ReservationDetailsItem.Receipt -> newItem is ReservationDetailsItem.Receipt
                        && oldItem.html == newItem.html
                    is ReservationDetailsItem.Warning -> newItem is ReservationDetailsItem.Warning
                            && oldItem.message == newItem.message
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }) {

    // Each branch casts the item to the type its holder expects. A mismatch throws
    // ClassCastException, so getItemViewType and onCreateViewHolder must send each variant to a
    // holder whose branch here casts to that same variant.
    fun bindItem(holder: ReservationDetailsViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ReservationDetailsViewHolder.RowViewHolder -> {
                // RowViewHolder comes from item_dual_text, which getItemViewType assigns to Id
                // items.
                holder.binding.item = item as ReservationDetailsItem.Id
            }
            is ReservationDetailsViewHolder.SpacerViewHolder -> {
                holder.binding.model = item as ReservationDetailsItem.QrCode
                // Without a lifecycle owner, the binding would not observe any LiveData it reads
                // from the QR code model.
                holder.binding.lifecycleOwner = lifecycleOwner
            }
            is ReservationDetailsViewHolder.NoticeViewHolder -> {
                holder.binding.lifecycleOwner = lifecycleOwner
                // Only the facility value is passed to the layout, not the wrapping item.
                holder.binding.item = (item as ReservationDetailsItem.Facility).facility
                // The action handler is passed in as the binding's state, so the layout can reach
                // it for its actions.
                holder.binding.state = eventListener
            }
            is ReservationDetailsViewHolder.DetailViewHolder -> {
                // The Date layout reads the date entry as its model and uses the action handler as
                // its viewModel.
                holder.binding.model = (item as ReservationDetailsItem.Date).dateListItem
                holder.binding.viewModel = eventListener
                // Builds the title fresh on every bind: the builder starts empty, so start is 0
                // and the underline covers the whole cancel string. For a six-character string the
                // span runs from 0 to 6. SpannedString then makes an immutable copy for the
                // binding.
                holder.binding.title = with(SpannableStringBuilder()) {
                    val span = UnderlineSpan()
                    val start = length
                    append(holder.binding.root.context.getString(R.string.reservation_cancel))
                    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    SpannedString(this)
                }
                holder.binding.lifecycleOwner = lifecycleOwner
            }
            is ReservationDetailsViewHolder.LabelViewHolder -> {
                // This bare cast smart-casts item, so the next line can read item.listItem without
                // another cast.
                item as ReservationDetailsItem.ListItem
                // The inner cast expects a Title entry. The holder only gets here when
                // ListItem.viewTypeFor returned title_item for that entry.
                holder.textView.text = (item.listItem as ListItem.Title).text
            }
            is ReservationDetailsViewHolder.ButtonViewHolder -> {
                // Like the two branches below, this branch casts twice: first to the ListItem
                // wrapper, then to the ListItem subtype that the holder's layout was chosen for.
                holder.binding.item =
                    ((item as ReservationDetailsItem.ListItem).listItem as ListItem.IconTitle)
            }
            is ReservationDetailsViewHolder.PriceViewHolder -> {
                holder.binding.model =
                    ((item as ReservationDetailsItem.ListItem).listItem as ListItem.IconTitleSubtitle)
            }
            is ReservationDetailsViewHolder.TotalViewHolder -> {
                holder.binding.data =
                    ((item as ReservationDetailsItem.ListItem).listItem as ListItem.IconTitleSubtitleDetail)
            }
            is ReservationDetailsViewHolder.TileViewHolder -> {
                // TileViewHolder comes from text_pair, which getItemViewType assigns to Total
                // items.
                holder.binding.item = item as ReservationDetailsItem.Total
            }
            is ReservationDetailsViewHolder.SectionViewHolder -> {
                // The listener and the reservation id are set together, so the layout can pass
                // that id to the handler when acted on.
                holder.binding.item = eventListener
                holder.binding.itemId = (item as ReservationDetailsItem.Cancel).reservationId
                holder.binding.lifecycleOwner = lifecycleOwner
            }
            is ReservationDetailsViewHolder.HeaderViewHolder -> {
                // CancelDisabled gets the same handler wiring as Cancel, but it is bound as a
                // whole item instead of as a bare id.
                holder.binding.clickHandler = eventListener
                holder.binding.itemData = item as ReservationDetailsItem.CancelDisabled
                holder.binding.lifecycleOwner = lifecycleOwner
            }
            is ReservationDetailsViewHolder.WebViewHolder -> {
                item as ReservationDetailsItem.Receipt
                // The HTML is loaded again on every bind. areContentsTheSame compares html, so an
                // unchanged receipt does not trigger this reload.
                WebViewUtils.loadHtml(holder.webView, item.html)
            }
            is ReservationDetailsViewHolder.SummaryViewHolder -> {
                holder.binding.item = item as ReservationDetailsItem.Disclaimer
            }
            is ReservationDetailsViewHolder.FooterViewHolder -> {
                // The cast checks the item type before the binding's item is set.
                item as ReservationDetailsItem.CheckOutSummaryFacility
                holder.binding.item = null
            }
            is ReservationDetailsViewHolder.CaptionViewHolder -> {
                // Warning text goes straight into the TextView, and it is compared by message in
                // areContentsTheSame.
                holder.textView.text = (item as ReservationDetailsItem.Warning).message
            }
            is ReservationDetailsViewHolder.IconViewHolder -> {
                item as ReservationDetailsItem.Upsell
            }
            is ReservationDetailsViewHolder.TextViewHolder -> {
                item as ReservationDetailsItem.ErrorMessage
            }
        }
    }

    // All binding work happens in bindItem. This override only forwards the holder and position.
    override fun onBindViewHolder(holder: ReservationDetailsViewHolder, position: Int) {
        bindItem(holder, position)
    }

    // Layout resource ids double as view types, so onCreateViewHolder can switch directly on the
    // layout it has to inflate. ListItem rows defer to ListItem.viewTypeFor, so one wrapper
    // variant can map to several layouts depending on the entry inside it.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ReservationDetailsItem.Id -> R.layout.item_dual_text
            is ReservationDetailsItem.QrCode -> R.layout.header_image
            is ReservationDetailsItem.Facility -> R.layout.content
            is ReservationDetailsItem.ListItem -> ListItem.viewTypeFor(item.listItem)
            is ReservationDetailsItem.Date -> R.layout.header_
            is ReservationDetailsItem.Total -> R.layout.text_pair
            is ReservationDetailsItem.Cancel -> R.layout.observable_item
            is ReservationDetailsItem.CancelDisabled -> R.layout.image_item
            is ReservationDetailsItem.Receipt -> R.layout.receipt_view
            is ReservationDetailsItem.Warning -> R.layout.item_caption
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Every branch inflates with attachToRoot set to false, because RecyclerView attaches the view
    // itself. A view type with no branch here reaches the final else and throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationDetailsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.header_image -> {
                ReservationDetailsViewHolder.SpacerViewHolder(
                    HeaderImageBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            R.layout.content -> {
                // The content layout becomes a NoticeViewHolder, which bindItem fills from a
                // Facility item.
                val binding = ContentBinding.inflate(inflater, parent, false)
                ReservationDetailsViewHolder.NoticeViewHolder(binding)
            }
            R.layout.header_ -> {
                // HeaderBinding2 is inflated from header_, the layout that getItemViewType assigns
                // to Date items.
                val binding = HeaderBinding2.inflate(inflater, parent, false)
                ReservationDetailsViewHolder.DetailViewHolder(binding)
            }
            R.layout.item_upsell -> {
                val binding = ItemUpsellBinding.inflate(inflater, parent, false)
                ReservationDetailsViewHolder.IconViewHolder(binding)
            }
            R.layout.text_item -> {
                // The text_item layout's root view must be a TextView, otherwise this cast throws
                // while the row is being created.
                val view = inflater.inflate(R.layout.text_item, parent, false) as TextView
                ReservationDetailsViewHolder.TextViewHolder(view)
            }
            R.layout.icon_title_item -> {
                val binding = IconTitleItemBinding.inflate(inflater, parent, false)
                ReservationDetailsViewHolder.ButtonViewHolder(binding)
            }
            R.layout.description_row -> {
                val binding = DescriptionRowBinding.inflate(inflater, parent, false)
                ReservationDetailsViewHolder.PriceViewHolder(binding)
            }
            R.layout.item_badge -> {
                val binding = ItemBadgeBinding.inflate(inflater, parent, false)
                ReservationDetailsViewHolder.TotalViewHolder(binding)
            }
            R.layout.title_item -> {
                // The same rule holds for title_item: its root must be a TextView for
                // LabelViewHolder to take it.
                val view = inflater.inflate(R.layout.title_item, parent, false) as TextView
                ReservationDetailsViewHolder.LabelViewHolder(view)
            }
            R.layout.preview_item -> {
                ReservationDetailsViewHolder.FooterViewHolder(
                    PreviewItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            R.layout.checkable_item -> {
                ReservationDetailsViewHolder.SummaryViewHolder(
                    CheckableItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            R.layout.text_pair -> {
                val binding = TextPairBinding2.inflate(inflater, parent, false)
                ReservationDetailsViewHolder.TileViewHolder(binding)
            }
            R.layout.item_dual_text -> {
                val binding = ItemDualTextBinding.inflate(inflater, parent, false)
                ReservationDetailsViewHolder.RowViewHolder(binding)
            }
            R.layout.observable_item -> {
                // The observable_item layout becomes a SectionViewHolder, which bindItem fills
                // from a Cancel item.
                val binding = ObservableItemBinding.inflate(inflater, parent, false)
                ReservationDetailsViewHolder.SectionViewHolder(binding)
            }
            R.layout.image_item -> {
                val binding = ImageItemBinding.inflate(inflater, parent, false)
                ReservationDetailsViewHolder.HeaderViewHolder(binding)
            }
            R.layout.receipt_view -> {
                // The receipt layout's root view must be a WebView, because WebViewHolder loads
                // the receipt HTML into that view.
                val binding = inflater.inflate(
                    R.layout.receipt_view, parent, false
                ) as WebView
                ReservationDetailsViewHolder.WebViewHolder(binding)
            }
            R.layout.item_caption -> {
                // The caption layout's root must be a TextView, because CaptionViewHolder sets its
                // text directly.
                val view = inflater
                    .inflate(R.layout.item_caption, parent, false) as TextView
                ReservationDetailsViewHolder.CaptionViewHolder(view)
            }
            else -> throw Exception("Viewholder resource id: $viewType not recognized. ViewHolder must extend from ReservationDetailsViewHolder")
        }
    }

    companion object
}
