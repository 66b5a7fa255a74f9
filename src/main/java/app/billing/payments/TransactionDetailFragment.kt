/*
 * Shows the transactions of one subscription as a divided list and turns a tap on a row into a
 * receipt request to the view model. newInstance puts the subscription id and the transaction list
 * into the arguments bundle. onCreateView reads the list and onViewCreated reads the id, so both
 * keys must be set before the fragment is attached. Receipt events come back through the view
 * model's flow and are passed to the listener as a toast.
 */
package app.billing.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import app.coupons2.MonthlySubscription
import app.executors.AppExecutors
import app.extensions.applyStyle
import app.di.FeaturesComponent
import app.ui.binding.LayoutRecyclerBinding
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Fragment that lists the [MonthlySubscription.Transaction]s of a subscription and opens their receipts. */
@AndroidEntryPoint(BaseFragment::class)
class TransactionDetailFragment : Hilt_TransactionDetailFragment<FeaturesComponent>() {

    /**
     * Filled in by Hilt before the view is created, so it is ready when the adapter is built.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Scoped to the fragment rather than its view, so the stored subscription id survives when the
     * view is recreated.
     */
    private val viewModel by viewModels<TransactionDetailViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = LayoutRecyclerBinding.inflate(inflater, container, false)
        // A tap sends only the transaction's webTransactionID, and the view model adds the
        // subscription id stored in onViewCreated.
        val dateRangeAdapter =
            DateRangeAdapter(appExecutors) { transaction ->
                viewModel.loadReceipt(transaction.webTransactionID)
            }
        binding.recyclerView.run {
            adapter = dateRangeAdapter
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL),
            )
        }
        // Uses the same key as newInstance, so renaming one key means renaming the other.
        val dateRange = requireArguments().getParcelableArrayList<MonthlySubscription.Transaction>("bundle-transactions")
        dateRangeAdapter.submitList(dateRange)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        applyStyle(this, R.style.BottomSheetRoundedCorners)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any collection or tap can happen, so that loadReceipt uses this id rather
        // than the -1 default.
        viewModel.setSubscriptionId(requireArguments().getLong("bundle-transaction-id"))
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.receiptFlow.collect { event ->
                    when (event) {
                        is TransactionDetailViewModel.ReceiptViewEvent.ViewReceipt -> {
                            listener?.showToast(event.receiptHtml)
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(
            id: Long,
            transactions: List<MonthlySubscription.Transaction>,
        ): TransactionDetailFragment =
            TransactionDetailFragment().apply {
                // Both keys must match the keys read in onCreateView and onViewCreated.
                arguments = bundleOf(
                    "bundle-transaction-id" to id,
                    "bundle-transactions" to transactions,
                )
            }
    }
}
