package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.coupons2.Resource

/** FlowMapper that passes through only the Resources that are active. */
private class SignedInFlowMapper<T>(
    private val flow: Flow<Resource<T>>,
) : Flow<Resource<T>> {
    /**
     * Each collection wraps the collector in SignedInFlowCollector, which keeps only active
     * resources.
     */
    override suspend fun collect(collector: FlowCollector<Resource<T>>) {
        flow.collect(SignedInFlowCollector(collector))
    }
}
