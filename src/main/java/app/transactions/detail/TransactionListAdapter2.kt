/*
 * Shows header rows and transaction rows in a RecyclerView, diffed through DiffListAdapter with
 * the callback below. getItemViewType maps each item kind to a layout id, onCreateViewHolder
 * inflates the matching binding for that id, and onBindViewHolder fills it, giving eventListener
 * to both row kinds and the transaction and its count to transaction rows.
 */
package app.transactions.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.airport.ui.DiffListAdapter
import app.executors.AppExecutors
import app.ui.binding.ButtonSheetBinding
import app.ui.binding.PriceSummaryBinding2

class TransactionListAdapter2(
   appExecutors: AppExecutors,
   private val lifecycleOwner: LifecycleOwner,
   private val eventListener: TransactionEventListener
) : DiffListAdapter<TransactionListItem, TransactionListAdapter2.ListItemViewHolder>(
   appExecutors,
   object : DiffUtil.ItemCallback<TransactionListItem>() {
      /**
       * Headers match any other header; transactions match only when their transaction ids are
       * equal.
       */
      override fun areItemsTheSame(oldItem: TransactionListItem, newItem: TransactionListItem): Boolean {
         return when (oldItem) {
            is TransactionListItem.HeaderItem -> newItem is TransactionListItem.HeaderItem
            is TransactionListItem.Transaction -> newItem is TransactionListItem.Transaction && oldItem.transaction.id == newItem.transaction.id
         }
      }

      /**
       * Only count is compared for transactions: the same id with count 2 and then 3 rebinds the
       * row, while equal counts leave it as drawn.
       */
      override fun areContentsTheSame(oldItem: TransactionListItem, newItem: TransactionListItem): Boolean {
         return when (oldItem) {
            is TransactionListItem.HeaderItem -> newItem is TransactionListItem.HeaderItem
            is TransactionListItem.Transaction -> newItem is TransactionListItem.Transaction && oldItem.count == newItem.count
         }
      }
   }
) {

   // Setting the lifecycle owner lets LiveData used by the data-bound layout update the row while
   // the owner is active.
   override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
      if (holder is ListItemViewHolder.HeaderViewHolder) {
         holder.binding.apply {
            setLifecycleOwner(this@TransactionListAdapter2.lifecycleOwner)
            cardModel = eventListener
         }
      } else if (holder is ListItemViewHolder.TransactionViewHolder) {
         // The cast holds because getItemViewType gave this position the price_summary type, and
         // that type only creates a TransactionViewHolder.
         val item = getItem(position) as TransactionListItem.Transaction
         holder.binding.apply {
            setLifecycleOwner(this@TransactionListAdapter2.lifecycleOwner)
            priceModel = eventListener
            itemModel = item.transaction
            count = item.count
         }
      }
   }

   override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
   ): ListItemViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      // viewType values are the layout ids returned by getItemViewType, so any other id is
      // rejected.
      return when (viewType) {
         R.layout.button_sheet -> {
            val binding = ButtonSheetBinding.inflate(inflater, parent, false)
            ListItemViewHolder.HeaderViewHolder(binding)
         }
         R.layout.price_summary -> {
            val binding = PriceSummaryBinding2.inflate(inflater, parent, false)
            ListItemViewHolder.TransactionViewHolder(binding)
         }
         else -> throw IllegalArgumentException("Illegal layout for this adapter")
      }
   }

   override fun getItemViewType(position: Int): Int {
      return when (getItem(position)) {
         is TransactionListItem.HeaderItem -> R.layout.button_sheet
         is TransactionListItem.Transaction -> R.layout.price_summary
      }
   }

   // Sealed, so the two holder kinds are the only ones the bind checks need to handle.
   sealed class ListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

      class HeaderViewHolder(
         val binding: ButtonSheetBinding
      ) : ListItemViewHolder(binding.root)

      class TransactionViewHolder(
         val binding: PriceSummaryBinding2
      ) : ListItemViewHolder(binding.root)
   }

   companion object
}
