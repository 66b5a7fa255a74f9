package com.selnofen.tpscustomer.ui.facility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import airport.ui.AddFavoriteFacilityDialogFragment
import airport.ui.AirportAdapter
import app.airport.ui.InfoDialog
import app.event.EventObserver
import app.executors.AppExecutors
import app.extensions.setTitle
import app.ui.binding.ListFragmentBinding2
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The member's favourite (home) location, chosen from every airport's facilities: a tapped
 * facility is confirmed and saved in the add-favourite dialog.
 */
@AndroidEntryPoint(Fragment::class)
class ChoosePrimaryFacilityFragment : Hilt_ChoosePrimaryFacilityFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    private val viewModel: ChoosePrimaryFacilityViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListFragmentBinding2.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        val adapter = AirportAdapter(viewLifecycleOwner, viewModel, appExecutors)
        binding.recyclerView.adapter = adapter
        viewModel.facilityItems.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.facilitySelectedEvent.observe(viewLifecycleOwner, EventObserver { facility ->
            AddFavoriteFacilityDialogFragment.show(childFragmentManager, facility.id, facility.name, { dialog, message ->
                dialog.dismiss()
                InfoDialog.show(childFragmentManager, getString(R.string.membership_favorites), message)
            })
        })
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setTitle(this, R.string.membership_favorites)
    }
}
