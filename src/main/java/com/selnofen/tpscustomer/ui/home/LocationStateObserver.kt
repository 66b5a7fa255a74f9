/*
 * Decides whether the home screen is enabled each time a location arrives, and writes the answer
 * into the view model's enabledLive.
 */
package com.selnofen.tpscustomer.ui.home

import ac.PermitCodes
import android.location.Location
import app.coupons2.Reservation
import xb.setValue

/**
 * Updates the enabled state from the permit, login state, reservation and location.
 */
internal class LocationStateObserver(
    private val loggedIn: Boolean?,
    private val permitNum: Int?,
    private val permit: Boolean?,
    private val viewModel: HomeScreenViewModel,
    private val reservation: Reservation?,
) : (Location?) -> Unit {
    override fun invoke(location: Location?) = onLocation(location)

    private fun onLocation(location: Location?) {
        // If the login state, permit number or permit is still null, enabledLive is left
        // unchanged.
        if (loggedIn != null && permitNum != null && permit != null) {
            if (permit) {
                setValue(viewModel.enabledLive, true)
            } else {
                // Without a permit, a logged-in user is enabled when isBdlTypeFor accepts the
                // reservation id, or when permitNum equals the no-permit code; a missing
                // reservation passes -1.
                if (loggedIn) {
                    setValue(viewModel.enabledLive,
                        viewModel.isBdlTypeFor(reservation?.id ?: -1)
                            || permitNum == PermitCodes.noPermitId()
                    )
                } else {
                    // A guest is enabled only when there is no location and permitNum equals the
                    // no-permit code.
                    setValue(
                        viewModel.enabledLive,
                        location == null && permitNum == PermitCodes.noPermitId()
                    )
                }
            }
        }
    }
}
