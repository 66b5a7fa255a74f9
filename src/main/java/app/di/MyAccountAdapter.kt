/*
 * Builds the rows of an account screen from a list of MyAccountItem models and diffs each new list
 * against the previous one. Each item kind maps to a view type, and the view type values are
 * layout resource IDs, so onCreateViewHolder can inflate straight from them. Section-style rows
 * host a nested RecyclerView whose child adapter is kept on the holder and fed with submitList, so
 * inner lists are diffed too. A QR code row whose member is unchanged is rebound through a payload
 * that only updates its expanded state. The lifecycle owner and event listener are handed down to
 * every binding and nested adapter.
 */
package app.di

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.coupons2.TierStatusDetails
import app.helpers.DateFormatter
import app.ui.binding.AwardsBinding
import app.ui.binding.ProfileHeaderBinding
import app.ui.binding.TextSectionBinding

/**
 * The event listener and lifecycle owner are passed into each bound row and nested adapter;
 * navItemsRecycledViewPool is given to the nested TextItemAdapter lists, so info rows and footer
 * rows draw their item views from one shared pool.
 */
class MyAccountAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val eventListener: AccountEventsListener,
    private val navItemsRecycledViewPool: RecyclerView.RecycledViewPool,
) : ListAdapter<MyAccountItem, MyAccountAdapter.ViewHolder>(object : DiffUtil.ItemCallback<MyAccountItem>() {
    /**
     * Two items count as the same row when they are the same subclass, so the list is expected to
     * hold at most one item of each kind; for example, an old Awards row always matches a new
     * Awards row, whatever its data.
     */
    override fun areItemsTheSame(oldItem: MyAccountItem, newItem: MyAccountItem): Boolean {
        return when (oldItem) {
            is MyAccountItem.Header -> newItem is MyAccountItem.Header
            is MyAccountItem.QrCode -> newItem is MyAccountItem.QrCode
            is MyAccountItem.Reservations -> newItem is MyAccountItem.Reservations
            is MyAccountItem.Awards -> newItem is MyAccountItem.Awards
            is MyAccountItem.Transactions -> newItem is MyAccountItem.Transactions
            is MyAccountItem.InfoItems -> newItem is MyAccountItem.InfoItems
            is MyAccountItem.FooterItems -> newItem is MyAccountItem.FooterItems
            is MyAccountItem.Subscriptions -> newItem is MyAccountItem.Subscriptions
        }
    }

    /**
     * DiffUtil only calls this for pairs that areItemsTheSame accepted, so each cast to the old
     * item's subclass holds. A Header is compared on title and subtitle alone, so a change only in
     * isChase does not rebind it.
     */
    override fun areContentsTheSame(oldItem: MyAccountItem, newItem: MyAccountItem): Boolean {
        return when (oldItem) {
            is MyAccountItem.Header -> oldItem.title == (newItem as MyAccountItem.Header).title &&
                    oldItem.subtitle == newItem.subtitle
            is MyAccountItem.QrCode -> oldItem.checked == (newItem as MyAccountItem.QrCode).checked && oldItem.member == newItem.member
            is MyAccountItem.Reservations -> oldItem.items == (newItem as MyAccountItem.Reservations).items
            is MyAccountItem.Awards -> oldItem.tierStatus == (newItem as MyAccountItem.Awards).tierStatus &&
                    oldItem.member == newItem.member
            is MyAccountItem.Transactions -> oldItem.items == (newItem as MyAccountItem.Transactions).items
            is MyAccountItem.InfoItems -> oldItem.items == (newItem as MyAccountItem.InfoItems).items
            is MyAccountItem.FooterItems -> oldItem.items == (newItem as MyAccountItem.FooterItems).items
            is MyAccountItem.Subscriptions -> oldItem.items == (newItem as MyAccountItem.Subscriptions).items
        }
    }

    /**
     * A QR code whose member is unchanged is reported with a marker payload so only its expanded
     * state is rebound instead of the whole header; every other change rebinds fully.
     */
    override fun getChangePayload(oldItem: MyAccountItem, newItem: MyAccountItem): Any? {
        // With old QrCode(checked=false, member=m) and new QrCode(checked=true, member=m), the
        // marker is returned and only setExpanded runs; if the member differs, takeIf yields null
        // and the row is fully rebound.
        return when (oldItem) {
            is MyAccountItem.QrCode -> DefaultHolder.INSTANCE.takeIf { oldItem.member == (newItem as MyAccountItem.QrCode).member }
            else -> null
        }
    }
}) {
    companion object {
        /**
         * The layout ID doubles as the view type, and onCreateViewHolder inflates it directly for
         * the section and recycler rows.
         */
        private const val HEADER_TYPE = R.layout.item_text_section
        private const val QR_CODE_TYPE = R.layout.item_account_header
        private const val SECTION_TYPE = R.layout.item_section_items
        private const val RECYCLER_TYPE = R.layout.item_recycler
        private const val AWARDS_TYPE = R.layout.item_awards
    }

    // Casts the holder to the class that getItemViewType and onCreateViewHolder paired with this
    // item kind; a holder of any other class throws ClassCastException.
    private fun bindItem(holder: ViewHolder, i: Int) {
        when (val item = getItem(i)) {
            is MyAccountItem.Header -> (holder as ViewHolder.HeaderViewHolder).binding.setSectionModel(item)
            is MyAccountItem.QrCode -> (holder as ViewHolder.QrCodeViewHolder).binding.apply {
                setSummary(item.member)
                setImage(item.bitmap)
                setExpanded(item.checked)
                setDetails(this@MyAccountAdapter.eventListener)
                setLifecycleOwner(this@MyAccountAdapter.lifecycleOwner)
            }
            is MyAccountItem.Reservations -> (holder as ViewHolder.SectionViewHolder).apply {
                textView.setText(R.string.text_reservations)
                // Reservations, transactions, info and subscriptions all share SECTION_TYPE, so a
                // recycled holder may already carry another kind's adapter. An adapter of the
                // right class is reused so submitList diffs against its current list; otherwise a
                // new one replaces it.
                val adapter = when (val adapter = recyclerView.adapter) {
                    is ReservationsAdapter -> adapter
                    else -> ReservationsAdapter(lifecycleOwner, eventListener).also {
                        recyclerView.adapter = it
                    }
                }
                adapter.submitList(item.items)
            }
            is MyAccountItem.InfoItems -> (holder as ViewHolder.SectionViewHolder).apply {
                textView.setText(R.string.text_account_info)
                val adapter = when (val adapter = recyclerView.adapter) {
                    is TextItemAdapter -> adapter
                    else -> TextItemAdapter(eventListener).also {
                        recyclerView.adapter = it
                        // The shared pool is set only when the adapter is first attached, since a
                        // holder that already has a TextItemAdapter got the pool at that time.
                        recyclerView.setRecycledViewPool(navItemsRecycledViewPool)
                    }
                }
                adapter.submitList(item.items)
            }
            is MyAccountItem.Awards -> (holder as ViewHolder.AwardsViewHolder).binding.apply {
                tierStatus = item.tierStatus
                // Formats the tier's valid-through timestamp into the expiry string resource.
                expiryText = getExpiryText(root.context, item.tierStatus)
                // The tier is shown only when the status is not the highest level and
                // currentTierID is not 1.
                isTierVisible = !item.tierStatus.isHighestLevel && item.tierStatus.currentTierID != 1
                member = item.member
                eventListener = this@MyAccountAdapter.eventListener
                lifecycleOwner = this@MyAccountAdapter.lifecycleOwner
            }
            is MyAccountItem.Transactions -> (holder as ViewHolder.SectionViewHolder).apply {
                textView.setText(R.string.text_transactions)
                val adapter = when (val adapter = recyclerView.adapter) {
                    is TransactionsAdapter -> adapter
                    else -> TransactionsAdapter(lifecycleOwner, eventListener).also {
                        recyclerView.adapter = it
                    }
                }
                adapter.submitList(item.items)
            }
            is MyAccountItem.FooterItems -> (holder as ViewHolder.RecyclerViewHolder).apply {
                // Footer rows have no title text; the holder's root view is itself the
                // RecyclerView.
                val adapter = when (val adapter = recyclerView.adapter) {
                    is TextItemAdapter -> adapter
                    else -> TextItemAdapter(eventListener).also {
                        recyclerView.adapter = it
                        recyclerView.setRecycledViewPool(navItemsRecycledViewPool)
                    }
                }
                adapter.submitList(item.items)
            }
            is MyAccountItem.Subscriptions -> (holder as ViewHolder.SectionViewHolder).apply {
                textView.setText(R.string.text_subscription)
                val adapter = when (val adapter = recyclerView.adapter) {
                    is SubscriptionsAdapter -> adapter
                    else -> SubscriptionsAdapter(lifecycleOwner, eventListener).also {
                        recyclerView.adapter = it
                    }
                }
                adapter.submitList(item.items)
            }
        }
    }

    // An empty payload list, or one whose first entry is not the marker, goes through the
    // superclass, which falls back to the full bind in onBindViewHolder(holder, position). Only
    // the first payload is checked, so a marker that is not first also leads to a full bind.
    private fun bindItemWithPayloads(holder: ViewHolder, i: Int, payloads: MutableList<Any>) {
        if (payloads.firstOrNull() != DefaultHolder.INSTANCE) {
            super.onBindViewHolder(holder, i, payloads)
            return
        }
        // Only the QR code's expanded state changed, so rebind just that
        val item = getItem(i) as MyAccountItem.QrCode
        (holder as ViewHolder.QrCodeViewHolder).binding.setExpanded(item.checked)
    }

    // The formatted date fills the placeholder of the expiry format string.
    private fun getExpiryText(context: Context, tierStatus: TierStatusDetails): String {
        val date = formatDate(tierStatus.statusValidThroughDate)
        return context.getString(R.string.format_tier_status_expiry_date, date)
    }

    // Renders the epoch-millisecond timestamp as two-digit month, day and year separated by
    // slashes.
    private fun formatDate(timestamp: Long): String {
        return DateFormatter.format(
            ms = timestamp,
            pattern = "MM/dd/yy",
        )
    }

    // The view type received here is one of the layout IDs returned by getItemViewType; any other
    // value throws IllegalStateException.
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val inflater = parent.context.let(LayoutInflater::from)
        return when (i) {
            HEADER_TYPE -> ViewHolder.HeaderViewHolder(TextSectionBinding.inflate(inflater, parent, false))
            QR_CODE_TYPE -> ViewHolder.QrCodeViewHolder(ProfileHeaderBinding.inflate(inflater, parent, false))
            // The root of item_recycler must be a RecyclerView, or this cast throws.
            RECYCLER_TYPE -> ViewHolder.RecyclerViewHolder(inflater.inflate(i, parent, false) as RecyclerView)
            SECTION_TYPE -> ViewHolder.SectionViewHolder(inflater.inflate(i, parent, false))
            AWARDS_TYPE -> ViewHolder.AwardsViewHolder(AwardsBinding.inflate(inflater, parent, false))
            else -> throw IllegalStateException("view type not recognized")
        }
    }

    // Four section kinds map to one type so their holders can be recycled among each other;
    // bindItem swaps the nested adapter when needed.
    override fun getItemViewType(i: Int): Int {
        return when (getItem(i)) {
            is MyAccountItem.Header -> HEADER_TYPE
            is MyAccountItem.QrCode -> QR_CODE_TYPE
            is MyAccountItem.Reservations,
            is MyAccountItem.Transactions,
            is MyAccountItem.InfoItems,
            is MyAccountItem.Subscriptions -> SECTION_TYPE
            is MyAccountItem.Awards -> AWARDS_TYPE
            is MyAccountItem.FooterItems -> RECYCLER_TYPE
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    // DiffUtil's change payloads arrive here; full binds without payloads go to the two-argument
    // overload.
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        bindItemWithPayloads(holder, position, payloads)
    }

    // Sealed so that each view type has one fixed holder class, which the casts in bindItem rely
    // on.
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class HeaderViewHolder(
            val binding: TextSectionBinding,
        ) : ViewHolder(binding.root)

        class QrCodeViewHolder(
            val binding: ProfileHeaderBinding,
        ) : ViewHolder(binding.root)

        class SectionViewHolder(v: View) : ViewHolder(v) {
            /**
             * Both views are looked up once when the holder is created; a section layout missing
             * either ID fails here with a NullPointerException.
             */
            val textView: TextView = itemView.findViewById(R.id.textSection)!!
            val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerSection)!!
        }

        class RecyclerViewHolder(
            val recyclerView: RecyclerView,
        ) : ViewHolder(recyclerView)

        class AwardsViewHolder(
            val binding: AwardsBinding,
        ) : ViewHolder(binding.root)
    }
}
