/*
 * Fetches the receipt HTML for a clicked subscription transaction and sends it to the UI as a
 * one-time ViewReceipt event.
 */
package com.selnofen.tpscustomer.ui.subscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import sb.FetchSubscriptionReceiptUseCase

class SubscriptionTransactionsViewModel(
    private val fetchSubscriptionReceiptUseCase: FetchSubscriptionReceiptUseCase
) : ViewModel() {

    sealed interface Event {
        data class ViewReceipt(val receiptHtml: String) : Event
    }

    /**
     * Set by the caller before clicks; if it is never set, the fetch receives -1.
     */
    var selectedId: Long = -1

    /**
     * With no replay, an event emitted while nothing collects is dropped.
     */
    private val eventChannel = MutableSharedFlow<Event>()

    val events = eventChannel as SharedFlow<Event>

    fun onItemClicked(id: Long) {
        viewModelScope.launch {
            // Passes both the selected id and the clicked item id; a null result emits nothing.
            fetchSubscriptionReceiptUseCase.fetchReceiptHtml(selectedId, id)?.let {
                eventChannel.emit(Event.ViewReceipt(it))
            }
        }
    }
}
