/*
 * Runs a tip payment screen. It collects an amount, an email and card details in FormField
 * objects, validates them, turns the card into a token and then submits the tip. onTipSelected
 * stores the tip type and puts a new amount field into uiState. onPayClicked checks the form, then
 * either asks the user to confirm a large amount through ShowWarning or calls makePayment.
 * makePayment sets and clears the progress flag around the token request and the tip request, and
 * reports the result as a one-shot event. Each edit of the card number updates the card length
 * limit, the CVV length limit and the input mask.
 */
package com.selnofen.tpscustomer.ui.tips

import android.content.Context
import android.text.InputType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnofen.tpscustomer.R
import creditcard.CardNumberFormatter
import creditcard.CardRules
import form.CardNumberValidator
import form.CvvValidator
import form.EmailValidator
import form.ExpirationValidator
import app.forms.field.FormField
import form.LettersOnlyValidator
import form.MinAmountValidator
import form.RequiredValidator
import form.ZipValidator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payeezy.PayeezyUseCase
import app.session.PreferenceStorage
import session.UserSession
import tips.GiveTipsUseCase
import tips.GiveTipsUseCase.CardData
import tips.GiveTipsUseCase.Request
import util.await
import util.formatAmount
import util.parseAmount

class TipsNewPaymentViewModel(
    private val tokenizeCreditCardUseCase: PayeezyUseCase,
    private val giveTipsUseCase: GiveTipsUseCase,
    preferenceStorage: PreferenceStorage,
    private val context: Context
) : ViewModel() {

    /**
     * Holds -1 until onTipSelected runs. It is sent as tipType without any change.
     */
    private var currentTipOption: Int = -1

    /**
     * Starts with an amount field built from 0.0. onTipSelected puts a new FormField in place of
     * this one instead of changing its text, so observers must watch customAmountState to see the
     * new field.
     */
    private val _uiState = MutableStateFlow(
        UiState(customAmountState = createCustomAmountField(0.0))
    )
    val uiState: StateFlow<UiState> = _uiState

    /**
     * There is no replay, so an event emitted while nothing collects is lost. While a collector is
     * active, emit suspends until the event is delivered, which is why every emit runs inside a
     * coroutine.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: Flow<Event> = _events

    // Dynamic max length for Card Number
    private val _cardMaxLength = MutableStateFlow(0)
    // Input mask for the card number, recomputed from the entered text
    private val _formattedCardNumber = MutableStateFlow("[0000] [0000] [0000] [0000999999]")
    val formattedCardNumber: StateFlow<String> = _formattedCardNumber

    /**
     * The field is enabled only for users who are not logged in. validateForm skips disabled
     * fields, so a logged-in user's email is not validated, but giveTips still sends its value.
     */
    val emailField = FormField(
        label = context.getString(R.string.contact_section_email),
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
        validators = listOf(RequiredValidator, EmailValidator),
        enabled = MutableStateFlow(!preferenceStorage.isLoggedIn())
    )

    val cardHolderNameField = FormField(
        label = context.getString(R.string.payment_section_card_holder_name),
        hint = context.getString(R.string.payment_section_full_name),
        validators = listOf(RequiredValidator, LettersOnlyValidator),
        enabled = MutableStateFlow(true)
    )

    /**
     * onTextChanged recomputes three things from the raw text: the card length used as maxLength,
     * the CVV length published through cvvMaxLength, and the display mask. The lambda refers to
     * _cvvMaxLength, which is declared further down. This works because the lambda runs only when
     * the text changes, after construction has finished.
     */
    val cardNumberField = FormField(
        label = context.getString(R.string.payment_section_card_number),
        hint = context.getString(R.string.payment_section_card_number_placeholder),
        inputType = InputType.TYPE_CLASS_NUMBER,
        validators = listOf(RequiredValidator, CardNumberValidator),
        enabled = MutableStateFlow(true),
        maxLength = _cardMaxLength,
        onTextChanged = { text ->
            val length = CardRules.cardNumberLength(text)
            _cardMaxLength.value = length
            _cvvMaxLength.value = CardRules.cvvLength(text)
            _formattedCardNumber.value = CardNumberFormatter.format(text)
        }
    )

    // Dynamic max length for CVV
    private val _cvvMaxLength = MutableStateFlow<Int?>(null)
    val cvvMaxLength: StateFlow<Int?> = _cvvMaxLength

    val expirationField = FormField(
        label = context.getString(R.string.payment_section_exp_date),
        hint = context.getString(R.string.payment_section_mm_yy),
        inputType = InputType.TYPE_CLASS_DATETIME,
        validators = listOf(RequiredValidator, ExpirationValidator),
        enabled = MutableStateFlow(true)
    )

    val cvvField = FormField(
        label = context.getString(R.string.payment_section_cvv),
        hint = context.getString(R.string.payment_section_cvv_placeholder),
        inputType = InputType.TYPE_CLASS_NUMBER,
        validators = listOf(RequiredValidator, CvvValidator),
        enabled = MutableStateFlow(true)
    )

    /**
     * Filled in with the current user's postal code, or left empty when the user has none.
     */
    val zipField = FormField(
        label = context.getString(R.string.payment_section_billing_zipcode),
        text = UserSession.currentUser().postalCode() ?: "",
        hint = context.getString(R.string.payment_section_billing_zipcode_placeholder),
        inputType = InputType.TYPE_CLASS_DATETIME,
        validators = listOf(RequiredValidator, ZipValidator),
        enabled = MutableStateFlow(true)
    )

    data class CreditCardFormData(
        val cardHolderName: String,
        val cardNumber: String,
        val expirationDate: String,
        val cvv: String,
        val zip: String
    )

    /**
     * Only the digits of the card number and the expiry are kept, so "1234 5678" becomes
     * "12345678". The name, CVV and zip are passed on as typed.
     */
    private fun collectFormData(): CreditCardFormData = CreditCardFormData(
        cardHolderName = cardHolderNameField.value(),
        cardNumber = cardNumberField.value().filter { it.isDigit() },
        expirationDate = expirationField.value().filter { it.isDigit() },
        cvv = cvvField.value(),
        zip = zipField.value()
    )

    data class UiState(
        val customAmountState: FormField,
        val progress: Boolean = false
    )

    sealed interface Event {
        object Close : Event
        object GoBack : Event
        object PaymentSuccess : Event
        object TokenizationFailed : Event
        object PaymentFailed : Event
        data class ShowWarning(val largeAmount: Double) : Event
    }

    /**
     * The field has no label and allows four decimal places. Its only rule is
     * MinAmountValidator(0.01).
     */
    private fun createCustomAmountField(amount: Double): FormField {
        return FormField(
            label = "",
            text = formatAmount(amount).toString(),
            inputType = InputType.TYPE_CLASS_NUMBER or
                    InputType.TYPE_NUMBER_FLAG_DECIMAL,
            validators = listOf(MinAmountValidator(0.01)),
            enabled = MutableStateFlow(true),
            decimalPlaces = 4
        )
    }

    /**
     * The card type comes from CardRules.cardType, while tokenizeCreditCard uses payeezyCardType
     * for the same number. The Boolean result of the use case becomes the success flag.
     */
    private suspend fun giveTips(
        amount: Double,
        formData: CreditCardFormData,
        token: String
    ): Boolean {
        return giveTipsUseCase.execute(
            Request(
                tipType = currentTipOption,
                amount = amount,
                email = emailField.value(),
                card = CardData(
                    cardHolderName = formData.cardHolderName,
                    cardNumber = formData.cardNumber,
                    expirationDate = formData.expirationDate,
                    cvv = formData.cvv,
                    zip = formData.zip,
                    type = CardRules.cardType(formData.cardNumber),
                    token = token
                )
            )
        )
    }

    /**
     * If the token is null or empty, the method stops before giveTips, clears the progress flag
     * and emits TokenizationFailed. In both outcomes, the progress flag is cleared before the
     * result event is emitted.
     */
    private suspend fun makePayment(amount: Double) {
        _uiState.update { it.copy(progress = true) }
        val formData = collectFormData()
        val token = tokenizeCreditCard(formData)
        if (token.isNullOrEmpty()) {
            _uiState.update { it.copy(progress = false) }
            _events.emit(Event.TokenizationFailed)
            return
        }
        val success = giveTips(amount, formData, token)
        _uiState.update { it.copy(progress = false) }
        if (success) {
            _events.emit(Event.PaymentSuccess)
        } else {
            _events.emit(Event.PaymentFailed)
        }
    }

    /**
     * Waits for the tokenization response and returns its value. makePayment treats a null or
     * empty result as a failure.
     */
    private suspend fun tokenizeCreditCard(formData: CreditCardFormData): String? {
        val payeezyResponse = tokenizeCreditCardUseCase.tokenize(
            name = formData.cardHolderName,
            type = CardRules.payeezyCardType(formData.cardNumber),
            cardNumber = formData.cardNumber,
            expirationDate = formData.expirationDate,
            cvv = formData.cvv
        )
        return payeezyResponse.await().value()
    }

    /**
     * forEach validates every enabled field before any result is checked, so each field sets its
     * own isValid even after an earlier field has failed. all() then only reads those states. The
     * amount field is read from the current uiState, so the most recently selected field is the
     * one checked.
     */
    private fun validateForm(): Boolean {
        val fieldsToValidate = listOf(
            uiState.value.customAmountState,
            emailField,
            cardHolderNameField,
            cardNumberField,
            expirationField,
            cvvField,
            zipField
        ).filter { it.enabled.value }

        fieldsToValidate.forEach { it.validate() }
        return fieldsToValidate.all { it.isValid.value }
    }

    /**
     * A new amount field filled with customAmount replaces the current one, which discards any
     * amount the user typed.
     */
    fun onTipSelected(customAmount: Double, type: Int) {
        currentTipOption = type
        _uiState.update { it.copy(customAmountState = createCustomAmountField(customAmount)) }
    }

    /**
     * Reads the amount field again instead of using the value carried by ShowWarning. Nothing is
     * paid when the amount cannot be parsed or is not positive. validateForm is not run again
     * here.
     */
    fun onLargeAmountConfirmed() {
        val amount = parseAmount(uiState.value.customAmountState.value())
        if (amount != null && amount > 0) {
            viewModelScope.launch {
                makePayment(amount)
            }
        }
    }

    fun onPayClicked() {
        if (!validateForm()) return

        // The amount is parsed only after validateForm has passed. For example, 25.00 emits
        // ShowWarning(25.0) and no payment is made until onLargeAmountConfirmed runs, while 19.99
        // is paid at once.
        val amount = parseAmount(uiState.value.customAmountState.value())!!
        viewModelScope.launch {
            if (amount >= 20.0) {
                _events.emit(Event.ShowWarning(amount))
            } else {
                makePayment(amount)
            }
        }
    }

    /**
     * Emitted from a coroutine because emit suspends while a collector is active.
     */
    fun onCloseClicked() {
        viewModelScope.launch {
            _events.emit(Event.Close)
        }
    }

    /**
     * Same pattern as onCloseClicked, emitting GoBack instead.
     */
    fun onGoBackClicked() {
        viewModelScope.launch {
            _events.emit(Event.GoBack)
        }
    }
}
