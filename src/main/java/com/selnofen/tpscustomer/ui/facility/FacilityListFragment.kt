/*
 * Base class for screens that list every airport with its facilities. It binds
 * ChoosePrimaryFacilityViewModel's facility items to an AirportAdapter and routes the view model's
 * selection event to the subclass's onFacilitySelected. Subclasses supply only the title and what
 * a tap does, and Hilt injection comes from the subclasses' entry points.
 */
package com.selnofen.tpscustomer.ui.facility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import airport.ui.AirportAdapter
import app.coupons2.Facility
import app.event.EventObserver
import app.executors.AppExecutors
import app.extensions.setTitle
import app.ui.binding.ListFragmentBinding2
import javax.inject.Inject

/**
 * Every airport with its facilities, under [titleRes]; what a tapped facility opens is the
 * subclass's [onFacilitySelected].
 */
abstract class FacilityListFragment : Fragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    private val viewModel: ChoosePrimaryFacilityViewModel by viewModels()

    @get:StringRes
    protected abstract val titleRes: Int

    protected abstract fun onFacilitySelected(facility: Facility)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListFragmentBinding2.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The adapter receives the view model itself, so a tap in the list goes to the view model,
        // which answers through facilitySelectedEvent below.
        val adapter = AirportAdapter(viewLifecycleOwner, viewModel, appExecutors)
        binding.recyclerView.adapter = adapter
        // Each new list is diffed by the ListAdapter against the one shown, so the rows are not
        // rebuilt wholesale.
        viewModel.facilityItems.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.facilitySelectedEvent.observe(viewLifecycleOwner, EventObserver(::onFacilitySelected))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart so the subclass's title is restored whenever the screen returns.
        setTitle(this, titleRes)
    }
}
