/*
 * Loads one facility by the id in its arguments and fills the detail layout from it. Each data
 * emission from FacilityParamsLoader calls show, which sets the texts and click handlers. Taps go
 * to the host activity through FacilityNavigator and FacilityActions, while the entry and exit
 * procedures start a new FacilityActivity. The class is open so FacilityByIdFragment can reuse it
 * with the same FACILITY_ID_KEY.
 */
package com.selnofen.tpscustomer.ui.facility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.airport2.AirportUseCase
import app.airport2.FacilityParamsLoader
import app.coupons2.Facility
import app.extensions.setToolbarTitle
import com.google.android.gms.maps.model.LatLng
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * A facility's details: its airport, address, phone and shuttle, with directions, its map, a
 * reservation there and its entry and exit procedures.
 */
@AndroidEntryPoint(Fragment::class)
open class FacilityDetailFragment : Hilt_FacilityDetailFragment() {

    @Inject
    lateinit var facilityLoader: FacilityParamsLoader

    @Inject
    lateinit var airportUseCase: AirportUseCase

    /**
     * Both getters cast on every use, so the host activity must implement FacilityNavigator and
     * FacilityActions; otherwise the tap that needs the interface throws.
     */
    private val navigator get() = requireActivity() as FacilityNavigator
    private val actions get() = requireActivity() as FacilityActions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_facility_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only emissions that carry data redraw the screen; a resource with null data leaves the
        // last drawn facility in place.
        facilityLoader.getResult().observe(viewLifecycleOwner) { resource ->
            resource?.data?.let { show(view, it) }
        }
        // Bundle.getInt gives 0 when the id argument is missing. The false flag goes into the
        // loader's params as is.
        facilityLoader.dispatch(FacilityParamsLoader.Params(requireArguments().getInt(FACILITY_ID_KEY), false))
    }

    /**
     * Runs again on every loaded emission. Each call replaces the texts and the single click
     * listener of each view, so repeated calls do not stack handlers.
     */
    private fun show(view: View, facility: Facility) {
        setToolbarTitle(this, facility.name)
        view.findViewById<TextView>(R.id.facility_name)!!.text = facility.name
        view.findViewById<TextView>(R.id.facility_airport)!!.apply {
            text = "${facility.airportCode} / ${facility.airportName}"
            setOnClickListener {
                // The airport is looked up only on tap, in the view's lifecycle scope, so the
                // lookup is cancelled if the view is destroyed; a null result opens nothing.
                viewLifecycleOwner.lifecycleScope.launch {
                    airportUseCase(facility.airportId).data?.let { navigator.showAirportDetails(it) }
                }
            }
        }
        view.findViewById<TextView>(R.id.facility_address)!!.apply {
            text = facility.fullAddress
            setOnClickListener { actions.openMapDirections(facility) }
        }
        view.findViewById<TextView>(R.id.facility_phone)!!.apply {
            text = facility.phone
            setOnClickListener { actions.dialNumber(facility.phone) }
        }
        view.findViewById<TextView>(R.id.facility_shuttle)!!.text = facility.shuttleStatement
        view.findViewById<TextView>(R.id.facility_hours)!!.apply {
            // Hidden when the on-call hours are blank; the formatted text is still set in that
            // case.
            isVisible = facility.shuttleOnCallHours.isNotBlank()
            text = getString(R.string.facility_on_call_hours, facility.shuttleOnCallHours)
        }
        view.findViewById<View>(R.id.facility_directions_button)!!.setOnClickListener { actions.openMapDirections(facility) }
        view.findViewById<View>(R.id.facility_map_button)!!.setOnClickListener {
            navigator.showFacilityMap(facility, LatLng(facility.latitude, facility.longitude))
        }
        view.findViewById<View>(R.id.facility_reserve_button)!!.apply {
            // The reserve button shows only for facilities with parkings, and it passes false as
            // reservationFlag.
            isVisible = facility.hasParkings
            setOnClickListener { navigator.openMakeReservation(facility.id, false) }
        }
        view.findViewById<View>(R.id.facility_entry_button)!!.setOnClickListener { openProcedures(facility.id, true) }
        view.findViewById<View>(R.id.facility_exit_button)!!.setOnClickListener { openProcedures(facility.id, false) }
    }

    /**
     * Procedures open in a separate FacilityActivity intent rather than through the navigator,
     * with the facility id and the entry or exit choice.
     */
    private fun openProcedures(facilityId: Int, isEntry: Boolean) =
        startActivity(FacilityActivity.Companion(null).newIntentForEntryProcedures(requireContext(), facilityId, isEntry))

    companion object {
        const val FACILITY_ID_KEY = "facilityIdKey"

        fun newInstance(facilityId: Int) = FacilityDetailFragment().apply {
            arguments = bundleOf(FACILITY_ID_KEY to facilityId)
        }
    }
}
