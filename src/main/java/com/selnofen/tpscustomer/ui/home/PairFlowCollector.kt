/*
 * For each (transactions, reservations) pair, emits the view model's filterTransactionsStatic
 * result downstream.
 */
package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.FlowCollector

private class PairFlowCollector(
    private val collector: FlowCollector<List<ShortTransaction>>,
    private val viewModel: HomeViewModel,
) : FlowCollector<Pair<List<ShortTransaction>?, List<ReservationAdapter>>> {
    override suspend fun emit(value: Pair<List<ShortTransaction>?, List<ReservationAdapter>>) {
        val (transactions, reservations) = value
        // The transactions half may be null, and whatever filterTransactionsStatic returns for it
        // is emitted as is, one list per pair.
        collector.emit(
            viewModel.filterTransactionsStatic(transactions, reservations),
        )
    }
}
