/*
 * Loads one subscription by id, turns it and an optional QR bitmap into display items, and lets
 * the user cancel it. selectSubscription resets the state and starts fetchData, which runs the use
 * cases in a coroutine and writes the result into a single UiState flow. cancelSubscription
 * reports its outcome as one-off events on a shared flow instead of state. The
 * FacilityPointsDelegate overrides expose loading and error flags as LiveData mapped from that
 * same state, plus a fixed generic error message.
 */
package com.selnofen.tpscustomer.ui.subscriptions

import android.content.Context
import ac.DateConverter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import cd.Subscription
import com.selnofen.tpscustomer.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lc.FacilityPointsDelegate
import qb.QrBitmapRequest
import qb.QrBitmapUseCase
import sb.CancelSubscriptionUseCase
import sb.FetchSubscriptionsUseCase
import sb.SubscriptionDetailsUiItemsUseCase
import wc.UiItem
import app.util.awaitValue

class SubscriptionDetailsViewModel(
    private val fetchSubscriptionsUseCase: FetchSubscriptionsUseCase,
    private val subscriptionDetailsUiItemsUseCase: SubscriptionDetailsUiItemsUseCase,
    private val qrBitmapUseCase: QrBitmapUseCase,
    private val cancelSubscriptionUseCase: CancelSubscriptionUseCase,
    private val context: Context
) : ViewModel(), FacilityPointsDelegate {

    /**
     * isLoading starts true, so observers see loading before any id is selected or fetched.
     */
    data class UiState(
        val id: Long? = null,
        val subscription: Subscription? = null,
        val items: List<UiItem> = emptyList(),
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isCancelingLoading: Boolean = false
    )

    sealed interface UiEvent {
        data class SubscriptionCancelled(val lastDate: String) : UiEvent
        object CancelFailed : UiEvent
    }

    /**
     * Holds all screen state; the loading and error LiveData are both mapped from this flow.
     */
    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state

    /**
     * Created with no replay, so an event emitted while nothing is collecting is not kept for
     * later collectors.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: Flow<UiEvent> = _events

    private val loading: LiveData<Boolean> = _state.loadingFlow.asLiveData()
    private val error: LiveData<Boolean> = _state.errorFlow.asLiveData()
    private val errorMessage: LiveData<CharSequence> = MutableLiveData(
        context.getString(R.string.error_generic)
    )

    /**
     * Returns early when no id is selected or a subscription is already loaded, so load() after a
     * success does nothing, while a failed fetch leaves subscription null and can be retried.
     */
    private fun fetchData() {
        val id = _state.value.id ?: return
        if (_state.value.subscription != null) return
        _state.update { it.copy(isLoading = true, isError = false) }
        viewModelScope.launch {
            val subscription = fetchSubscriptionsUseCase.fetch(id).awaitValue().data
            val items = if (subscription != null) {
                // The QR bitmap is generated only when the subscription has a code; otherwise null
                // is passed on to item building.
                val bitmap = subscription.qrCode?.let {
                    qrBitmapUseCase.generate(QrBitmapRequest(200, 200, it)).awaitValue().data
                }
                subscriptionDetailsUiItemsUseCase
                    .build(SubscriptionDetailsUiItemsUseCase.Input(subscription, bitmap))
                    .awaitValue()
                    .data
            } else null

            // isError is true exactly when no subscription came back, and items fall back to an
            // empty list.
            _state.update {
                it.copy(
                    subscription = subscription,
                    items = items.orEmpty(),
                    isLoading = false,
                    isError = subscription == null
                )
            }
        }
    }

    fun selectSubscription(id: Long) {
        // Replacing the whole state drops any earlier subscription, so fetchData's already-loaded
        // check does not skip the new id.
        _state.value = UiState(id = id)
        fetchData()
    }

    fun cancelSubscription() {
        val id = _state.value.id ?: return
        _state.update { it.copy(isCancelingLoading = true) }
        viewModelScope.launch {
            val result = cancelSubscriptionUseCase.cancel(id).awaitValue().data
            // The canceling flag is cleared once the call returns, whether it succeeded or not.
            _state.update { it.copy(isCancelingLoading = false) }
            if (result != null) {
                // A missing endDate becomes an empty string in the emitted event.
                val lastDate = result.detail.endDate?.let {
                    DateConverter.convert(
                        it,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "MM/dd/yyyy"
                    )
                }
                _events.emit(UiEvent.SubscriptionCancelled(lastDate.orEmpty()))
            } else {
                _events.emit(UiEvent.CancelFailed)
            }
        }
    }

    override fun isLoading(): LiveData<Boolean> = loading
    override fun errorMessage(): LiveData<CharSequence> = errorMessage
    override fun isError(): LiveData<Boolean> = error
    /**
     * Goes through fetchData's guards, so it only refetches when nothing is loaded yet.
     */
    override fun load() = fetchData()

    private val StateFlow<UiState>.loadingFlow: Flow<Boolean>
        get() = map { it.isLoading }

    private val StateFlow<UiState>.errorFlow: Flow<Boolean>
        get() = map { it.isError }
}
