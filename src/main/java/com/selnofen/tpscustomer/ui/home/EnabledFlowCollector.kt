/*
 * Wraps a Boolean collector so false values are dropped and only true values reach it.
 */
package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.FlowCollector

internal class EnabledFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Only emit true values
        if (value) collector.emit(value)
    }
}
