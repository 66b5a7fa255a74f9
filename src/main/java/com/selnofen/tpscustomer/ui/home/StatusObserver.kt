package com.selnofen.tpscustomer.ui.home

import app.coupons2.ReservationItem
import xb.setValue

/**
 * Reacts to the reservation list and updates the status from [loggedIn] and [parked].
 */
internal class StatusObserver(
    private val loggedIn: Boolean?,
    private val parked: Boolean?,
    private val viewModel: HomeScreenViewModel
) : (List<ReservationItem>?) -> Unit {

    override fun invoke(reservations: List<ReservationItem>?) = updateStatus(reservations)

    private fun updateStatus(reservations: List<ReservationItem>?) {
        // Nothing is written until the login state, the parked state and the list are all known;
        // any null leaves the previous status in place.
        if (loggedIn != null && parked != null && reservations != null) {
            setValue(
                viewModel.statusLive,
                when {
                    // Order matters: being parked wins even with upcoming reservations, and a
                    // logged-out user with reservations still gets "upcoming_reservation".
                    parked -> "parked"
                    // not currently parked, but have an upcoming reservation
                    reservations.isNotEmpty() -> "upcoming_reservation"
                    // not currently parked, no upcoming reservation, logged in
                    (loggedIn) -> "none"
                    // not logged in
                    else -> "guest"
                }
            )
        }
    }
}
