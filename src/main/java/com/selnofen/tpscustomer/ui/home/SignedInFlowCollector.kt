/*
 * Wraps a Resource collector so inactive Resources are dropped and active ones pass through
 * unchanged, in their order.
 */
package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.FlowCollector
import app.coupons2.Resource

internal class SignedInFlowCollector<T>(
    private val collector: FlowCollector<Resource<T>>,
) : FlowCollector<Resource<T>> {
    override suspend fun emit(value: Resource<T>) {
        // Only emit active resources
        if (value.isActive) collector.emit(value)
    }
}
