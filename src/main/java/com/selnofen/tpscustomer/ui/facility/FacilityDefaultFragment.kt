/*
 * Lists every airport with its facilities as the facility screen's starting point; a tapped
 * facility goes straight to its details.
 */
package com.selnofen.tpscustomer.ui.facility

import app.coupons2.Facility
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * FacilityActivity's start screen: the airports with their facilities; a facility tapped opens its
 * details.
 */
@AndroidEntryPoint(FacilityListFragment::class)
class FacilityDefaultFragment : Hilt_FacilityDefaultFragment() {

    override val titleRes = R.string.facility_locations_title

    /**
     * The cast requires the host activity to implement FacilityNavigator; it throws otherwise.
     */
    override fun onFacilitySelected(facility: Facility) =
        (requireActivity() as FacilityNavigator).showFacilityDetails(facility)

    companion object {
        fun newInstance() = FacilityDefaultFragment()
    }
}
