/*
 * Shows the parking history list bound to a TransactionDetailViewModel and reacts to its events.
 * The provider state feeds the adapter, a transactionTitle event opens the receipt in place of
 * this fragment, and a close event goes through the activity's back dispatcher as if Back were
 * pressed.
 */
package com.selnofen.tpscustomer.ui.transaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.event.EventObserver
import app.executors.AppExecutors
import app.extensions.setTitle
import app.transactions.detail.TransactionDetailViewModel
import app.transactions.detail.TransactionListAdapter2
import app.transactions.detail.TransactionReceiptFragment
import app.ui.binding.ListBinding4
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The member's parking history: the expense-provider header while none is connected, then the
 * transactions; a transaction with a receipt number opens its receipt over the list.
 */
@AndroidEntryPoint(Fragment::class)
class TransactionListFragment : Hilt_TransactionListFragment() {

    /**
     * Hilt fills this before onCreateView runs, which is where the adapter needs it.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    private val viewModel: TransactionDetailViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListBinding4.inflate(inflater, container, false)
        // Ties the binding's LiveData updates to the view, so a destroyed view is no longer
        // updated.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setItems(viewModel)
        val adapter = TransactionListAdapter2(appExecutors, viewLifecycleOwner, viewModel)
        binding.recyclerView.adapter = adapter
        viewModel.providerState.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.transactionTitle.observe(viewLifecycleOwner, EventObserver { showReceipt(it) })
        viewModel.closeEvents.observe(viewLifecycleOwner, EventObserver {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        })
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so returning from a receipt puts the history title back.
        setTitle(this, R.string.menu_parking_history)
    }

    private fun showReceipt(transactionNumber: String) {
        // Replaces this fragment in its own container (id) through the parent manager; the
        // back-stack entry lets Back bring the list back.
        parentFragmentManager.beginTransaction()
            .replace(id, TransactionReceiptFragment.newInstance(transactionNumber))
            .addToBackStack(null)
            .commit()
    }

    companion object {
        fun newInstance() = TransactionListFragment()
    }
}
