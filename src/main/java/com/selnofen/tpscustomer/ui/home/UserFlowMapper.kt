package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.coupons2.Resource

/** FlowMapper that maps each Resource to its data. */
private class UserFlowMapper<T>(
    private val flow: Flow<Resource<T>>,
) : Flow<T?> {
    /**
     * Emits one value per upstream Resource, keeping the same count and order.
     */
    override suspend fun collect(collector: FlowCollector<T?>) {
        flow.collect(UserFlowCollector(collector))
    }
}
