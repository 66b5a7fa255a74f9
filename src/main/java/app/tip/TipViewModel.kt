/*
 * Drives a tipping screen: it loads an employee and the logged-in customer's cards and email,
 * tracks a chosen or typed tip amount, and pays that amount by stored card or Google Pay. All
 * screen state lives in one MutableStateFlow of UiState, which the screen reads through
 * uiStateFlow, while one-off instructions such as navigation, warnings and errors go out as
 * TipAction values on a shared flow. setEmployeeId must be called first, because it stores the id
 * and starts loading; performAction repeats the load. Each payment ends in submitTip, which calls
 * PaymentProcessor.
 */
package app.tip

import android.content.Context
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.airport.ui.BenefitsViewModelContract
import app.checkout.CardItem
import app.coupons2.CustomerForReservation
import app.coupons2.Employee
import app.coupons2.CreditCard
import app.coupons2.EmailAddress
import app.coupons2.PaymentDataResult
import app.forms.field.DropdownField
import app.forms.field.FormField
import app.forms.field.RangeValidator
import app.googlepay.PaymentDataLoader
import app.googlepay.PaymentRequest as PaymentDataRequest
import app.googlepay.PaymentReadinessChecker
import app.helpers.extractToken
import app.reservation.GetCustomerForReservation
import app.session.PreferenceStorage
import app.tip.TipViewModel.TipAction.AdjustCursor
import app.tip.TipViewModel.TipAction.ClearFocusAndHideKeyboard
import app.tip.TipViewModel.TipAction.Finish
import app.tip.TipViewModel.TipAction.NavigateToAddPayment
import app.tip.TipViewModel.TipAction.NavigateToSuccess
import app.tip.TipViewModel.TipAction.ResolveGooglePayRequest
import app.tip.TipViewModel.TipAction.ShowError
import app.tip.TipViewModel.TipAction.ShowWarning
import app.tipping.PaymentProcessor
import app.tipping.TippingFetcher
import app.util.StringUtils
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.contract.ApiTaskResult
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TipViewModel @Inject constructor(
    private val fetchCustomerInfo: GetCustomerForReservation,
    private val fetchEmployeeUseCase: TippingFetcher,
    private val giveTipsUseCase: PaymentProcessor,
    private val preferenceStorage: PreferenceStorage,
    private val googlePayAvailabilityUseCase: PaymentReadinessChecker,
    private val googlePayRequestPaymentUseCase: PaymentDataLoader,
    private val context: Context
) : ViewModel(), BenefitsViewModelContract {

    /**
     * Stays 0 until setEmployeeId runs, and both fetchEmployeeData and submitTip read it from
     * here.
     */
    private var employeeId: Int = 0
    /**
     * Serves as the dropdown's isVisible flow, so the payment dropdown shows only after
     * fetchEmployee finds at least one card.
     */
    private val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Built before uiState exists, but its lambdas only read uiState when focus or text changes,
     * which happens after construction.
     */
    private val customAmountState: FormField = buildCustomAmountState()
    /**
     * Its items start empty and are filled by fetchEmployee with CardItem values; its
     * selectedState gives the card index that payments send as creditCardId.
     */
    private val paymentsInputState: DropdownField = DropdownField(
        context.getString(2131952577),
        value = "",
        placeholderText = "",
        validations = emptyList(),
        isVisible = loadingFlow,
        items = MutableStateFlow(emptyList()),
        selectedIndex = 0
    )
    /**
     * initialLoading defaults to true, so the derived enabled value reports loading until
     * observeUiState finishes.
     */
    private val uiState: MutableStateFlow<UiState> = MutableStateFlow(
        UiState(
            customAmountState = customAmountState,
            paymentsInputState = paymentsInputState,
            buttonLabel = context.getString(2131952171),
        )
    )
    val uiStateFlow: StateFlow<UiState> = uiState

    /**
     * With no replay or buffer, an emit waits for active collectors, and an action emitted while
     * nothing collects is lost.
     */
    private val actionChannel: MutableSharedFlow<TipAction> = MutableSharedFlow()
    private val actionFlow: Flow<TipAction> = actionChannel
    val actions: Flow<TipAction>
        get() = actionFlow

    /**
     * Maps each UiState to its initialLoading flag, collecting only while the LiveData has
     * observers; it is exposed as enabledLiveData.
     */
    private val paymentProgressLiveData: LiveData<Boolean> =
        object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                uiStateFlow.collect(object : FlowCollector<UiState> {
                    override suspend fun emit(value: UiState) {
                        collector.emit(value.initialLoading)
                    }
                })
            }
        }.asLiveData()

    /**
     * Maps each UiState to its error flag in the same way and is exposed as visibleLiveData.
     */
    private val errorLiveData: LiveData<Boolean> =
        object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                uiStateFlow.collect(object : FlowCollector<UiState> {
                    override suspend fun emit(value: UiState) {
                        collector.emit(value.error)
                    }
                })
            }
        }.asLiveData()

    /**
     * Holds one fixed string that is never changed after construction.
     */
    private val snackbarMessage: LiveData<String> = MutableLiveData(context.getString(2131952241))

    override val visibleLiveData: LiveData<Boolean>
        get() = errorLiveData

    /**
     * Ends loading and raises error together, so the screen leaves the loading state showing the
     * error.
     */
    private fun showError() {
        uiState.update { it.copy(initialLoading = false, error = true) }
    }

    override val enabledLiveData: LiveData<Boolean>
        get() = paymentProgressLiveData

    override val textLiveData: LiveData<String>
        get() = snackbarMessage

    /**
     * Public actions emitted to the UI layer.
     */
    sealed interface TipAction {
        data object ClearFocusAndHideKeyboard : TipAction
        data object AdjustCursor : TipAction
        data class ShowWarning(val tipsAmount: Double, val isGooglePay: Boolean) : TipAction
        data object NavigateToSuccess : TipAction
        data class NavigateToAddPayment(
            val tipsAmount: Double,
            val employeeId: Int,
            val email: String
        ) : TipAction
        data class ResolveGooglePayRequest(val task: Task<*>) : TipAction
        data class ShowError(val message: String? = null) : TipAction
        data object Finish : TipAction
    }

    data class UiState(
        val selectedTip: TipAmount? = null,
        val customAmount: Double? = 0.0,
        val employee: Employee? = null,
        val customAmountState: FormField,
        val paymentsInputState: DropdownField,
        val buttonLabel: String,
        val email: String = "",
        val initialLoading: Boolean = true,
        val error: Boolean = false,
        val makingPaymentProgress: Boolean = false,
        val makingPaymentProgressGooglePay: Boolean = false,
        val isGooglePayAvailable: Boolean = false
    ) {
        /**
         * False while either payment is in flight, or when the amount is null or not above zero;
         * for example a customAmount of 0.0 gives false.
         */
        val canSubmit: Boolean
            get() = !makingPaymentProgress &&
                !makingPaymentProgressGooglePay && customAmount != null && customAmount > 0.0
    }

    /**
     * Tips of 20 or more emit ShowWarning instead of running function. For example, 25.0 emits
     * ShowWarning(25.0, googlePay), while 15.0 runs function at once.
     */
    private fun confirmLargeTip(amount: Double, googlePay: Boolean, function: () -> Unit) {
        if (amount >= 20.0) {
            viewModelScope.launch {
                actionChannel.emit(ShowWarning(amount, googlePay))
            }
        } else {
            function()
        }
    }

    private fun hasPaymentErrors(): Boolean {
        // True when the dropdown's optionsState already holds entries; fetchEmployee then skips
        // reloading the customer.
        return uiStateFlow.value.paymentsInputState.optionsState.value.isNotEmpty()
    }

    private fun checkGooglePayAvailability() {
        viewModelScope.launch {
            uiState.update {
                // Runs in its own coroutine, so the caller continues without waiting for this
                // answer.
                it.copy(isGooglePayAvailable = googlePayAvailabilityUseCase.isReadyToPay2())
            }
        }
    }

    private suspend fun fetchCustomerInfo(): CustomerForReservation? {
        // The result's data is cast to CustomerForReservation?; null passes through as a missing
        // customer.
        return fetchCustomerInfo
            .fetchCustomer(preferenceStorage.customerId.toLong())
            .data as CustomerForReservation?
    }

    private suspend fun fetchEmployee() {
        coroutineScope {
            // Skipped when the user is not logged in or when hasPaymentErrors is true.
            if (!preferenceStorage.isLoggedIn() || hasPaymentErrors()) {
            } else {
                val customerInfo = fetchCustomerInfo()
                if (customerInfo == null) {
                    showError()
                    // Cancels this scope, so when coroutineScope returns it throws
                    // CancellationException. That ends the observeUiState coroutine before its
                    // last update can clear error.
                    cancel()
                }
                // Keeps only CreditCard entries, each wrapped in a CardItem; the email is the
                // address of the first EmailAddress, or "" when there is none.
                val cards = customerInfo?.creditCards?.filterIsInstance<CreditCard>()?.map { CardItem(it) } ?: emptyList()
                val email = customerInfo?.emails?.filterIsInstance<EmailAddress>()?.firstOrNull().let { it?.address } ?: ""
                val hasCards = cards.isNotEmpty()
                // A true value makes the dropdown visible, and buttonLabelOf picks the label from
                // the same flag.
                loadingFlow.emit(hasCards)
                uiState.value.paymentsInputState.items.emit(cards)
                uiState.update { it.copy(buttonLabel = buttonLabelOf(hasCards), email = email) }
            }
        }
    }

    private fun observeUiState() {
        viewModelScope.launch {
            // Steps run in order: the employee first, then the customer, then the Google Pay
            // check, which is launched separately and may finish after the final update.
            uiState.update { it.copy(initialLoading = true, error = false) }
            fetchEmployeeData()
            fetchEmployee()
            checkGooglePayAvailability()
            uiState.update { it.copy(initialLoading = false, error = false) }
        }
    }

    private suspend fun fetchEmployeeData() {
        coroutineScope {
            // An employee that is already loaded is kept, so repeat loads only refetch it when it
            // is missing.
            if (uiState.value.employee != null) {
            } else {
                val employee = fetchEmployeeUseCase.loadTipping(employeeId)
                if (employee == null) {
                    // A null employee sets error and cancels in the same way as fetchEmployee, so
                    // the customer fetch and later steps do not run.
                    showError()
                    cancel()
                } else {
                    uiState.update { it.copy(employee = employee) }
                }
            }
        }
    }

    private fun requestGooglePayPayment(
    ) {
        viewModelScope.launch {
            // A missing amount is sent as "null", like String.valueOf would.
            val customAmount = uiState.value.customAmount
            // Failure emits ShowError; Resolvable hands its task to the UI to resolve; Success
            // passes the token to showErrorMessage, which submits the tip with googlePay set to
            // true.
            when (val paymentDataResult = googlePayRequestPaymentUseCase.loadPaymentData2(
                PaymentDataRequest(customAmount.toString())
            )) {
                is PaymentDataResult.Failure -> actionChannel.emit(ShowError())
                is PaymentDataResult.Resolvable ->
                    actionChannel.emit(ResolveGooglePayRequest(paymentDataResult.task))
                is PaymentDataResult.Success -> showErrorMessage(paymentDataResult.token)
            }
        }
    }

    private fun buttonLabelOf(hasCards: Boolean): String {
        return context.getString(if (hasCards) 2131952561 else 2131952171)
    }

    private fun buildCustomAmountState(): FormField {
        return FormField(
            "",
            value = "",
            placeholderText = "$0.00",
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            validations = listOf(
                RangeValidator(0.01)
            ),
            isVisible = MutableStateFlow(true),
            onFocusChange = { hasFocus ->
                if (hasFocus) {
                    // Gaining focus clears the preset tip, so only the typed amount counts.
                    uiState.update {
                        it.copy(
                            selectedTip = null
                        )
                    }
                    // AdjustCursor is emitted only when the custom field's text has at least two
                    // characters.
                    if (isEmailValid())
                        viewModelScope.launch { actionChannel.emit(AdjustCursor) }
                }
            },
            onChange = { value ->
                uiState.update { it.copy(customAmount = StringUtils.parseAmount(value)) }
            }
        )
    }


    /**
     * Checks the custom amount field's text, not an email; for example "12" gives true and "5"
     * gives false.
     */
    private fun isEmailValid() = uiState.value.customAmountState.value.length >= 2

    private fun showErrorMessage(message: String) {
        submitTip(true, message)
    }

    fun submitTip(googlePay: Boolean = false, token: String? = null) {
        val currentState = uiState.value
        // Returns when the amount is null, zero, negative or NaN, since !(tips > 0.0) is true for
        // NaN.
        val tips = currentState.customAmount ?: return
        if (!(tips > 0.0)) return

        // The card index is read before launching, so it is the selection at the moment of the
        // call.
        val creditCardId = currentState.paymentsInputState.selectedState.value
            ?.index
        viewModelScope.launch {
            uiState.update {
                // Only the flag for the chosen method is raised; either flag makes canSubmit false
                // until the call returns.
                it.copy(
                    makingPaymentProgress = !googlePay,
                    makingPaymentProgressGooglePay = googlePay
                )
            }
            val paymentResultData = giveTipsUseCase.processPayment(
                PaymentProcessor.Params(
                    employeeId = employeeId,
                    amount = tips,
                    creditCardId = creditCardId,
                    isGooglePay = googlePay,
                    googlePayToken = token
                )
            )
            // Both flags are cleared whatever the outcome, before success or the failure message
            // is emitted.
            uiState.update {
                it.copy(
                    makingPaymentProgress = false,
                    makingPaymentProgressGooglePay = false
                )
            }
            if (paymentResultData.isSuccess) {
                actionChannel.emit(NavigateToSuccess)
            } else {
                actionChannel.emit(ShowError(paymentResultData.message))
            }
        }
    }

    fun selectTip(selectedTip: TipAmount) {
        viewModelScope.launch {
            actionChannel.emit(ClearFocusAndHideKeyboard)
        }
        // The state update does not wait for the launched emit; the preset amount becomes
        // customAmount.
        uiState.update {
            it.copy(
                selectedTip = selectedTip, customAmount = selectedTip.amount
            )
        }
    }

    fun proceedToPayment() {
        // A null amount emits nothing; zero still navigates, because no positivity check is made
        // here.
        val tipsAmount = uiState.value.customAmount ?: return
        val email = uiState.value.email
        viewModelScope.launch {
            actionChannel.emit(
                NavigateToAddPayment(
                    tipsAmount,
                    employeeId,
                    email
                )
            )
        }
    }

    fun finishFlow() {
        viewModelScope.launch {
            actionChannel.emit(Finish)
        }
    }

    fun payWithCard() {
        val tipsAmount = uiState.value.customAmount ?: return
        val creditCardId = uiState.value.paymentsInputState.selectedState.value
            ?.index
        val email = uiState.value.email
        viewModelScope.launch {
            // With no card selected the user is sent to add a payment method; otherwise the card
            // is charged, after the warning if the tip is 20 or more.
            if (creditCardId != null)
                confirmLargeTip(tipsAmount, false) {
                    submitTip(
                        false,
                        null
                    )
                }
            else actionChannel.emit(
                NavigateToAddPayment(
                    tipsAmount,
                    employeeId,
                    email = email
                )
            )
        }
    }

    fun confirmCustomTip() {
        val customAmount = uiState.value.customAmount ?: return
        // The Google Pay route: amounts above zero go through confirmLargeTip with googlePay set
        // to true.
        if (customAmount > 0.0) confirmLargeTip(customAmount, true) { requestGooglePayPayment() }
    }

    fun setGooglePayEnabled(isGooglePayEnabled: Boolean) {
        // true starts the Google Pay request; false submits by stored card with no token.
        if (isGooglePayEnabled) requestGooglePayPayment()
        else submitTip(false, null)
    }

    fun onGooglePayResult(result: ApiTaskResult<PaymentData>?) {
        val paymentData = result?.result
        val token = paymentData?.extractToken()
        // Status 0 submits with the token, using "" when none was extracted; 16 does nothing; any
        // other status, including a null result, emits ShowError.
        when (result?.status?.statusCode) {
            0 -> showErrorMessage(token ?: "")
            16 -> {}
            else -> viewModelScope.launch { actionChannel.emit(ShowError()) }
        }
    }

    fun setEmployeeId(employeeId: Int) {
        // The id must be stored before observeUiState, because fetchEmployeeData reads it when
        // loading.
        this.employeeId = employeeId
        observeUiState()
    }

    override fun performAction() {
        // Reruns the whole load; an employee that is already loaded is kept.
        observeUiState()
    }
}
