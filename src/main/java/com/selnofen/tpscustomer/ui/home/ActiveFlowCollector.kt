/*
 * Wraps a collector so that only Resources whose isActive is true reach it, and all others are
 * silently dropped.
 */
package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.FlowCollector
import app.coupons2.Resource

internal class ActiveFlowCollector<T>(
    private val collector: FlowCollector<Resource<T>>,
) : FlowCollector<Resource<T>> {
    override suspend fun emit(value: Resource<T>) {
        if (value.isActive) collector.emit(value)
    }
}
