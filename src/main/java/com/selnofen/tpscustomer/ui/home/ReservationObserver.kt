/*
 * Each reservation value registers a PermitObserver on permitSource as a source of enabledLive, so
 * the reservation, login state and permit number pass down to the permit and location steps.
 */
package com.selnofen.tpscustomer.ui.home

import app.coupons2.Reservation
import xb.addSource

/**
 * Observes the permit source once a reservation arrives.
 */
internal class ReservationObserver(
    private val viewModel: HomeScreenViewModel,
    private val loggedIn: Boolean?,
    private val permitNum: Int?
) : (Reservation?) -> Unit {
    override fun invoke(reservation: Reservation?) = onReservation(reservation)

    private fun onReservation(reservation: Reservation?) {
        addSource(
            viewModel.enabledLive,
            viewModel.permitSource,
            PermitObserver(viewModel, loggedIn, permitNum, reservation)
        )
    }
}
