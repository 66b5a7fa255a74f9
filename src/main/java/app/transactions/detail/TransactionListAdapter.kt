/*
 * Shows ExpenseListItem values in a RecyclerView, choosing a layout for each item subtype.
 * getItemViewType maps each subtype to a layout resource ID, and onCreateViewHolder maps that ID
 * back to a ViewHolder subclass. onBindViewHolder then casts the holder to the class that ID
 * produced and binds it to the lifecycle owner and event listener. The diff callback passed to
 * DiffListAdapter decides which rows count as changed when a new list is submitted. The two
 * mappings must stay in step, or the casts in onBindViewHolder fail or onCreateViewHolder throws.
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
import app.transactions.detail.ExpenseListItem.DateViewHolder
import app.transactions.detail.ExpenseListItem.ErrorListItem
import app.transactions.detail.ExpenseListItem.ExpenseEntryItem
import app.transactions.detail.ExpenseListItem.ListItemViewHolder
import app.ui.binding.DetailFormBinding
import app.ui.binding.ListRowBinding2

internal class TransactionListAdapter(
    appExecutors: AppExecutors,
    private val lifecycleOwner: LifecycleOwner,
    private val eventListener: CouponHandler
) : DiffListAdapter<ExpenseListItem, TransactionListAdapter.ViewHolder>(appExecutors, object : DiffUtil.ItemCallback<ExpenseListItem>() {
    /**
     * Identity is judged only by item type and subtype, and no key is compared, so differences
     * between two entries of the same subtype are left to areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: ExpenseListItem, newItem: ExpenseListItem): Boolean {
        if (oldItem.itemType != newItem.itemType) {
            return false
        }

        return when (oldItem) {
            is ExpenseEntryItem -> newItem is ExpenseEntryItem
            is DateViewHolder -> newItem is DateViewHolder
            is ErrorListItem -> newItem is ErrorListItem
            is ListItemViewHolder -> newItem is ListItemViewHolder
        }
    }

    /**
     * Entries compare expansion state, amount and key, and date rows compare key; error and
     * placeholder rows always match, so a new list does not mark them changed.
     */
    override fun areContentsTheSame(oldItem: ExpenseListItem, newItem: ExpenseListItem): Boolean = when (oldItem) {
        is ExpenseListItem.ExpenseEntryItem -> newItem is ExpenseEntryItem && oldItem.isExpanded == newItem.isExpanded && oldItem.amount == newItem.amount && oldItem.key == newItem.key
        is ExpenseListItem.DateViewHolder -> newItem is DateViewHolder && newItem.key == oldItem.key
        is ExpenseListItem.ErrorListItem -> true
        ExpenseListItem.ListItemViewHolder -> true
    }
}) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ExpenseEntryItem -> {
                // This cast holds because getItemViewType gives ExpenseEntryItem the
                // transaction_detail layout, which onCreateViewHolder turns into a
                // TransactionViewHolder.
                with((holder as ViewHolder.TransactionViewHolder).binding) {
                    // Setting the lifecycle owner lets LiveData used in the layout's binding
                    // expressions update the views.
                    lifecycleOwner = this@TransactionListAdapter.lifecycleOwner
                    selectionGroup = eventListener
                    selectionItem = item
                }
            }
            is DateViewHolder -> {
                // DateViewHolder rows use list_item_transaction, which is created as an
                // ExpenseViewHolder; the same listener is bound here as detail.
                with((holder as ViewHolder.ExpenseViewHolder).binding) {
                    lifecycleOwner = this@TransactionListAdapter.lifecycleOwner
                    detail = eventListener
                    source = item
                }
            }
            // The error row shows a fixed text.
            is ErrorListItem -> {
            }
            // Placeholder rows are a plain inflated layout with nothing to bind.
            ListItemViewHolder -> {

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the layout ID returned by getItemViewType, so each branch here matches one
        // subtype there.
        return when (viewType) {
            R.layout.list_item_error -> {
                ViewHolder.FooterViewHolder(inflater.inflate(R.layout.list_item_error, parent, false))
            }
            R.layout.list_item_transaction -> {
                val binding = ListRowBinding2.inflate(inflater, parent, false)
                ViewHolder.ExpenseViewHolder(binding)
            }
            R.layout.transaction_detail -> {
                val binding = DetailFormBinding.inflate(inflater, parent, false)
                ViewHolder.TransactionViewHolder(binding)
            }
            R.layout.list_item_placeholder -> {
                val view: View = inflater.inflate(R.layout.list_item_placeholder, parent, false)
               ViewHolder.PlaceholderViewHolder(view)
            }
            else -> {
                // This branch is reached only for a view type that getItemViewType does not
                // return.
                throw IllegalArgumentException("View type not allowed")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch and must cover every ExpenseListItem case, so a new case
        // has to be added here and in onCreateViewHolder.
        return when (getItem(position)) {
            is ExpenseEntryItem -> R.layout.transaction_detail
            is DateViewHolder -> R.layout.list_item_transaction
            is ErrorListItem -> R.layout.list_item_error
            ListItemViewHolder -> R.layout.list_item_placeholder
        }
    }

    // The holders that use data binding expose binding for onBindViewHolder, and the other two
    // hold plain inflated views.
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        class ExpenseViewHolder(val binding: ListRowBinding2) : ViewHolder(binding.root)

        class TransactionViewHolder(val binding: DetailFormBinding) : ViewHolder(binding.root)

        class FooterViewHolder(view: View) : ViewHolder(view)

        class PlaceholderViewHolder(view: View): ViewHolder(view)
    }

}
