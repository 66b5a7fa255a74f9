/*
 * Shows one airport's facilities as a list of tappable rows. The airport code and name come from
 * the arguments that newInstance sets. Each emission of the airports use case's live data is
 * searched for that code and redraws the facilities, sorted by sortOrder. A tap hands the facility
 * to the host activity, which must implement FacilityNavigator.
 */
package com.selnofen.tpscustomer.ui.facility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.airport2.AirportsUseCase
import app.extensions.setToolbarTitle
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** An airport's facilities in their order; a facility tapped opens its details. */
@AndroidEntryPoint(Fragment::class)
class AirportFragment : Hilt_AirportFragment() {

    @Inject
    lateinit var airportsUseCase: AirportsUseCase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_airport_facilities, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<LinearLayout>(R.id.airport_facility_list)!!
        val code = requireArguments().getString(AIRPORT_CODE_KEY)
        // A null resource, null data or no airport with the argument's code returns early and
        // leaves the rows already drawn in place.
        airportsUseCase.airports().observe(viewLifecycleOwner) { resource ->
            val airport = resource?.data?.firstOrNull { it.code == code } ?: return@observe
            // The list is cleared first because every emission rebuilds it, and clearing keeps the
            // rows from being added twice.
            list.removeAllViews()
            airport.facilities.sortedBy { it.sortOrder }.forEach { facility ->
                list.addView(TextView(requireContext()).apply {
                    text = facility.name
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { (requireActivity() as FacilityNavigator).showFacilityDetails(facility) }
                })
            }
        }
        // The observer is attached before the load is dispatched, so the result of this load
        // reaches it; the false flag is passed to the use case as is.
        airportsUseCase.dispatch(false)
    }

    override fun onStart() {
        super.onStart()
        // The title is read from the arguments in onStart, so it is set again each time the
        // fragment becomes visible.
        setToolbarTitle(this, requireArguments().getString(AIRPORT_NAME_KEY))
    }

    companion object {
        private const val AIRPORT_CODE_KEY = "airportCodeKey"
        private const val AIRPORT_NAME_KEY = "airportNameKey"

        fun newInstance(code: String, name: String) = AirportFragment().apply {
            arguments = bundleOf(AIRPORT_CODE_KEY to code, AIRPORT_NAME_KEY to name)
        }
    }
}
