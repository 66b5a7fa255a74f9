/*
 * Lists the facilities of one airport and reports the one the user picks. newInstance puts the
 * airport id in the arguments and keeps the callback in a field. onCreateView selects that airport
 * on the view model and feeds its list data to a FacilityListAdapter. onActivityCreated observes
 * the close and facility-selection events, and both of them dismiss the fragment.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import app.airport.ui.FacilityListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.airport4.AirportViewModel
import app.airport4.ShuttleActivityBase
import app.ui.binding.AbstractListBinding
import app.event.EventObserver
import app.executors.AppExecutors
import javax.inject.Inject
import app.coupons2.Facility

/** Shows list of facilities to choose for a shuttle-finder flow. */
class ShuttleFacilityListFragment : ShuttleActivityBase() {

    private val viewModel: AirportViewModel by viewModels()

    /**
     * This is set only by newInstance and cleared in onDestroy. After that, a selection still
     * dismisses the fragment but reaches no caller.
     */
    private var onFacilitySelected: ((Facility) -> Unit)? = null

    @Inject
    lateinit var appExecutors: AppExecutors

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.getCloseEvent().observe(
                this,
                EventObserver { dismiss() })

        // The callback runs before dismiss. If no callback is set, the selection only closes the
        // list.
        viewModel.getFacilitySelection().observe(
                this,
                EventObserver { facility ->
                    onFacilitySelected?.invoke(facility)
                    dismiss()
                }
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val binding = AbstractListBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@ShuttleFacilityListFragment.viewModel)
        }

        // Configure view model
        val airportId = requireNotNull(arguments).getInt("airportIdKey")
        // requireNotNull above throws if the fragment was built without arguments, as happens
        // outside newInstance. A bundle without the key gives 0 from getInt.
        viewModel.selectAirport(airportId)

        // Connect adapter to list
        val adapter = FacilityListAdapter(this, viewModel, appExecutors)
        // The adapter also gets this fragment and the view model. Its rows come later from the
        // observer below, which shows a null list as empty.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

        // update the list as new data is loaded
        viewModel.getAirportListData().observe(
                this,
                Observer { adapter.submitList(it ?: emptyList()) }
        )

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        onFacilitySelected = null
    }

    companion object {
        fun newInstance(airportId: Int,
                        onFacilitySelected: (Facility) -> Unit
        ): ShuttleFacilityListFragment {
            return ShuttleFacilityListFragment().apply {
                arguments = bundleOf("airportIdKey" to airportId)
                this.onFacilitySelected = onFacilitySelected
            }
        }
    }
}
