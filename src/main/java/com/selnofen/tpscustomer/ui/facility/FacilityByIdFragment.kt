/*
 * Opens a facility's details by id, reusing FacilityDetailFragment as is and only supplying the id
 * under its shared argument key.
 */
package com.selnofen.tpscustomer.ui.facility

import androidx.core.os.bundleOf

/** FacilityActivity's start screen for one facility (newIntentForFacilityId): its details. */
class FacilityByIdFragment : FacilityDetailFragment() {

    companion object {
        fun newInstance(facilityId: Int) = FacilityByIdFragment().apply {
            arguments = bundleOf(FACILITY_ID_KEY to facilityId)
        }
    }
}
