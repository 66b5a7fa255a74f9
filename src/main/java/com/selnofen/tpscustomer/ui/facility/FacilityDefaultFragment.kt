package com.selnofen.tpscustomer.ui.facility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import airport.ui.AirportAdapter
import app.event.EventObserver
import app.executors.AppExecutors
import app.extensions.setTitle
import app.ui.binding.ListFragmentBinding2
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * FacilityActivity's start screen: the airports with their facilities; a facility tapped opens its
 * details.
 */
@AndroidEntryPoint(Fragment::class)
class FacilityDefaultFragment : Hilt_FacilityDefaultFragment() {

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
            (requireActivity() as FacilityNavigator).showFacilityDetails(facility)
        })
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setTitle(this, R.string.facility_locations_title)
    }

    companion object {
        fun newInstance() = FacilityDefaultFragment()
    }
}
