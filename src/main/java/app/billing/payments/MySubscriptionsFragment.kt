/*
 * Lists the member's monthly subscriptions in a RecyclerView and hands a tapped row's id to the
 * host activity. FetchSubscriptionsUseCase's LiveData is observed with the view's lifecycle, and
 * each emission's data replaces the adapter's list, which DiffListAdapter diffs using
 * AppExecutors.
 */
package app.billing.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.airport.ui.DiffListAdapter
import app.coupons2.MonthlySubscription
import app.executors.AppExecutors
import app.extensions.setFragmentTitle
import app.subscriptions.FetchSubscriptionsUseCase
import app.ui.binding.BaseDetailBinding
import app.ui.binding.LayoutRecyclerBinding
import base.TransactionEventListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * All the member's monthly subscriptions (GET monthlySubscriptions), a row each (the unused
 * subscription row binding BaseDetailBinding); a tap opens that subscription's overview through
 * the host's [TransactionEventListener.openSubscription]. The screen home's "see all" link and the
 * drawer's My subscriptions open; the code names no class for it.
 */
@AndroidEntryPoint(Fragment::class)
class MySubscriptionsFragment : Hilt_MySubscriptionsFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var fetchSubscriptionsUseCase: FetchSubscriptionsUseCase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutRecyclerBinding.inflate(inflater, container, false)
        // A safe cast: if the host is not a TransactionEventListener, the tap does nothing.
        val adapter = SubscriptionsListAdapter(appExecutors) { (activity as? TransactionEventListener)?.openSubscription(it.id) }
        binding.recyclerView.adapter = adapter
        // Observed with viewLifecycleOwner, so the observer goes away with the view and a
        // recreated view registers a fresh one instead of stacking a second.
        fetchSubscriptionsUseCase.observe().observe(viewLifecycleOwner) { adapter.submitList(it.data) }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart rather than once, so the title comes back when this screen returns from
        // the back stack.
        setFragmentTitle(R.string.my_subscriptions)
    }

    class SubscriptionsListAdapter(
        appExecutors: AppExecutors,
        private val onItemClick: (MonthlySubscription) -> Unit
    ) : DiffListAdapter<MonthlySubscription, SubscriptionsListAdapter.RowHolder>(
        appExecutors,
        object : DiffUtil.ItemCallback<MonthlySubscription>() {
            /**
             * Rows with the same id are the same subscription, so a changed row is redrawn in
             * place rather than removed and inserted; areContentsTheSame then uses equals.
             */
            override fun areItemsTheSame(oldItem: MonthlySubscription, newItem: MonthlySubscription) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MonthlySubscription, newItem: MonthlySubscription) = oldItem == newItem
        }
    ) {
        class RowHolder(val binding: BaseDetailBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_subscription, parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val subscription = getItem(position)
            holder.binding.setItem(subscription)
            /**
             * Applies the bound item now, so a recycled row shows its new values before it is
             * measured.
             */
            holder.binding.executePendingBindings()
            /**
             * Captures this position's subscription; rebinding the holder replaces the listener.
             */
            holder.binding.root.setOnClickListener { onItemClick(subscription) }
        }
    }

    companion object {
        fun newInstance() = MySubscriptionsFragment()
    }
}
