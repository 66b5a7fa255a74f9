/*
 * Forwards every list from the transactions use case, called with default TransactionsParams, into
 * the given collector.
 */
package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import r6.TransactionsParams

private class ParkingFlowLambda(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<List<ShortTransaction>>,
        value: Boolean,
    ) {
        // emitAll suspends until the use case's flow completes.
        collector.emitAll(
            viewModel.getTransactionsUseCase(TransactionsParams()),
        )
    }
}
