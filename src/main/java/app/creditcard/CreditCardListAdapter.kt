/*
 * Shows saved cards in a RecyclerView, with diffing done through DiffListAdapter on the given
 * executors. Each row inflates ListItemBinding3 and binds the lifecycle owner, the CardProvider
 * presenter and the card, so layout expressions call back into the presenter.
 */
package app.creditcard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.airport.ui.DiffListAdapter
import app.coupons2.CreditCard
import app.ui.binding.ListItemBinding3
import app.executors.AppExecutors

class CreditCardListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val eventListener: CardProvider,
    appExecutors: AppExecutors
) : DiffListAdapter<CreditCard, CreditCardListAdapter.CreditCardViewHolder>(
    appExecutors,
    object : DiffUtil.ItemCallback<CreditCard>() {
        override fun areItemsTheSame(oldItem: CreditCard, newItem: CreditCard) =
            oldItem.id == newItem.id

        /**
         * Only the default flag counts as content, so changes to other fields of the same card do
         * not rebind its row.
         */
        override fun areContentsTheSame(oldItem: CreditCard, newItem: CreditCard) =
            oldItem.isDefault == newItem.isDefault
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CreditCardViewHolder(
            ListItemBinding3.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: CreditCardViewHolder, position: Int) {
        holder.binding.run {
            // Lets LiveData used in the row layout update while the owner is active.
            lifecycleOwner = this@CreditCardListAdapter.lifecycleOwner
            presenter = eventListener
            item = getItem(position)
        }
    }

    class CreditCardViewHolder(val binding: ListItemBinding3) :
            RecyclerView.ViewHolder(binding.root)
}
