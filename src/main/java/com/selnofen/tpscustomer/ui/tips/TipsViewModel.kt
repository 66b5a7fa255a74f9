/*
 * Drives a tipping screen. selectEmployee or retry starts fetchData, which loads the chosen
 * employee and then, for a logged-in user, the cards of the reservation's customer, writing each
 * result into one UiState flow. Preset tips and the custom amount field both set customAmount.
 * onContinueClicked then routes that amount to a confirmation warning, to a payment, or to the
 * add-payment screen. One-off outcomes go out on the events flow, while the loading and error
 * flags are also exposed as LiveData for FacilityPointsDelegate.
 */
package com.selnofen.tpscustomer.ui.tips

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.session.PreferenceStorage
import cd.CustomerInfo
import app.coupons2.Employee
import com.selnofen.tpscustomer.R
import hc.PaymentMethodItem
import ic.AmountRangeValidator
import ic.CustomAmountState
import ic.InputState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lc.FacilityPointsDelegate
import rb.GetGuestsInShuttleUseCase
import tb.FetchEmployeeUseCase
import tb.GiveTipsUseCase
import xb.toAmountOrNull
import xc.TipOption

class TipsViewModel(
    private val fetchCustomerInfo: GetGuestsInShuttleUseCase,
    private val fetchEmployeeUseCase: FetchEmployeeUseCase,
    private val giveTipsUseCase: GiveTipsUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val context: Context
) : ViewModel(), FacilityPointsDelegate {

    /**
     * Starts at 0 before any selectEmployee call. It is read when fetching the employee and is
     * sent with every payment and every add-payment navigation.
     */
    private var selectedEmployeeId: Int = 0

    /**
     * Must be declared before mutableUiState, whose initializer passes it as the payment input's
     * visibility. It becomes true once at least one card is loaded.
     */
    private val hasPaymentMethods = MutableStateFlow(false)

    private fun createCustomAmountState(): CustomAmountState {
        return CustomAmountState(
            text = "",
            hint = "\$0.00",
            inputType = 8194,
            validators = listOf(AmountRangeValidator(0.01)),
            isEnabled = MutableStateFlow(true),
            imeOptions = 4,
            onFocused = { selected ->
                if (selected) {
                    // Focusing the field drops the preset highlight but keeps customAmount until
                    // the text changes.
                    mutableUiState.update { it.copy(selectedTip = null) }
                }
            },
            onTextChanged = { tip ->
                mutableUiState.update { it.copy(customAmount = tip.toAmountOrNull()) }
            }
        )
    }

    /**
     * Single source of truth, changed only through update with copy. The button starts as
     * continue_to_payment until fetchPaymentMethods picks a label.
     */
    private val mutableUiState = MutableStateFlow(
        UiState(
            customAmountState = createCustomAmountState(),
            paymentsInputState = InputState(
                inputLabel = context.getString(R.string.payment_section_used_cards),
                text = "",
                suggestions = emptyList(),
                isVisible = hasPaymentMethods,
                items = MutableStateFlow(emptyList()),
                selectedPosition = 0
            ),
            buttonLabel = context.getString(R.string.continue_to_payment)
        )
    )

    val uiState: StateFlow<UiState> = mutableUiState

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped. With a
     * collector, emit waits until the event is delivered.
     */
    private val mutableEvents = MutableSharedFlow<TipsEvent>()
    val events: Flow<TipsEvent> = mutableEvents

    /**
     * customAmount starts at 0.0, which makePayment rejects. It becomes null whenever
     * toAmountOrNull yields null, and a null amount makes onContinueClicked and
     * onAddPaymentClicked do nothing.
     */
    data class UiState(
        val selectedTip: TipOption? = null,
        val customAmount: Double? = 0.0,
        val employee: Employee? = null,
        val customAmountState: CustomAmountState,
        val paymentsInputState: InputState<PaymentMethodItem>,
        val buttonLabel: String,

        val initialLoading: Boolean = true,
        val error: Boolean = false,
        val makingPaymentProgress: Boolean = false
    )

    /**
     * Both flags derive from uiState, so LiveData observers follow the same state without extra
     * bookkeeping.
     */
    override val isLoading: LiveData<Boolean> = uiState.map { it.initialLoading }.asLiveData()
    override val showError: LiveData<Boolean> = uiState.map { it.error }.asLiveData()
    override val errorMessage: LiveData<CharSequence> = MutableLiveData(context.getString(R.string.error_generic))


    private suspend fun fetchCustomerForReservation(): CustomerInfo? {
        return fetchCustomerInfo(preferenceStorage.reservationId).value
    }

    /**
     * Clears initialLoading as well, so isLoading turns off when showError turns on.
     */
    private fun markError() {
        mutableUiState.update {
            it.copy(
                initialLoading = false,
                error = true
            )
        }
    }

    /**
     * Shares its name with the flag field but checks the loaded items instead, which lets
     * fetchPaymentMethods skip reloading.
     */
    private fun hasPaymentMethods(): Boolean =
        uiState.value.paymentsInputState.items.value.isNotEmpty()

    private suspend fun fetchEmployee() = coroutineScope {
        // Acts as a cache: selectEmployee clears employee only when the id changes, so retry or
        // reselecting the same id skips the request.
        if (uiState.value.employee != null) return@coroutineScope

        val employee = fetchEmployeeUseCase(selectedEmployeeId)
        if (employee == null) {
            markError()
            // Cancelling the scope makes coroutineScope throw CancellationException. fetchData's
            // launch therefore stops before fetchPaymentMethods and before its final update could
            // reset error to false.
            cancel()
            return@coroutineScope
        }

        mutableUiState.update { it.copy(employee = employee) }
    }

    private suspend fun fetchPaymentMethods() = coroutineScope {
        // Users who are not logged in get no card list and keep the continue_to_payment label.
        // Cards that are already loaded are not fetched again.
        if (!preferenceStorage.isLoggedIn() || hasPaymentMethods()) return@coroutineScope

        val customerInfo = fetchCustomerForReservation()
        if (customerInfo == null) {
            markError()
            cancel()
        }

        val items = customerInfo?.cards?.map { PaymentMethodItem(it) } ?: emptyList()
        hasPaymentMethods.emit(items.isNotEmpty())

        mutableUiState.value.paymentsInputState.items.emit(items)

        // Initialize button label here
        val label = paymentButtonLabel(hasPayments = items.isNotEmpty())
        mutableUiState.update { it.copy(buttonLabel = label) }
    }

    /**
     * Example: one card gives pay, and an empty list gives continue_to_payment.
     */
    private fun paymentButtonLabel(hasPayments: Boolean): String {
        val labelResId = if (hasPayments) R.string.pay else R.string.continue_to_payment
        return context.getString(labelResId)
    }

    fun selectEmployee(employeeId: Int) {
        // Clearing employee bypasses the cache in fetchEmployee so the new person is loaded.
        if (employeeId != selectedEmployeeId) mutableUiState.update { it.copy(employee = null) }
        selectedEmployeeId = employeeId
        fetchData()
    }

    /**
     * Runs only for a positive amount; 0.0 or null does nothing and emits no event.
     * paymentMethodId is null when no card is selected.
     */
    private fun makePayment() {
        val currentUiState = uiState.value
        currentUiState.customAmount?.takeIf { it > 0.0 }?.let { amount ->
            val paymentMethodId = currentUiState.paymentsInputState.selectedItem.value?.id

            viewModelScope.launch {
                mutableUiState.update { it.copy(makingPaymentProgress = true) }

                val success = giveTipsUseCase(
                    GiveTipsUseCase.Params(
                        employeeId = selectedEmployeeId,
                        amount = amount,
                        paymentMethodId = paymentMethodId
                    )
                )

                // Progress is cleared after giveTipsUseCase returns and before the result event is
                // emitted.
                mutableUiState.update { it.copy(makingPaymentProgress = false) }

                if (success) {
                    mutableEvents.emit(TipsEvent.PaymentSucceeded)
                } else {
                    mutableEvents.emit(TipsEvent.PaymentFailed)
                }
            }
        }
    }

    /**
     * Navigates even when the amount is 0.0; only a null amount stops it.
     */
    fun onAddPaymentClicked() {
        uiState.value.customAmount?.let { amount ->
            viewModelScope.launch {
                mutableEvents.emit(
                    TipsEvent.NavigateToAddPayment(
                        tipsAmount = amount,
                        employeeId = selectedEmployeeId
                    )
                )
            }
        }
    }

    fun onContinueClicked() {
        val currentUiState = uiState.value
        currentUiState.customAmount?.let { amount ->
            val hasPaymentSelected =
                currentUiState.paymentsInputState.selectedItem.value?.id != null

            viewModelScope.launch {
                // A selected card leads toward payment. Without one, the user is sent to add a
                // card, carrying the amount and employee id.
                if (hasPaymentSelected) {
                    // Tips of 20 or more ask for confirmation before paying
                    if (amount >= 20.0) {
                        // Example: 20.0 emits ShowWarning and 19.99 goes straight to makePayment.
                        // 0.0 also reaches makePayment but is dropped there.
                        mutableEvents.emit(TipsEvent.ShowWarning(amount))
                    } else {
                        makePayment()
                    }
                } else {
                    mutableEvents.emit(TipsEvent.NavigateToAddPayment(amount, selectedEmployeeId))
                }
            }
        }
    }

    fun onTipSelected(selectedTip: TipOption) {
        // The event is launched separately, so the state update below can land before the event is
        // delivered.
        viewModelScope.launch {
            mutableEvents.emit(TipsEvent.TipSelected)
        }
        mutableUiState.update {
            it.copy(
                selectedTip = selectedTip,
                customAmount = selectedTip.amount
            )
        }
    }

    fun onCloseClicked() {
        viewModelScope.launch {
            mutableEvents.emit(TipsEvent.CloseRequested)
        }
    }

    /**
     * Reuses the current amount and selected card, so a failed payment is retried unchanged.
     */
    fun onRetryPaymentClicked() = makePayment()

    /**
     * Because of the caches, retry requests only what is still missing: the employee if unset, and
     * the cards if none are loaded.
     */
    override fun retry() {
        fetchData()
    }

    /**
     * Flags are reset at the start so a retry hides the previous error. The final update runs only
     * when neither fetch cancelled its scope.
     */
    private fun fetchData() {
        viewModelScope.launch {

            mutableUiState.update { it.copy(initialLoading = true, error = false) }

            fetchEmployee()
            fetchPaymentMethods()

            mutableUiState.update { it.copy(initialLoading = false, error = false) }
        }
    }

    /**
     * ShowWarning and NavigateToAddPayment carry the amount for the screen to show or pass on; the
     * objects are plain signals.
     */
    sealed interface TipsEvent {
        object TipSelected : TipsEvent
        object CloseRequested : TipsEvent
        object PaymentSucceeded : TipsEvent
        object PaymentFailed : TipsEvent
        data class ShowWarning(val tipsAmount: Double): TipsEvent
        data class NavigateToAddPayment(
            val tipsAmount: Double,
            val employeeId: Int,
        ) : TipsEvent
    }

}
