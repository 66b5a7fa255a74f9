package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** FlowMapper that passes through only the values that are true. */
private class ReadyFlowMapper(
    private val flow: Flow<Boolean>,
) : Flow<Boolean> {
    /**
     * Each collect call wraps the downstream collector afresh, so every collection re-collects the
     * upstream flow.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ReadyFlowCollector(collector))
    }
}
