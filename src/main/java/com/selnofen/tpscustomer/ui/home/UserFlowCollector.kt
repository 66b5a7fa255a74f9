/*
 * Unwraps each Resource to its data with no filtering, emitting null when the Resource carries
 * none.
 */
package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.FlowCollector
import app.coupons2.Resource

internal class UserFlowCollector<T>(
    private val collector: FlowCollector<T?>,
) : FlowCollector<Resource<T>> {
    override suspend fun emit(value: Resource<T>) {
        val data = value.data
        collector.emit(data)
    }
}
