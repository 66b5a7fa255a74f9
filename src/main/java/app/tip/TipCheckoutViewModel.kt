package app.tip

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coupons2.LoadResult
import app.coupons2.LoginPrompt
import app.forms.field.ExtraRuleValidator
import app.forms.field.FormField
import app.forms.field.FormatValidator
import app.forms.field.NotBlankValidator
import app.forms.field.RangeValidator
import app.forms.field.RuleValidator
import app.forms.field.StateRuleValidator
import app.forms.field.TwoWordValidator
import app.forms.field.ZipCodeValidator
import app.googlepay.PaymentDataRequest
import app.googlepay.PaymentDataLoader
import app.googlepay.PaymentReadinessChecker
import app.helpers.CreditCardFormatter
import app.helpers.CreditCardValidator
import app.util.StringUtils
import app.helpers.TokenExtractor
import app.payment.PaymentRepository
import app.session.PreferenceStorage
import app.shared.Shared
import app.tipping.PaymentProcessor
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TipCheckoutViewModel(
    private val tokenizeCreditCardUseCase: PaymentRepository,
    private val giveTipsUseCase: PaymentProcessor,
    private val googlePayAvailabilityUseCase: PaymentReadinessChecker,
    private val googlePayRequestPaymentUseCase: PaymentDataLoader,
    preferenceStorage: PreferenceStorage,
    private val context: Context
) : ViewModel() {
    data class UiState(
        val customAmountState: FormField,
        val email: String = "",
        val progress: Boolean = false,
        val isGooglePayAvailable: Boolean = false,
        val makingPaymentProgressGooglePay: Boolean = false
    ) {
        /**
         * Null unless the parsed amount is strictly positive. A zero, negative or unparseable
         * amount field leaves it null, and every payment path returns early on null.
         */
        val customAmount: Double? = StringUtils.parseAmount(customAmountState.value).takeIf { it > 0.0 }
        val isIdle: Boolean
            get() = !progress && !makingPaymentProgressGooglePay
    }

    val uiStateFlow: StateFlow<UiState>
        get() = mutableUiState

    val cardNumberFieldValue: FormField
        get() = cardNumberField

    sealed interface CheckoutEvent {
        data object NavigateToSuccess : CheckoutEvent
        data object GoBack : CheckoutEvent
        data object Finish : CheckoutEvent
        data class ShowError(val message: String? = null) : CheckoutEvent
        data object ShowCreditCardError : CheckoutEvent
        data object AdjustCursor : CheckoutEvent
        data class ResolveGooglePayRequest(val task: Task<*>) : CheckoutEvent
        data class ShowWarning(val largeAmount: Double, val isGooglePay: Boolean) : CheckoutEvent
    }

    /**
     * Starts at 0.0, so customAmount is null and payment is blocked until selectTip supplies an
     * amount.
     */
    private val mutableUiState = MutableStateFlow(UiState(createCustomAmountField(0.0)))
    private val uiState = mutableUiState
    /**
     * No replay and no buffer: an event emitted while nothing collects is dropped, and emit
     * suspends until current collectors take it.
     */
    private val mutableEvents = MutableSharedFlow<CheckoutEvent>()
    val events: Flow<CheckoutEvent> = mutableEvents
    private var selectedTipIndex = -1
    private val cardNumberError = MutableStateFlow(0)
    private val mutableCardNumberFormatted = MutableStateFlow<String?>(null)
    val cardNumberFormatted: StateFlow<String?> = mutableCardNumberFormatted
    val emailField = FormField(
        title = context.getString(R.string.email),
        maxLength = 32,
        validators = listOf(NotBlankValidator, FormatValidator),
        initialVisibility = MutableStateFlow(!preferenceStorage.isCardSavingDisabled())
    )
    val cardHolderNameField = FormField(
        title = context.getString(R.string.payment_card_holder_name),
        placeholder = context.getString(R.string.payment_enter_name_on_card),
        validators = listOf(NotBlankValidator, TwoWordValidator),
        initialVisibility = MutableStateFlow(true)
    )
    private val cardNumberField = FormField(
        title = context.getString(R.string.payment_card_number),
        placeholder = context.getString(R.string.payment_enter_credit_card_number),
        maxLength = 2,
        validators = listOf(NotBlankValidator, StateRuleValidator),
        initialVisibility = MutableStateFlow(true),
        error = cardNumberError,
        onValueChanged = { value ->
            cardNumberError.value = CreditCardValidator.getIconForNumber(value)
            mutableCardNumberFormatted.value = CreditCardValidator.getMaxLengthForInput(value)
            cardNumberMask.value = CreditCardFormatter.getCardMaskPattern(value)
        }
    )
    val cardNumberMaskValue: StateFlow<String>
        get() = cardNumberMask

    private val cardNumberMask = MutableStateFlow("[0000] [0000] [0000] [0000999999]")
    val expirationDateField = FormField(
        title = context.getString(R.string.payment_exp_date),
        placeholder = context.getString(R.string.payment_mm_slash_yy),
        maxLength = 4,
        validators = listOf(NotBlankValidator, ZipCodeValidator),
        initialVisibility = MutableStateFlow(true)
    )
    val cvvField = FormField(
        title = context.getString(R.string.payment_cvv),
        placeholder = context.getString(R.string.payment_3_digits),
        maxLength = 2,
        validators = listOf(NotBlankValidator, ExtraRuleValidator),
        initialVisibility = MutableStateFlow(true)
    )
    val zipField = FormField(
        title = context.getString(R.string.payment_zip_code),
        initialValue = Shared.session().email ?: "",
        placeholder = context.getString(R.string.payment_enter_zip_code),
        maxLength = 4,
        validators = listOf(NotBlankValidator, RuleValidator),
        initialVisibility = MutableStateFlow(true)
    )

    private fun createCustomAmountField(amount: Double): FormField {
        return FormField(
            title = "",
            initialValue = StringUtils.formatAmount(amount).toString(),
            maxLength = 8194,
            validators = listOf(RangeValidator(0.01)),
            initialVisibility = MutableStateFlow(true),
            initialIsValid = 4,
            onFocusChanged = { focused ->
                if (focused && hasCustomAmount()) {
                    viewModelScope.launch { mutableEvents.emit(CheckoutEvent.AdjustCursor) }
                }
            }
        )
    }

    /**
     * Counts characters of the raw text, so "5" (one char) triggers no cursor adjustment while
     * "15" does.
     */
    private fun hasCustomAmount(): Boolean = uiState.value.customAmountState.value.length >= 2

    private fun buildCreditCardFormData(): CreditCardFormData = CreditCardFormData(
        cardHolderName = cardHolderNameField.value,
        cardNumber = cardNumberField.value.filter { it.isDigit() },
        expirationDate = expirationDateField.value.filter { it.isDigit() },
        cvv = cvvField.value,
        zip = zipField.value
    )

    private fun startGooglePayPayment(token: String) {
        // Launched separately so callers that are not suspending can start the payment.
        viewModelScope.launch { submitPayment(useGooglePay = true, googlePayToken = token) }
    }

    private suspend fun submitPayment(useGooglePay: Boolean, googlePayToken: String? = null) {
        // Exactly one spinner is on: progress for card, makingPaymentProgressGooglePay for Google
        // Pay. Both are cleared again before the result event.
        mutableUiState.update { it.copy(progress = !useGooglePay, makingPaymentProgressGooglePay = useGooglePay) }
        val formData = buildCreditCardFormData()
        // The card is tokenized in both cases; the response is only used for card payments.
        val fiservResponse = tokenizeCard(formData).takeIf { !useGooglePay }
        // Card payments stop here when tokenizing returns null or an empty token. Only progress is
        // cleared, since the Google Pay flag is off on this path.
        if (!useGooglePay && fiservResponse?.token.isNullOrEmpty()) {
            mutableUiState.update { it.copy(progress = false) }
            mutableEvents.emit(CheckoutEvent.ShowCreditCardError)
            return
        }
        val amount = uiState.value.customAmount ?: return
        val result = giveTips(amount, formData, fiservResponse, useGooglePay, googlePayToken)
        // Flags are reset before emitting, so the screen is idle when it handles success or error.
        mutableUiState.update { it.copy(progress = false, makingPaymentProgressGooglePay = false) }
        if (result.isSuccess) {
            mutableEvents.emit(CheckoutEvent.NavigateToSuccess)
        } else {
            mutableEvents.emit(CheckoutEvent.ShowError(result.message))
        }
    }

    /**
     * zip is always passed as true here; the zip text goes only to the processor via
     * CreditCardFormData.
     */
    private suspend fun tokenizeCard(formData: CreditCardFormData): PaymentRepository.PaymentResponse? {
        // A hidden email field is ignored in favour of the email passed to selectTip. A visible
        // one is used even when blank.
        val resolvedEmail = if (emailField.visibility.value) emailField.value else null
        return tokenizeCreditCardUseCase.tokenize(
            email = resolvedEmail ?: uiState.value.email,
            cardNumber = formData.cardNumber,
            cardholderName = formData.cardHolderName,
            expires = formData.expirationDate,
            cvv = formData.cvv,
            zip = true
        )
    }

    private suspend fun giveTips(
        amount: Double,
        formData: CreditCardFormData,
        fiservResponse: PaymentRepository.PaymentResponse?,
        useGooglePay: Boolean,
        googlePayToken: String?
    ): LoginPrompt {
        return giveTipsUseCase.processPayment(
            PaymentProcessor.PaymentParams(
                selectedTip = selectedTipIndex,
                customAmount = amount,
                payerEmail = emailField.value,
                creditCard = PaymentProcessor.CreditCardInfo(
                    useFiserv = fiservResponse?.useFiserv == true,
                    cardHolderName = formData.cardHolderName,
                    cardNumber = formData.cardNumber,
                    expirationDate = formData.expirationDate,
                    cvv = formData.cvv,
                    zip = formData.zip,
                    cardType = CreditCardValidator.detectNetwork(formData.cardNumber)?.networkId ?: 0,
                    fiservToken = fiservResponse?.token.orEmpty()
                ),
                isGooglePay = useGooglePay,
                googlePayToken = googlePayToken
            )
        )
    }

    private fun validateFields(): Boolean {
        val visibleFields = listOf(
            uiState.value.customAmountState,
            emailField,
            cardHolderNameField,
            cardNumberField,
            expirationDateField,
            cvvField,
            zipField
        ).filter { it.visibility.value }
        // Every visible field is refreshed before checking, so each one shows its error. Doing it
        // inside all() would stop at the first invalid field.
        visibleFields.forEach { it.refreshState() }
        // With no visible fields, validation passes.
        if (visibleFields.isEmpty()) return true
        return visibleFields.all { it.validState.value }
    }

    fun selectTip(amount: Double, selectedIndex: Int, email: String) {
        selectedTipIndex = selectedIndex
        // The amount field is rebuilt rather than edited, which also resets its validation state.
        // The tip index is kept for the payment request.
        mutableUiState.update { it.copy(customAmountState = createCustomAmountField(amount), email = email) }
        viewModelScope.launch {
            // Readiness is checked asynchronously; isGooglePayAvailable stays false until the
            // check returns and is rechecked on every selection.
            mutableUiState.update { it.copy(isGooglePayAvailable = googlePayAvailabilityUseCase.isReadyToPay2()) }
        }
    }

    fun onFinish() {
        viewModelScope.launch { mutableEvents.emit(CheckoutEvent.Finish) }
    }

    fun goBack() {
        viewModelScope.launch { mutableEvents.emit(CheckoutEvent.GoBack) }
    }

    fun onGooglePayClicked() {
        // Does nothing while no positive amount is set.
        val amount = uiState.value.customAmount ?: return
        warnIfLargeAmount(amount, true) {
            requestGooglePayPayment()
        }
    }

    /**
     * Skips both validateFields and warnIfLargeAmount, so it is the path taken after the user
     * accepts the large-amount warning.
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

    fun onCardPayClicked() {
        if (!validateFields()) return
        val amount = uiState.value.customAmount ?: return
        warnIfLargeAmount(amount, false) {
            viewModelScope.launch { submitPayment(useGooglePay = false) }
        }
    }

    private fun requestGooglePayPayment() {
        viewModelScope.launch {
            val amount = uiState.value.customAmount
            // NeedsResolution hands the task to the UI, whose outcome arrives in
            // onGooglePayResult. Success pays immediately with the returned token.
            when (val result = googlePayRequestPaymentUseCase.loadPaymentData2(PaymentDataRequest(amount.toString()))) {
                is LoadResult.NeedsResolution -> mutableEvents.emit(CheckoutEvent.ResolveGooglePayRequest(result.task))
                is LoadResult.Failure -> mutableEvents.emit(CheckoutEvent.ShowError())
                is LoadResult.Success -> startGooglePayPayment(result.token)
            }
        }
    }

    /**
     * A null result or missing status falls to the error branch. CANCELED is silent because the
     * user backed out.
     */
    fun onGooglePayResult(result: M2.a_2<K2.i_2>?) {
        val paymentData = result?.a()
        val token = paymentData?.let { TokenExtractor.extractToken(it) }
        when (result?.b()?.statusCode) {
            // Missing payment data yields an empty token, which is still submitted.
            CommonStatusCodes.SUCCESS -> startGooglePayPayment(token.orEmpty())
            CommonStatusCodes.CANCELED -> Unit
            else -> viewModelScope.launch { mutableEvents.emit(CheckoutEvent.ShowError()) }
        }
    }

    private fun warnIfLargeAmount(amount: Double, isGooglePay: Boolean, onConfirm: () -> Unit) {
        // The threshold is inclusive. 20.00 emits ShowWarning and does not pay; 19.99 calls
        // onConfirm directly. With a warning, no payment starts here; the UI must come back
        // through onPayButtonClicked.
        if (amount >= 20.00) {
            viewModelScope.launch { mutableEvents.emit(CheckoutEvent.ShowWarning(amount, isGooglePay)) }
        } else {
            onConfirm()
        }
    }

    data class CreditCardFormData(
        val cardHolderName: String,
        val cardNumber: String,
        val expirationDate: String,
        val cvv: String,
        val zip: String
    )
}
