/*
 * Chooses which facility to publish as active, weighing the facility captured at construction
 * against the latest one passed in.
 */
package com.selnofen.tpscustomer.ui.home

import app.coupons2.Facility
import app.util.LiveDataUtils

internal class HomeScreenViewModelActiveFacilityCallback(
    private val model: HomeScreenViewModel,
    private val facility: Facility?,
    private val loggedIn: Boolean?
) : (Facility?) -> Unit {
    override fun invoke(latest: Facility?) = model.run {
        LiveDataUtils.setValue(activeFacilityLiveData, if (facility != null) {
            // For a matching bdl type, the latest value wins and the captured facility is only the
            // fallback; otherwise the captured one is published.
            if (isBdlTypeFor(facility.bdlType)) {
                latest ?: facility
            } else {
                facility
            }
        } else {
            // With no captured facility, the latest one is published only when loggedIn is exactly
            // true; false or null publish null.
            if (loggedIn == true) latest else null
        })
    }
}
