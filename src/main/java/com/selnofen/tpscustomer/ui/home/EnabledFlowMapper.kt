package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** FlowMapper that passes through only the values that are true. */
private class EnabledFlowMapper(
    private val flow: Flow<Boolean>,
) : Flow<Boolean> {
    /**
     * Collecting re-collects the upstream flow and filters it through EnabledFlowCollector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(EnabledFlowCollector(collector))
    }
}
