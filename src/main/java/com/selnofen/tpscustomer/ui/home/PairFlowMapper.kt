package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each (transactions, reservations) pair through the view model into a single
 * List<ShortTransaction>.
 */
private class PairFlowMapper(
    private val flow: Flow<Pair<List<ShortTransaction>?, List<ReservationAdapter>>>,
    private val viewModel: HomeViewModel,
) : Flow<List<ShortTransaction>> {
    /**
     * Every upstream pair yields exactly one filtered list downstream; nothing is skipped or
     * merged.
     */
    override suspend fun collect(collector: FlowCollector<List<ShortTransaction>>) {
        flow.collect(PairFlowCollector(collector, viewModel))
    }
}
