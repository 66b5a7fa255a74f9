/*
 * Shows a dialog with a facility's points lists. The companion show stores member points and
 * facility id in the arguments, and onViewCreated reads them back and hands them to the view
 * model. It then attaches a list adapter and a table adapter and collects the view-model state,
 * feeding both lists. The binding exists only between onCreateView and onDestroyView, so the
 * accessors must not run outside that span.
 */
package com.selnofen.tpscustomer.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import app.di.ComponentDialogFragment
import common.PointsAdapter
import common.PointsTableAdapter
import app.ui.binding.AccountListBinding
import kotlinx.coroutines.launch

class FacilityPointsFragment : ComponentDialogFragment() {

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            memberPoints: Int,
            facilityId: Int
        ) {
            FacilityPointsFragment()
                .apply {
                    // These keys must match the ones read in onViewCreated, or getInt there
                    // silently yields 0.
                    arguments = bundleOf(
                        "memberPointsKey" to memberPoints,
                        "facilityIdKey" to facilityId
                    )
                }.run {
                    show(fragmentManager, "FacilityPointsFragment")
                }
        }
    }

    private var binding: AccountListBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView has cleared
     * the binding.
     */
    private val _binding: AccountListBinding
        get() = this.binding!!
    private val viewModel by viewModels<FacilityPointsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AccountListBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@FacilityPointsFragment.viewModel
        }
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireArguments().run {
            // The order is facility id first, then member points, the reverse of the show
            // parameters.
            viewModel.updateFacility(
                getInt("facilityIdKey"),
                getInt("memberPointsKey")
            )
        }

        val pointsAdapter = PointsAdapter()
        _binding.listView.adapter = pointsAdapter
        val tableAdapter = PointsTableAdapter()
        val divider = DividerItemDecoration(
            this.requireContext(),
            DividerItemDecoration.HORIZONTAL
        )
        _binding.recyclerView.apply {
            adapter = tableAdapter
            addItemDecoration(divider)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts from the
            // latest state when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    // A state whose pointsTableItems is null leaves both lists showing their
                    // previous contents.
                    it.pointsTableItems?.let {
                        pointsAdapter.submitList(it.points)
                        tableAdapter.submitList(it.tableItems)
                    }
                }
            }
        }
    }
}
