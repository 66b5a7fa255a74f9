/*
 * Forwards every list of upcoming reservations, which may hold null entries, from the use case
 * called with default UpcomingReservationsParams.
 */
package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.reservation.UpcomingReservationsParams

private class ToggleFlowLambda(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<List<ShortReservation?>>,
        value: Boolean,
    ) {
        // Suspends until the use case's flow completes.
        collector.emitAll(
            viewModel.getUpcomingReservationsUseCase(UpcomingReservationsParams()),
        )
    }
}
