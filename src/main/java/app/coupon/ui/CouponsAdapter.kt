/*
 * Maps each CouponsUiState row to one of five view types and binds it. Coupons use the data-bound
 * switch row wired to actions, and every other row is a plain view built in code. List diffs run
 * on AppExecutors' disk I/O executor instead of the main thread. Coupons keep their identity
 * across refreshes through customerCouponId, while every other row matches only when it is equal.
 */
package app.coupon.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.executors.AppExecutors
import app.ui.binding.SwitchRowBaseBinding

/**
 * The coupon wallet's rows (CouponsUiState): a wallet coupon as its switch row (coupon_switch_row),
 * titles, messages and the club level as text, the AAA state as its icon, loading as a spinner.
 */
class CouponsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val actions: AvatarData,
    appExecutors: AppExecutors
) : ListAdapter<CouponsUiState, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(Diff).setBackgroundThreadExecutor(appExecutors.diskIO()).build()
) {
    /**
     * Only COUPON holders carry a binding, and onBindViewHolder's !! relies on that.
     */
    private class Holder(view: View, val binding: SwitchRowBaseBinding? = null) : RecyclerView.ViewHolder(view)

    /**
     * Title, Message and SpotClub all fall to else and share the TextView holder; Empty gets a
     * blank view of its own.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is CouponsUiState.Coupon -> COUPON
        is CouponsUiState.Icon -> ICON
        is CouponsUiState.Loading -> LOADING
        is CouponsUiState.Empty -> EMPTY
        else -> TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            // Inflated without attaching, since RecyclerView adds the view itself.
            COUPON -> DataBindingUtil.inflate<SwitchRowBaseBinding>(LayoutInflater.from(context), R.layout.coupon_switch_row, parent, false)
                .let { Holder(it.root, it) }
            ICON -> Holder(ImageView(context))
            LOADING -> Holder(ProgressBar(context))
            EMPTY -> Holder(View(context))
            else -> Holder(TextView(context))
        }
    }

    /**
     * Each cast relies on onCreateViewHolder having made the matching view for that type. Loading
     * and Empty reach else and bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = getItem(position)) {
            is CouponsUiState.Coupon -> (holder as Holder).binding!!.apply {
                setItemSummary(item.coupon)
                setListener(actions)
                // The lifecycle owner lets the row's LiveData bindings update.
                // executePendingBindings applies the new coupon right away, so a recycled row does
                // not show the previous one for a frame.
                setLifecycleOwner(this@CouponsAdapter.lifecycleOwner)
                executePendingBindings()
            }
            is CouponsUiState.Icon -> (view as ImageView).setImageResource(item.icon)
            is CouponsUiState.Title -> (view as TextView).text = item.text
            is CouponsUiState.Message -> (view as TextView).text = item.text
            is CouponsUiState.SpotClub -> (view as TextView).text = item.tierStatus.currentMembershipLevelName
            else -> Unit
        }
    }

    private object Diff : DiffUtil.ItemCallback<CouponsUiState>() {
        /**
         * A coupon whose switch changed keeps its customerCouponId. It is therefore the same item
         * with different contents, and it is rebound in place instead of being removed and
         * inserted.
         */
        override fun areItemsTheSame(oldItem: CouponsUiState, newItem: CouponsUiState) =
            if (oldItem is CouponsUiState.Coupon && newItem is CouponsUiState.Coupon) oldItem.coupon.customerCouponId == newItem.coupon.customerCouponId
            else oldItem == newItem

        override fun areContentsTheSame(oldItem: CouponsUiState, newItem: CouponsUiState) = oldItem == newItem
    }

    /**
     * View type ids, which only need to be distinct.
     */
    private companion object {
        const val COUPON = 0
        const val ICON = 1
        const val LOADING = 2
        const val EMPTY = 3
        const val TEXT = 4
    }
}
