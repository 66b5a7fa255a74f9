/*
 * Loads one subscription and the customer's unexpired credit cards, keeps both in a single UiState
 * flow, and lets the user change which card pays for the subscription. selectSubscription stores
 * the id and calls fetchData, which runs the two loads at the same time and rebuilds the card
 * picker's InputState from the results. A card picked in the list goes back through
 * onSelectedItemChanged into selectedCreditCardId, and updateSelectedPaymentMethod or
 * onCreditCardAdded send a card id to the update use case. One-shot navigation and result signals
 * go out through eventFlow, and the loading and error flags are also exposed as LiveData for the
 * delegate.
 */
package com.selnofen.tpscustomer.ui.subscriptions

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.session.PreferenceStorage
import app.coupons2.CreditCard
import model.Subscription
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.api.requestbodies.UpdateSubscriptionPaymentMethodRequestBody
import com.selnofen.tpscustomer.ui.bookingflowcheckout.IdentifiableCreditCard
import forms.InputState
import forms.PaymentHeaderItem
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import delegates.FacilityPointsDelegate
import creditcard.CreditCardsUseCase
import subscription.FetchSubscriptionsUseCase
import subscription.UpdateSubscriptionUseCase
import app.util.awaitValue

class SubscriptionOverviewViewModel(
    private val fetchSubscriptionsUseCase: FetchSubscriptionsUseCase,
    private val creditCardsUseCase: CreditCardsUseCase,
    private val prefs: PreferenceStorage,
    private val updateSubscriptionUseCase: UpdateSubscriptionUseCase,
    private val context: Context
) : ViewModel(), FacilityPointsDelegate {

    /**
     * The first picker is built with the default arguments, so it starts with no cards, selected
     * position 0 and the form enabled.
     */
    private val state = MutableStateFlow(
        UiState(
            paymentsState = buildPaymentsState()
        )
    )

    val uiState = state as StateFlow<UiState>

    /**
     * No replay is configured, so an event emitted while nothing collects eventFlow is not kept
     * for a later collector.
     */
    private val events = MutableSharedFlow<ViewModelEvent>()
    val eventFlow = events as Flow<ViewModelEvent>

    override val isLoading: LiveData<Boolean> = state.map {
        it.isLoading
    }.asLiveData()

    override val isError: LiveData<Boolean> = state.map {
        it.isError
    }.asLiveData()

    /**
     * This is always the generic error text, because nothing in this class sets another message.
     */
    override val errorMessage: LiveData<CharSequence> = MutableLiveData<CharSequence>(
        context.getString(
            R.string.error_generic
        )
    )

    /**
     * Because force is false, a subscription or card list that is already loaded is reused, and
     * only the missing part is fetched again.
     */
    override fun refresh() {
        fetchData(force = false)
    }

    private fun fetchData(force: Boolean) {
        // The flags are set before the coroutine starts, so the loading state shows at once and
        // any earlier error is cleared.
        state.update {
            it.copy(
                isError = false,
                isLoading = true
            )
        }

        viewModelScope.launch {
            // Snapshot taken after the loading flag is set, so an already loaded subscription and
            // card list are reused instead of fetched again, unless a reload is forced.
            val currentState = state.value
            // This and the card load below run at the same time in viewModelScope, and both are
            // awaited before the state changes.
            val subscriptionsDeferred = async {
                currentState.subscription?.takeIf { !force }
                    ?: fetchSubscriptionsUseCase.getSubscription(
                        state.value.id
                    ).awaitValue().data
            }
            val creditCardsDeferred = async {
                // Reuse the already loaded cards unless a reload is forced
                if (currentState.paymentsState.items.value.isNotEmpty() && !force) {
                    currentState.paymentsState.items.value
                } else {
                    // Each card is keyed by its own id, and expired cards are dropped. A null data
                    // result stays null, so it counts as an error below.
                    creditCardsUseCase
                        .getCreditCards(prefs.customerId to true)
                        .data
                        ?.map { IdentifiableCreditCard(it, it.id) }
                        ?.filterNot { it.creditCard.isExpired }
                        ?.toList()
                }
            }

            val subscription = subscriptionsDeferred.await()
            val creditCards = creditCardsDeferred.await()
            // For example, if the subscription loads but the card call returns null data, isError
            // becomes true and the picker is rebuilt with an empty list.
            val hasError = subscription == null || creditCards == null

            // The picker preselects the subscription's current card, and the form is enabled only
            // for a loaded subscription that is not cancelled.
            state.update { state ->
                state.copy(
                    subscription = subscription,
                    paymentsState = buildPaymentsState(
                        creditCards = creditCards ?: emptyList(),
                        selectedCreditCardId = subscription?.creditCard?.id,
                        isEnabled = subscription != null && !subscription.isCancelled
                    ),
                    isError = hasError,
                    isLoading = false
                )
            }
        }
    }

    /**
     * selectedPosition is the index of the card whose id equals the given id, or the stored
     * selectedCreditCardId if none is given. For cards with ids [5, 9], id 9 gives 1, while id 7
     * or no id gives -1, which is clamped to 0. With the default empty list the predicate never
     * runs.
     */
    private fun buildPaymentsState(
        creditCards: List<IdentifiableCreditCard> = emptyList(),
        selectedCreditCardId: Int? = null,
        isEnabled: Boolean = true
    ) = InputState<IdentifiableCreditCard>(
        title = context.getString(R.string.payment_section_used_cards),
        subtitle = "",
        headerItems = listOf(PaymentHeaderItem),
        isEnabled = MutableStateFlow(creditCards.isNotEmpty()),
        items = MutableStateFlow(creditCards),
        onItemSelected = this::onSelectedItemChanged,
        selectedPosition = creditCards.indexOfFirst {
            (selectedCreditCardId ?: state.value.selectedCreditCardId)?.let { id ->
                it.getId() == id
            } == true
        }.let { if (it < 0) 0 else it },
        isFormEnabled = isEnabled
    )

    /**
     * Passed as onItemSelected, so every pick in the picker ends up here. A null card clears the
     * selection.
     */
    private fun onSelectedItemChanged(creditCard: IdentifiableCreditCard?) {
        state.update {
            it.copy(selectedCreditCardId = creditCard?.getId())
        }
    }

    private fun updateSubscriptionPaymentMethod(paymentMethodId: Int) {
        val payload = UpdateSubscriptionPaymentMethodRequestBody(
            paymentMethodId = paymentMethodId.toLong()
        )

        // Returns without sending anything when no subscription is loaded.
        val subscriptionId = state.value.subscription?.id ?: return

        viewModelScope.launch {
            // The use case result is split into a success flag and an optional message for the
            // success dialog.
            val (isSuccess, successMessage) = updateSubscriptionUseCase.updateSubscriptionPaymentMethod(subscriptionId, payload)

            if (isSuccess)
                events.emit(ViewModelEvent.ShowSuccessDialog(successMessage))
            else
                events.emit(ViewModelEvent.PaymentUpdateFailed)
        }
    }

    data class UiState(
        val id: Long = 0,
        val subscription: Subscription? = null,
        val isError: Boolean = false,
        val isLoading: Boolean = false,
        val selectedCreditCardId: Int? = null,
        val paymentsState: InputState<IdentifiableCreditCard>,
        val recentlyAddedCreditCard: CreditCard? = null
    ) {
        /**
         * For example, a current card id of 5 with selection 9 gives true, and both being null
         * gives false.
         */
        val isSelectionChanged get() = subscription?.creditCard?.id != selectedCreditCardId
    }

    fun selectSubscription(id: Long) {
        // Once a subscription is loaded, later calls are ignored, so the stored id and the loaded
        // data stay as they are.
        if (uiState.value.subscription != null) return
        state.update { it.copy(id = id) }
        fetchData(force = false)
    }

    fun onCreditCardAdded(creditCard: CreditCard) {
        // The forced reload picks up the new card. The update is sent right away, using the
        // subscription id already in the state.
        fetchData(force = true)
        updateSubscriptionPaymentMethod(creditCard.id)
    }

    fun onAddCreditCardClicked() {
        viewModelScope.launch {
            events.emit(ViewModelEvent.AddCreditCard(prefs.customerId))
        }
    }

    fun onBillingDetailsClicked() {
        viewModelScope.launch {
            // Sends no event when no subscription is loaded. A null item list is sent as an empty
            // list.
            uiState.value.subscription?.also {
                events.emit(ViewModelEvent.ViewBillingDetails(it.id, it.items ?: emptyList()))
            }
        }
    }

    fun onConfirmationClicked() {
        viewModelScope.launch {
            uiState.value.subscription?.also { subscription ->
                events.emit(
                    ViewModelEvent.ViewSubscriptionDetails(
                        subscriptionId = subscription.id
                    )
                )
            }
        }
    }

    fun updateSelectedPaymentMethod() {
        // Nothing is sent when no card has been selected.
        uiState.value.selectedCreditCardId?.also { selectedPaymentMethodId ->
            updateSubscriptionPaymentMethod(selectedPaymentMethodId)
        }
    }

    /**
     * Screens receive these one-shot signals by collecting eventFlow.
     */
    sealed interface ViewModelEvent {
        data class AddCreditCard(val customerId: Int) : ViewModelEvent
        data class ViewSubscriptionDetails(
            val subscriptionId: Long
        ) : ViewModelEvent

        data class ViewBillingDetails(
            val subscriptionId: Long,
            val items: List<Subscription.Item>
        ) : ViewModelEvent

        object Dismiss : ViewModelEvent
        data class ShowSuccessDialog(val successMessage: String?) : ViewModelEvent
        object PaymentUpdateFailed : ViewModelEvent
    }
}
