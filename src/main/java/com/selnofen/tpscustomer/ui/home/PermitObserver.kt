/*
 * Each permit value registers a LocationStateObserver on locationLive as a source of enabledLive,
 * passing the permit on with the login state, permit number and reservation captured earlier.
 */
package com.selnofen.tpscustomer.ui.home

import app.coupons2.Reservation
import xb.addSource

internal class PermitObserver(
    private val viewModel: HomeScreenViewModel,
    private val loggedIn: Boolean?,
    private val permitNum: Int?,
    private val reservation: Reservation?
) : (Boolean?) -> Unit {
    override fun invoke(permit: Boolean?) = onPermit(permit)

    private fun onPermit(permit: Boolean?) {
        addSource(
            viewModel.enabledLive,
            viewModel.locationLive,
            LocationStateObserver(loggedIn, permitNum, permit, viewModel, reservation)
        )
    }
}
