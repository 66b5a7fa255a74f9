/*
 * Reuses the shared airport-and-facility list for choosing the member's favourite facility; a tap
 * confirms and saves the choice through a dialog instead of navigating.
 */
package com.selnofen.tpscustomer.ui.facility

import airport.ui.AddFavoriteFacilityDialogFragment
import app.airport.ui.InfoDialog
import app.coupons2.Facility
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The member's favourite (home) location, chosen from every airport's facilities: a tapped
 * facility is confirmed and saved in the add-favourite dialog.
 */
@AndroidEntryPoint(FacilityListFragment::class)
class ChoosePrimaryFacilityFragment : Hilt_ChoosePrimaryFacilityFragment() {

    override val titleRes = R.string.membership_favorites

    /**
     * Opens the add-favourite dialog in the child fragment manager with the facility's id and
     * name. When the dialog reports back, it is dismissed and its message appears in an info
     * dialog titled like this screen.
     */
    override fun onFacilitySelected(facility: Facility) =
        AddFavoriteFacilityDialogFragment.show(childFragmentManager, facility.id, facility.name, { dialog, message ->
            dialog.dismiss()
            InfoDialog.show(childFragmentManager, getString(R.string.membership_favorites), message)
        })
}
