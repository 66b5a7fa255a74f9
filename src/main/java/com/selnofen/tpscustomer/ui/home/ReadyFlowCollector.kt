/*
 * Wraps a Boolean collector, forwarding each true value and dropping each false one.
 */
package com.selnofen.tpscustomer.ui.home

import kotlinx.coroutines.flow.FlowCollector

internal class ReadyFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) collector.emit(value)
    }
}
