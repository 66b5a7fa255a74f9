package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.coupons2.Resource

/** FlowMapper that passes through only the Resources that are active. */
private class ActiveFlowMapper<T>(
    private val flow: Flow<Resource<T>>,
) : Flow<Resource<T>> {
    /**
     * Each collect call re-collects the upstream flow through a new ActiveFlowCollector wrapper.
     */
    override suspend fun collect(collector: FlowCollector<Resource<T>>) {
        flow.collect(ActiveFlowCollector(collector))
    }
}
