/*
 * Drives a screen for choosing which credit card pays a monthly subscription. setSubscriptionId
 * starts loadPayments, which fetches the subscription and the customer's unexpired cards in
 * parallel and rebuilds the dropdown. Picking an entry in the dropdown writes the choice back into
 * UiState through onSelectedItemChanged. Submitting or adding a card sends that card id to the
 * update use case. Results and navigation requests leave as one-off PaymentsEvent values, and the
 * error and loading flags are also exposed as LiveData for the benefits contract, whose action
 * retries the load.
 */
package app.billing.payments

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.airport.ui.BenefitsViewModelContract
import app.airport.ui.CountItem
import app.checkout.CardItem
import app.coupons2.CreditCard
import app.coupons2.MonthlySubscription
import app.cards.CreditCardsUseCase
import app.forms.field.DropdownField
import app.forms.field.NotBlankValidator
import app.session.PreferenceStorage
import app.subscriptions.FetchSubscriptionsUseCase
import app.subscriptions.UpdateSubscriptionUseCase
import app.util.await
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.api.requestbodies.UpdateSubscriptionPaymentMethodRequestBody
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionPaymentsViewModel @Inject constructor(
    private val fetchSubscriptionsUseCase: FetchSubscriptionsUseCase,
    private val creditCardsUseCase: CreditCardsUseCase,
    private val prefs: PreferenceStorage,
    private val updateSubscriptionUseCase: UpdateSubscriptionUseCase,
    @ApplicationContext private val context: Context
) : ViewModel(), BenefitsViewModelContract {

    /**
     * Single snapshot of the screen; id is the subscription to fetch, while subscription stays
     * null until a fetch succeeds.
     */
    data class UiState(
        val id: Long = 0,
        val subscription: MonthlySubscription? = null,
        val isError: Boolean = false,
        val isLoading: Boolean = false,
        val selectedCreditCardId: Int? = null,
        val paymentsState: DropdownField,
        val recentlyAddedCreditCard: CreditCard? = null,
    ) {
        /**
         * True when the picked card differs from the one on the subscription; with no subscription
         * loaded, any non-null selection counts as changed.
         */
        val isSelectionChanged: Boolean
            get() = subscription?.creditCard?.id != selectedCreditCardId
    }

    /**
     * The initial dropdown has an empty list, so the selection lambda in buildPaymentsState that
     * reads _uiState never runs before this field is assigned.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            paymentsState = buildPaymentsState()
        )
    )
    val uiState: StateFlow<UiState> = _uiState

    /**
     * Without replay or buffer, an event emitted while nothing collects is not kept for a later
     * collector.
     */
    private val _events: MutableSharedFlow<PaymentsEvent> = MutableSharedFlow()
    val events: Flow<PaymentsEvent> = _events

    sealed interface PaymentsEvent {
        data class ShowSuccessDialog(val successMessage: String?): PaymentsEvent
        object ShowPaymentFailed : PaymentsEvent
        data class AddCreditCard(val customerId: Int): PaymentsEvent
        object Dismiss : PaymentsEvent
        data class ViewBillingDetails(val subscriptionId: Long, val items: List<MonthlySubscription.Transaction>): PaymentsEvent
        data class ViewSubscriptionDetails(val subscriptionId: Long): PaymentsEvent
    }

    /**
     * Error and loading flags mirrored as LiveData for BenefitsViewModelContract; the subtitle
     * text is fixed.
     */
    override val visibleLiveData = _uiState.map { it.isError }.asLiveData()
    override val enabledLiveData: LiveData<Boolean> = _uiState.map { it.isLoading }.asLiveData()
    override val textLiveData: LiveData<String> = MutableLiveData<String>(context.getString(R.string.bse_payments_subtitle))

    /**
     * Sets isLoading before launching, so enabledLiveData reports loading until both fetches
     * finish.
     */
    private fun loadPayments(refresh: Boolean = false) {
        _uiState.update { it.copy(isError = false, isLoading = true) }
        viewModelScope.launch {
            val current = _uiState.value
            // Both loads start from the same snapshot and run concurrently; neither result is
            // applied until both are awaited.
            val subscriptionDeferred = async { loadSubscription(current, refresh) }
            val cardsDeferred = async { loadCreditCards(current, refresh) }

            val subscriptionResult = subscriptionDeferred.await()
            val creditCards = cardsDeferred.await()

            // Either fetch returning null marks the whole screen as an error, yet any part that
            // did load is still stored.
            val isError = subscriptionResult == null || creditCards == null
            _uiState.update {
                it.copy(
                    subscription = subscriptionResult,
                    isError = isError,
                    isLoading = false,
                    paymentsState = buildPaymentsState(
                        list = creditCards ?: emptyList(),
                        creditCardId = subscriptionResult?.creditCard?.id,
                        enabled = subscriptionResult != null && !subscriptionResult.autoRenewMissing
                    )
                )
            }
        }
    }

    private suspend fun loadSubscription(current: UiState, refresh: Boolean): MonthlySubscription? {
        // A subscription already held is reused unless a refresh is requested, so a retry only
        // refetches it when the earlier fetch returned null.
        return current.subscription?.takeIf { !refresh } ?: fetchSubscriptionsUseCase
            .execute(_uiState.value.id)
            .await()
            .data
    }

    // Reuses the cards already shown unless a refresh is requested; expired cards are left out.
    private suspend fun loadCreditCards(
        current: UiState,
        refresh: Boolean
    ): List<CardItem>? {
        val existing = current.paymentsState.optionsState.value.map { it as CardItem }
        return if (existing.isNotEmpty() && !refresh) {
            existing
        } else {
            // Fetched with the stored customer id and a fixed true flag; a null data result
            // propagates as null and counts as an error.
            creditCardsUseCase
                .awaitValue(Pair(prefs.customerId, true))
                .data
                ?.map { CardItem(card = it) }
                ?.filter { !it.card.isExpired }
        }
    }

    // Preselects the card matching the given id (or the current selection), falling back to the first one.
    private fun buildPaymentsState(
        list: List<CardItem> = emptyList(),
        creditCardId: Int? = null,
        enabled: Boolean = true
    ): DropdownField {
        // The selection uses the given card id, or else the current selection. With cards whose
        // index values are 5 and 9, id 9 gives position 1, while id 7 or no id gives position 0.
        // The field is hidden when the list is empty.
        return DropdownField(
            fieldName = context.getString(R.string.bse_payments_subtitle2),
            placeholderText = "",
            validations = listOf(NotBlankValidator),
            isVisible = MutableStateFlow(list.isNotEmpty()),
            items = MutableStateFlow(list),
            selectedIndex = list.indexOfFirst { card ->
                (creditCardId ?: _uiState.value.selectedCreditCardId)?.let { it == card.index } == true
            }.let { index -> if (index < 0) 0 else index },
            isEnabled = MutableStateFlow(enabled),
            onSelectedItemChanged = ::onSelectedItemChanged
        )
    }

    /**
     * A null item clears the selection, which makes isSelectionChanged depend only on the
     * subscription's card.
     */
    private fun onSelectedItemChanged(card: CountItem?) {
        _uiState.update { it.copy(selectedCreditCardId = card?.index) }
    }

    private fun updateSubscriptionPaymentMethod(creditCardId: Int) {
        val request = UpdateSubscriptionPaymentMethodRequestBody(creditCardId.toLong())
        // With no subscription loaded, this returns without sending anything or emitting an event.
        val selectedSubscriptionId = _uiState.value.subscription?.id ?: return
        viewModelScope.launch {
            val result = updateSubscriptionUseCase.update(selectedSubscriptionId, request)
            // The first value of the result marks success, and the second is passed on as the
            // optional dialog message.
            if (result.first) {
                _events.emit(PaymentsEvent.ShowSuccessDialog(result.second))
            } else {
                _events.emit(PaymentsEvent.ShowPaymentFailed)
            }
        }
    }

    /**
     * Once a subscription is loaded, later calls are ignored. The id is stored before loading
     * because loadSubscription reads it from state at fetch time.
     */
    fun setSubscriptionId(id: Long) {
        if (uiState.value.subscription != null) return
        _uiState.update { it.copy(id = id) }
        loadPayments()
    }

    fun onAddCreditCard() {
        viewModelScope.launch{
            _events.emit(PaymentsEvent.AddCreditCard(prefs.customerId))
        }
    }

    /**
     * Emits nothing when no subscription is loaded; missing transactions are sent as an empty
     * list.
     */
    fun loadBillingDetails() {
        viewModelScope.launch {
            _uiState.value.subscription?.let {
                _events.emit(
                    PaymentsEvent.ViewBillingDetails(
                        it.id,
                        it.creditCardTransactions ?: emptyList()
                    )
                )
            }
        }
    }

    fun loadSubscriptionDetails() {
        viewModelScope.launch {
            _uiState.value.subscription?.let {
                _events.emit(
                    PaymentsEvent.ViewSubscriptionDetails(
                        it.id
                    )
                )
            }
        }
    }

    override fun performAction() {
        loadPayments()
    }

    /**
     * The refresh and the update run in separate coroutines. The update uses the subscription id
     * already held and does not wait for the refreshed list.
     */
    fun onCreditCardAdded(creditCard: CreditCard) {
        loadPayments(refresh = true)
        updateSubscriptionPaymentMethod(creditCardId = creditCard.id)
    }

    /**
     * Does nothing when no card is selected; otherwise it sends the selected card even if it
     * matches the current one.
     */
    fun submitSelectedCreditCard() {
        _uiState.value.selectedCreditCardId?.let {
            updateSubscriptionPaymentMethod(it)
        }
    }
}
