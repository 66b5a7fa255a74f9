/*
 * Runs a tip checkout screen that pays either from a card form or through Google Pay. Screen state
 * lives in one StateFlow of UiState, and one-shot navigation and dialog signals go out as
 * CheckoutEvent values on a SharedFlow. selectTip seeds the amount field and email and checks
 * Google Pay readiness. onCardPayClicked validates the visible fields, and warnIfLargeAmount
 * either emits a warning or continues to submitPayment, which tokenizes the card, calls the
 * payment processor and emits success or error. The Google Pay path gets a token either directly
 * from loadPaymentData2 or from a resolvable task whose outcome comes back through
 * onGooglePayResult.
 */
package app.tip

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coupons2.PaymentDataResult
import app.tipping.PaymentResponse
import app.forms.field.ExtraRuleValidator
import app.forms.field.FormField
import app.forms.field.FormatValidator
import app.forms.field.NotBlankValidator
import app.forms.field.RangeValidator
import app.forms.field.RuleValidator
import app.forms.field.StateRuleValidator
import app.forms.field.TwoWordValidator
import app.forms.field.ZipCodeValidator
import app.googlepay.PaymentRequest as PaymentDataRequest
import app.googlepay.PaymentDataLoader
import app.googlepay.PaymentReadinessChecker
import app.helpers.CreditCardFormatter
import app.helpers.CreditCardValidator
import app.util.StringUtils
import app.helpers.extractToken
import app.payment.PaymentRepository
import app.session.PreferenceStorage
import app.tipping.PaymentProcessor
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.contract.ApiTaskResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TipCheckoutViewModel @Inject constructor(
    private val tokenizeCreditCardUseCase: PaymentRepository,
    private val giveTipsUseCase: PaymentProcessor,
    private val googlePayAvailabilityUseCase: PaymentReadinessChecker,
    private val googlePayRequestPaymentUseCase: PaymentDataLoader,
    preferenceStorage: PreferenceStorage,
    private val context: Context
) : ViewModel() {
    /**
     * Immutable snapshot of the screen. Every change goes through copy inside
     * mutableUiState.update, so concurrent coroutines cannot overwrite each other's fields.
     */
    data class UiState(
        val customAmountState: FormField,
        val email: String = "",
        val progress: Boolean = false,
        val isGooglePayAvailable: Boolean = false,
        val makingPaymentProgressGooglePay: Boolean = false
    ) {
        /**
         * Parses the amount field's text on each read. The takeIf turns zero or negative amounts
         * into null, so "0" yields null, and every payment entry point returns early on null.
         */
        val customAmount: Double?
            get() = StringUtils.parseAmount(customAmountState.value).takeIf { it > 0.0 }
        /**
         * True only when neither the card spinner nor the Google Pay spinner is active.
         */
        val isIdle: Boolean
            get() = !progress && !makingPaymentProgressGooglePay
    }

    /**
     * Read-only view of mutableUiState. It is a getter, so it is resolved on access even though
     * the backing property is declared further down.
     */
    val uiStateFlow: StateFlow<UiState>
        get() = mutableUiState

    /**
     * Exposes the private card number field without letting callers replace it.
     */
    val cardNumberFieldValue: FormField
        get() = cardNumberField

    /**
     * One-shot events for the UI to collect. They are not replayed, so an event emitted while
     * nothing collects is lost.
     */
    sealed interface CheckoutEvent {
        data object NavigateToSuccess : CheckoutEvent
        data object GoBack : CheckoutEvent
        data object Finish : CheckoutEvent
        data class ShowError(val message: String? = null) : CheckoutEvent
        data object ShowCreditCardError : CheckoutEvent
        data object AdjustCursor : CheckoutEvent
        /**
         * Carries a Google Pay task the UI must resolve. onGooglePayResult accepts the
         * ApiTaskResult<PaymentData> that such a resolution produces.
         */
        data class ResolveGooglePayRequest(val task: Task<*>) : CheckoutEvent
        /**
         * Emitted instead of paying when the amount is 20.00 or more. isGooglePay records which
         * path the user started from.
         */
        data class ShowWarning(val largeAmount: Double, val isGooglePay: Boolean) : CheckoutEvent
    }

    /**
     * Starts with an amount field built from 0.0. selectTip replaces it with the chosen amount.
     */
    private val mutableUiState = MutableStateFlow(UiState(createCustomAmountField(0.0)))
    /**
     * Alias of the same flow object, so reads through uiState always see updates made through
     * mutableUiState.
     */
    private val uiState = mutableUiState
    /**
     * No replay or buffer. With no subscriber, emit returns at once and the event is dropped, and
     * with a subscriber it suspends until delivery.
     */
    private val mutableEvents = MutableSharedFlow<CheckoutEvent>()
    val events: Flow<CheckoutEvent> = mutableEvents
    /**
     * Stays -1 until selectTip runs. It is sent to the processor as employeeId.
     */
    private var selectedTipIndex = -1
    /**
     * Int handed to the card field as drawableEnd. It starts at 0 and is recomputed from the
     * number on every edit.
     */
    private val cardNumberError = MutableStateFlow(0)
    /**
     * Maximum input length for the card number. It stays null until the first edit.
     */
    private val mutableCardNumberFormatted = MutableStateFlow<Int?>(null)
    val cardNumberFormatted: StateFlow<Int?> = mutableCardNumberFormatted
    /**
     * Shown only when the user is not logged in. Its visibility also decides, in giveTips, whether
     * the typed value or the email passed to selectTip is sent.
     */
    val emailField = FormField(
        fieldName = context.getString(R.string.email),
        inputType = 33,
        validations = listOf(NotBlankValidator, FormatValidator),
        isVisible = MutableStateFlow(!preferenceStorage.isLoggedIn())
    )
    val cardHolderNameField = FormField(
        fieldName = context.getString(R.string.payment_card_holder_name),
        placeholderText = context.getString(R.string.payment_enter_name_on_card),
        validations = listOf(NotBlankValidator, TwoWordValidator),
        isVisible = MutableStateFlow(true)
    )
    /**
     * Each edit recomputes three things from the raw text: the drawableEnd value, the max length
     * and the input mask.
     */
    private val cardNumberField = FormField(
        fieldName = context.getString(R.string.payment_card_number),
        placeholderText = context.getString(R.string.payment_enter_credit_card_number),
        inputType = 2,
        validations = listOf(NotBlankValidator, StateRuleValidator),
        isVisible = MutableStateFlow(true),
        drawableEnd = cardNumberError,
        onChange = { value ->
            cardNumberError.value = CreditCardValidator.getIconForNumber(value)
            mutableCardNumberFormatted.value = CreditCardValidator.getMaxLengthForInput(value)
            cardNumberMask.value = CreditCardFormatter.getCardMaskPattern(value)
        }
    )
    val cardNumberMaskValue: StateFlow<String>
        get() = cardNumberMask

    /**
     * Default mask used until the first card number edit replaces it.
     */
    private val cardNumberMask = MutableStateFlow("[0000] [0000] [0000] [0000999999]")
    /**
     * The value is reduced to digits when submitted, so "12/27" is sent as "1227".
     */
    val expirationDateField = FormField(
        fieldName = context.getString(R.string.payment_exp_date),
        placeholderText = context.getString(R.string.payment_mm_slash_yy),
        inputType = 4,
        validations = listOf(NotBlankValidator, ZipCodeValidator),
        isVisible = MutableStateFlow(true)
    )
    val cvvField = FormField(
        fieldName = context.getString(R.string.payment_cvv),
        placeholderText = context.getString(R.string.payment_3_digits),
        inputType = 2,
        validations = listOf(NotBlankValidator, ExtraRuleValidator),
        isVisible = MutableStateFlow(true)
    )
    val zipField = FormField(
        fieldName = context.getString(R.string.payment_zip_code),
        placeholderText = context.getString(R.string.payment_enter_zip_code),
        inputType = 4,
        validations = listOf(NotBlankValidator, RuleValidator),
        isVisible = MutableStateFlow(true)
    )

    /**
     * Builds a new amount field seeded with the formatted amount and requiring at least 0.01.
     * Gaining focus emits AdjustCursor only when the text already has two or more characters.
     */
    private fun createCustomAmountField(amount: Double): FormField {
        return FormField(
            fieldName = "",
            value = StringUtils.formatAmount(amount).toString(),
            inputType = 8194,
            validations = listOf(RangeValidator(0.01)),
            isVisible = MutableStateFlow(true),
            onFocusChange = { focused ->
                if (focused && hasCustomAmount()) {
                    viewModelScope.launch { mutableEvents.emit(CheckoutEvent.AdjustCursor) }
                }
            }
        )
    }

    /**
     * Counts characters, not value, so "5" gives false and "5.00" gives true.
     */
    private fun hasCustomAmount(): Boolean = uiState.value.customAmountState.value.length >= 2

    /**
     * Takes a snapshot of the form at call time. The card number and expiry are stripped to
     * digits, so "1234 5678" becomes "12345678", while the CVV and zip are sent as typed.
     */
    private fun buildCreditCardFormData(): CreditCardFormData = CreditCardFormData(
        cardHolderName = cardHolderNameField.value,
        cardNumber = cardNumberField.value.filter { it.isDigit() },
        expirationDate = expirationDateField.value.filter { it.isDigit() },
        cvv = cvvField.value,
        zip = zipField.value
    )

    /**
     * Launches a coroutine because its callers are not suspend functions.
     */
    private fun startGooglePayPayment(token: String) {
        viewModelScope.launch { submitPayment(useGooglePay = true, googlePayToken = token) }
    }

    /**
     * Turns on only the spinner for the chosen path before any network call, so isIdle turns false
     * immediately.
     */
    private suspend fun submitPayment(useGooglePay: Boolean, googlePayToken: String? = null) {
        mutableUiState.update { it.copy(progress = !useGooglePay, makingPaymentProgressGooglePay = useGooglePay) }
        val formData = buildCreditCardFormData()
        // The card is tokenized in both cases; the response is only used for card payments.
        val fiservResponse = tokenizeCard(formData).takeIf { !useGooglePay }
        // On the card path a null or empty token aborts with ShowCreditCardError before the
        // processor is called. Only progress is cleared, since the Google Pay flag is false on
        // this path.
        if (!useGooglePay && fiservResponse?.token.isNullOrEmpty()) {
            mutableUiState.update { it.copy(progress = false) }
            mutableEvents.emit(CheckoutEvent.ShowCreditCardError)
            return
        }
        val amount = uiState.value.customAmount ?: return
        val result = giveTips(amount, formData, fiservResponse, useGooglePay, googlePayToken)
        // Both flags are cleared before the outcome event is emitted, so the UI is idle when it
        // handles it.
        mutableUiState.update { it.copy(progress = false, makingPaymentProgressGooglePay = false) }
        if (result.isSuccess) {
            mutableEvents.emit(CheckoutEvent.NavigateToSuccess)
        } else {
            mutableEvents.emit(CheckoutEvent.ShowError(result.message))
        }
    }

    /**
     * Passes the number, holder name, expiry and CVV. The zip is not sent to tokenization.
     */
    private suspend fun tokenizeCard(formData: CreditCardFormData): PaymentRepository.CardToken? {
        return tokenizeCreditCardUseCase.tokenize(
            cardNumber = formData.cardNumber,
            cardholderName = formData.cardHolderName,
            expires = formData.expirationDate,
            cvv = formData.cvv
        )
    }

    /**
     * Assembles the processor request. On the Google Pay path fiservResponse is null, so useFiserv
     * is false and ccToken is an empty string.
     */
    private suspend fun giveTips(
        amount: Double,
        formData: CreditCardFormData,
        fiservResponse: PaymentRepository.CardToken?,
        useGooglePay: Boolean,
        googlePayToken: String?
    ): PaymentResponse {
        return giveTipsUseCase.processPayment(
            PaymentProcessor.Params(
                employeeId = selectedTipIndex,
                amount = amount,
                email = if (emailField.isVisible.value) emailField.value else uiState.value.email,
                creditCard = PaymentProcessor.CreditCardInfo(
                    useFiserv = fiservResponse?.useFiserv == true,
                    cardHolderName = formData.cardHolderName,
                    cardNumber = formData.cardNumber,
                    expirationDate = formData.expirationDate,
                    cvv = formData.cvv,
                    zip = formData.zip,
                    ccType = CreditCardValidator.detectNetwork(formData.cardNumber)?.networkId ?: 0,
                    ccToken = fiservResponse?.token.orEmpty()
                ),
                isGooglePay = useGooglePay,
                googlePayToken = googlePayToken
            )
        )
    }

    /**
     * Checks only the visible fields, including the current amount field held in UiState.
     */
    private fun validateFields(): Boolean {
        val visibleFields = listOf(
            uiState.value.customAmountState,
            emailField,
            cardHolderNameField,
            cardNumberField,
            expirationDateField,
            cvvField,
            zipField
        ).filter { it.isVisible.value }
        // Refreshes every visible field before checking. The all call below stops at the first
        // failure, so without this step later fields would not show their errors.
        visibleFields.forEach { it.refreshState() }
        if (visibleFields.isEmpty()) return true
        return visibleFields.all { it.validState.value }
    }

    /**
     * Replaces the amount field with a new one and stores the email synchronously. Google Pay
     * readiness arrives later, so isGooglePayAvailable stays false until that coroutine finishes.
     */
    fun selectTip(amount: Double, selectedIndex: Int, email: String) {
        selectedTipIndex = selectedIndex
        mutableUiState.update { it.copy(customAmountState = createCustomAmountField(amount), email = email) }
        viewModelScope.launch {
            mutableUiState.update { it.copy(isGooglePayAvailable = googlePayAvailabilityUseCase.isReadyToPay2()) }
        }
    }

    fun onFinish() {
        // Emitting suspends, so even these simple events go through viewModelScope.
        viewModelScope.launch { mutableEvents.emit(CheckoutEvent.Finish) }
    }

    fun goBack() {
        viewModelScope.launch { mutableEvents.emit(CheckoutEvent.GoBack) }
    }

    /**
     * Requires a positive amount but does not validate the card form fields.
     */
    fun onGooglePayClicked() {
        val amount = uiState.value.customAmount ?: return
        warnIfLargeAmount(amount, true) {
            requestGooglePayPayment()
        }
    }

    /**
     * Goes straight to payment, with no field validation and no large-amount check.
     */
    fun onPayButtonClicked(isGooglePay: Boolean) {
        viewModelScope.launch {
            if (isGooglePay) {
                requestGooglePayPayment()
            } else {
                submitPayment(useGooglePay = false)
            }
        }
    }

    /**
     * Runs in a fixed order: field validation, then a positive amount, then the large-amount
     * warning.
     */
    fun onCardPayClicked() {
        if (!validateFields()) return
        val amount = uiState.value.customAmount ?: return
        warnIfLargeAmount(amount, false) {
            viewModelScope.launch { submitPayment(useGooglePay = false) }
        }
    }

    /**
     * Sends the amount as its toString form, so 12.5 becomes "12.5". Each result maps to one
     * action: a task for the UI, a generic error, or a direct payment with the returned token.
     */
    private fun requestGooglePayPayment() {
        viewModelScope.launch {
            val amount = uiState.value.customAmount
            when (val result = googlePayRequestPaymentUseCase.loadPaymentData2(PaymentDataRequest(amount.toString()))) {
                is PaymentDataResult.Resolvable -> mutableEvents.emit(CheckoutEvent.ResolveGooglePayRequest(result.task))
                is PaymentDataResult.Failure -> mutableEvents.emit(CheckoutEvent.ShowError())
                is PaymentDataResult.Success -> startGooglePayPayment(result.token)
            }
        }
    }

    /**
     * SUCCESS pays with the extracted token, or with an empty string if the data or token is
     * absent. CANCELED does nothing, and any other status, including a null result, shows a
     * generic error.
     */
    fun onGooglePayResult(result: ApiTaskResult<PaymentData>?) {
        val paymentData = result?.result
        val token = paymentData?.extractToken()
        when (result?.status?.statusCode) {
            CommonStatusCodes.SUCCESS -> startGooglePayPayment(token.orEmpty())
            CommonStatusCodes.CANCELED -> Unit
            else -> viewModelScope.launch { mutableEvents.emit(CheckoutEvent.ShowError()) }
        }
    }

    /**
     * The threshold is inclusive, so 20.00 emits ShowWarning and 19.99 runs onConfirm directly on
     * the calling thread.
     */
    private fun warnIfLargeAmount(amount: Double, isGooglePay: Boolean, onConfirm: () -> Unit) {
        if (amount >= 20.00) {
            viewModelScope.launch { mutableEvents.emit(CheckoutEvent.ShowWarning(amount, isGooglePay)) }
        } else {
            onConfirm()
        }
    }

    /**
     * Plain values handed from the form to tokenization and to the processor request.
     */
    data class CreditCardFormData(
        val cardHolderName: String,
        val cardNumber: String,
        val expirationDate: String,
        val cvv: String,
        val zip: String
    )
}
