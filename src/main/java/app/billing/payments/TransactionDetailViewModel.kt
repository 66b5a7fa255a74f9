/*
 * Fetches a receipt's HTML for a tapped transaction and publishes it as a one-time event.
 * setSubscriptionId must be called before loadReceipt, or requests go out with -1.
 */
package app.billing.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecases.FetchSubscriptionReceiptUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TransactionDetailViewModel @Inject constructor(
    private val fetchSubscriptionReceiptUseCase: FetchSubscriptionReceiptUseCase,
) : ViewModel() {
    /**
     * -1 marks that no id has been set yet.
     */
    private var subscriptionId = -1L

    fun setSubscriptionId(id: Long) {
        subscriptionId = id
    }

    /**
     * There is no replay and no buffer, so an emit with no active collector is dropped and never
     * delivered later.
     */
    private val receiptEvents = MutableSharedFlow<ReceiptViewEvent>()
    val receiptFlow: Flow<ReceiptViewEvent> = receiptEvents

    fun loadReceipt(webTransactionId: Long) {
        viewModelScope.launch {
            // A null result ends the request quietly, and no event is sent.
            val receiptHtml = fetchSubscriptionReceiptUseCase.invoke(subscriptionId, webTransactionId) ?: return@launch
            receiptEvents.emit(ReceiptViewEvent.ViewReceipt(receiptHtml))
        }
    }

    sealed interface ReceiptViewEvent {
        data class ViewReceipt(val receiptHtml: String) : ReceiptViewEvent
    }
}
