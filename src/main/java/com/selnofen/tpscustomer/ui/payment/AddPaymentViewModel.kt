/*
 * Backs an add-card form. Field setters and focus changes feed LiveData inputs, and
 * MediatorLiveData chains derive from them the per-field validity, error flags shown only after a
 * field loses focus, length limits, the card icon and an overall formValid. Save state combines
 * the observed card list, login state, checkout mode and the checkbox into whether the checkbox is
 * shown and whether the card is kept. saveCard runs a chain: tokenize through payeezyUseCase, add
 * through addCreditCardUseCase, optionally reload the card list when selectPaymentMethod picked a
 * position, then emit saveResult or errorMessage.
 */
package com.selnofen.tpscustomer.ui.payment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ac.CardRules
import ac.CountryList
import app.session.PreferenceStorage
import app.coupons2.CreditCard
import cd.PickerOption
import app.coupons2.Resource
import com.selnofen.tpscustomer.R
import ea.AppConfig
import app.event.Event
import ec.Result
import ga.AnalyticsHelper
import lc.CardSelectionListener
import nb.PayeezyUseCase
import ob.AddCreditCardUseCase
import ob.CreditCardsUseCase
import tc.AddPaymentFormContract
import tc.InputField
import androidx.lifecycle.map
import app.util.observeSource
import app.util.updateValue

class AddPaymentViewModel(
    private val payeezyUseCase: PayeezyUseCase,
    private val addCreditCardUseCase: AddCreditCardUseCase,
    private val creditCardsUseCase: CreditCardsUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val analyticsHelper: AnalyticsHelper,
    private val context: Context
) : ViewModel(),
    AddPaymentFormContract, CardSelectionListener {

    companion object {
        /**
         * Value of selectedCardIndex until selectPaymentMethod is called; any negative index makes
         * saveCard skip the card-list reload.
         */
        private const val NO_POSITION = -1
    }

    /**
     * Set by logCheckoutProgress, so the analytics event is logged at most once per ViewModel
     * instance.
     */
    private var checkoutProgressLogged: Boolean = false

    // Raw form input.
    private val cardName: MutableLiveData<String> = MutableLiveData()
    private val fullName: MutableLiveData<String> = MutableLiveData()
    private val cardNumber: MutableLiveData<String> = MutableLiveData()
    private val expDate: MutableLiveData<String> = MutableLiveData()
    private val cvv: MutableLiveData<String> = MutableLiveData()
    private val country: MutableLiveData<PickerOption> = MutableLiveData()
    private val zip: MutableLiveData<String> = MutableLiveData()

    /**
     * Derived in init from checkingOut, hasDefaultCard and saveCardChecked; saveCard reads it once
     * at the start and passes it to addCreditCardUseCase.
     */
    private val shouldSaveCard: MediatorLiveData<Boolean> = MediatorLiveData()

    // A full name needs at least two non-blank words.
    private val fullNameValid: LiveData<Boolean> = fullName.map { name ->
        !name.isNullOrBlank() && name.split(" ").filter { !it.isBlank() }.size > 1
    }
    /**
     * Not gated by focus, so it feeds formValid from the first keystroke, while expDateError waits
     * for focusedField.
     */
    private val expDateValid: LiveData<Boolean> = expDate.map { CardRules.isExpDateValid(it) }
    private val cvvValid: MediatorLiveData<Boolean> = MediatorLiveData()
    private val zipValid: MediatorLiveData<Boolean> = MediatorLiveData()
    private val cardNumberValid: MediatorLiveData<Boolean> = MediatorLiveData()
    /**
     * Holds the last field that lost focus, or EXP_DATE when a non-digit expiry is typed; each
     * error mediator attaches its inputs only once this names its field.
     */
    private val focusedField: MediatorLiveData<InputField> = MediatorLiveData()
    /**
     * Emits once per successful save; the tokenize, add and reload sources are attached here in
     * sequence and each is removed after its first finished result.
     */
    private val _saveResult: MediatorLiveData<Event<CreditCard>> = MediatorLiveData()
    private val _errorMessage: MutableLiveData<Event<String>> = MutableLiveData()
    private val _cardType: MutableLiveData<PickerOption> = MutableLiveData()

    // Errors are only shown after the user has left the matching field.
    private val _fullNameError: MediatorLiveData<Boolean> = MediatorLiveData()
    private val _cardNumberComplete: MediatorLiveData<Boolean> = MediatorLiveData()
    private val _cardNumberError: MediatorLiveData<Boolean> = MediatorLiveData()
    private val _expDateError: MediatorLiveData<Boolean> = MediatorLiveData()
    private val _cvvError: MediatorLiveData<Boolean> = MediatorLiveData()
    /**
     * Carries a message rather than a flag; an empty string means no error is shown.
     */
    private val _zipError: MediatorLiveData<String> = MediatorLiveData()

    /**
     * Written only by saveCard and resetSaveState.
     */
    private val saveCardEnabled: MediatorLiveData<Boolean> = MediatorLiveData()
    private val _countries: MutableLiveData<List<PickerOption>> = MutableLiveData()

    // Derived data.
    override val cvvMaxLength: LiveData<Int> = cardType.map {
        // With no card type chosen the limit falls back to 3; cardType's getter reads _cardType,
        // which is initialized above, so this map can be built here.
        if (it == null) 3 else CardRules.cvvMaxLength(it)
    }
    override val cardNumberMaxLength: LiveData<Int> = cardType.map {
        // Falls back to 19 digits until a card type is picked.
        if (it == null) 19 else CardRules.cardNumberMaxLength(it)
    }
    private val _zipMaxLength: MediatorLiveData<Int> = MediatorLiveData()
    /**
     * Observed in init by hasDefaultCard and _showSaveCardCheckbox, and by _saveResult during a
     * save that needs a reload.
     */
    private val creditCards: LiveData<Resource<List<CreditCard>>> = creditCardsUseCase.observe()
    /**
     * Seeded with CountryList.cardTypes() so the type picker has options before any selection.
     */
    override val cardTypes: MutableLiveData<List<PickerOption>> = MutableLiveData(CountryList.cardTypes())
    private val _formValid: MediatorLiveData<Boolean> = MediatorLiveData()

    // Progress checks for saving cards.
    private val _isSaving: MutableLiveData<Boolean> = MutableLiveData()
    private val _showSaveCardCheckbox: MediatorLiveData<Boolean> = MediatorLiveData()
    private val saveCardChecked: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Stays null until setCheckingOut is called; both checkbox visibility and shouldSaveCard skip
     * their updates while it is null.
     */
    private val checkingOut: MutableLiveData<Boolean> = MutableLiveData()
    private val hasDefaultCard: MediatorLiveData<Boolean> = MediatorLiveData()

    override val cardIcon: LiveData<Int> = cardType.map {
        // Until a type is picked the generic card icon is shown; afterwards the icon comes from
        // the type's id.
        if (it != null) CardRules.iconFor(it.id) else R.drawable.card_icon
    }

    /**
     * Null and false both pick the default checkbox string; only true uses the AppConfig text.
     */
    val checkboxTextOverride: LiveData<String> = checkingOut.map {
        if (it == true) {
            AppConfig.saveCardCheckboxText()
        } else
            context.getString(R.string.add_payment_method_default_checkbox_text)
    }

    /**
     * Written by selectPaymentMethod and read by saveCard after the add succeeds.
     */
    private var selectedCardIndex: Int = NO_POSITION
    private val _dismissEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    override val cardType: LiveData<PickerOption>
        get() = _cardType
    override val fullNameError: LiveData<Boolean>
        get() = _fullNameError
    override val cardNumberComplete: LiveData<Boolean>
        get() = _cardNumberComplete
    override val cardNumberError: LiveData<Boolean>
        get() = _cardNumberError
    override val expDateError: LiveData<Boolean>
        get() = _expDateError
    override val cvvError: LiveData<Boolean>
        get() = _cvvError
    override val zipError: LiveData<String>
        get() = _zipError
    override val zipMaxLength: LiveData<Int>
        get() = _zipMaxLength
    override val countries: LiveData<List<PickerOption>>
        get() = _countries
    val formValid: LiveData<Boolean>
        get() = _formValid
    val isSaving: LiveData<Boolean>
        get() = _isSaving
    val showSaveCardCheckbox: LiveData<Boolean>
        get() = _showSaveCardCheckbox
    val dismissEvent: LiveData<Event<Unit>>
        get() = _dismissEvent
    val saveResult: LiveData<Event<CreditCard>>
        get() = _saveResult
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    // Initialize any default data.
    init {
        // Runs before any source is wired, so the mediators start from empty strings and false
        // flags rather than null; for example, hasDefaultCard and saveCardChecked being false lets
        // shouldSaveCard pass its null checks once checkingOut is set.
        resetFields()
        _countries.value = CountryList.countries()

        // SET UP FULL_NAME ERROR
        _fullNameError.addSource(focusedField) { field ->
            if (field != InputField.FULL_NAME) return@addSource
            // Only non-blank names that fail count as errors: after leaving the field, "Ann" gives
            // true, while "" and "Ann Lee" give false.
            _fullNameError.observeSource(fullNameValid) { valid ->
                _fullNameError.observeSource(fullName) { name ->
                    _fullNameError.updateValue(!name.isNullOrBlank() && valid != true)
                }
            }
        }

        // SET UP CARD_NUMBER VALIDATION
        cardNumberValid.addSource(cardType) { selectedType ->
            cardNumberValid.observeSource(cardNumber) { number ->
                if (selectedType == null) return@observeSource
                // While no card type is chosen the update is skipped, so validity keeps the false
                // seeded by resetFields.
                cardNumberValid.updateValue(CardRules.isCardNumberValid(selectedType, number))
            }
        }
        _cardNumberComplete.addSource(cardType) { selectedType ->
            _cardNumberComplete.observeSource(cardNumber) { number ->
                if (selectedType == null) return@observeSource
                // Left unset, not false, until a card type is chosen.
                _cardNumberComplete.updateValue(CardRules.isCardNumberComplete(selectedType, number))
            }
        }
        _cardNumberError.addSource(focusedField) { field ->
            if (field != InputField.CARD_NUM) return@addSource
            // Same gating as the name error: blank input never shows an error, only non-blank
            // input that fails validation.
            _cardNumberError.observeSource(cardNumberValid) { valid ->
                _cardNumberError.observeSource(cardNumber) { number ->
                    _cardNumberError.updateValue(!number.isNullOrBlank() && valid != true)
                }
            }
        }

        // SET UP ZIP VALIDATION
        zipValid.addSource(country) { selectedCountry ->
            zipValid.observeSource(zip) { zipCode ->
                if (selectedCountry == null) return@observeSource
                // With no country the update is skipped and zipValid keeps its seeded false.
                zipValid.updateValue(CardRules.isZipValid(selectedCountry, zipCode))
            }
        }
        _zipError.addSource(focusedField) { field ->
            if (field != InputField.ZIP) return@addSource
            _zipError.observeSource(country) { selectedCountry ->
                _zipError.observeSource(zipValid) { valid ->
                    _zipError.observeSource(zip) { zipCode ->
                        if (!zipCode.isNullOrBlank() && valid != true) {
                            // Country ids 1 and 2 each pick their own message resource; any other
                            // id or no country gives an empty string, so an invalid zip then shows
                            // no text.
                            val message = when (selectedCountry?.id) {
                                1 -> context.getString(R.string.card_input_zip_error_us)
                                2 -> context.getString(R.string.card_input_zip_error_ca)
                                else -> ""
                            }
                            _zipError.updateValue(message)
                        } else {
                            _zipError.updateValue("")
                        }
                    }
                }
            }
        }

        // SET UP CVV VALIDATION
        cvvValid.addSource(cardType) { selectedType ->
            cvvValid.observeSource(cvv) { code ->
                cvvValid.updateValue(
                    code != null && selectedType != null &&
                        CardRules.isCvvLengthValid(selectedType, code.length)
                )
            }
        }
        // A null CVV, or a length CardRules rejects for the type, is invalid, but the error only
        // appears for non-blank input.
        _cvvError.addSource(focusedField) { field ->
            if (field != InputField.CVV) return@addSource
            _cvvError.observeSource(cvvValid) { valid ->
                _cvvError.observeSource(cvv) { code ->
                    _cvvError.updateValue(!code.isNullOrBlank() && valid != true)
                }
            }
        }

        // SET UP EXP_DATE ERROR
        _expDateError.addSource(focusedField) { field ->
            if (field != InputField.EXP_DATE) return@addSource
            // Can be attached without a focus change, since a non-digit expiry sets focusedField
            // to EXP_DATE below.
            _expDateError.observeSource(expDateValid) { valid ->
                _expDateError.observeSource(expDate) { date ->
                    _expDateError.updateValue(!date.isNullOrBlank() && valid != true)
                }
            }
        }

        // The form is valid once every field is valid.
        _formValid.addSource(fullNameValid) { nameValid ->
            _formValid.observeSource(cardNumberValid) { numberValid ->
                _formValid.observeSource(expDateValid) { dateValid ->
                    _formValid.observeSource(cvvValid) { codeValid ->
                        _formValid.observeSource(zipValid) { zipCodeValid ->
                            _formValid.updateValue(
                                nameValid == true && numberValid == true && dateValid == true &&
                                    codeValid == true && zipCodeValid == true
                            )
                        }
                    }
                }
            }
        }

        // A null resource or null data counts as no cards, giving false.
        hasDefaultCard.addSource(creditCards) { resource ->
            val cards = resource?.data ?: emptyList()
            hasDefaultCard.updateValue(cards.any { it.isDefault })
        }

        _showSaveCardCheckbox.addSource(creditCards) { resource ->
            _showSaveCardCheckbox.observeSource(checkingOut) { isCheckingOut ->
                _showSaveCardCheckbox.observeSource(hasDefaultCard) { hasDefault ->
                    val cards = resource?.data
                    // Waits until the card list has finished or already holds cards and both
                    // checkingOut and hasDefault are known; until then the seeded false stays.
                    // Example: logged in, not checking out, no default card gives false; logged in
                    // and checking out gives true.
                    if ((resource?.isFinished == true || !cards.isNullOrEmpty()) &&
                        isCheckingOut != null && hasDefault != null
                    ) {
                        _showSaveCardCheckbox.updateValue(
                            preferenceStorage.isLoggedIn() && (hasDefault || isCheckingOut)
                        )
                    }
                }
            }
        }

        // A non-numeric expiry date is validated right away.
        focusedField.addSource(expDate) {
            // For example "12/2" contains a slash, so the expiry error wiring attaches at once;
            // "122" waits for focus loss.
            if (!it.isNullOrBlank() && !TextUtils.isDigitsOnly(it)) {
                focusedField.updateValue(InputField.EXP_DATE)
            }
        }

        // Logged-out users never save. While checking out, save only if checked. Otherwise save
        // when checked, or always when no default exists, so a
        // first card is kept even unchecked.
        shouldSaveCard.addSource(checkingOut) { isCheckingOut ->
            shouldSaveCard.observeSource(hasDefaultCard) { hasDefault ->
                shouldSaveCard.observeSource(saveCardChecked) { checked ->
                    if (isCheckingOut != null && hasDefault != null && checked != null) {
                        if (!preferenceStorage.isLoggedIn()) {
                            shouldSaveCard.updateValue(false)
                            return@observeSource
                        }
                        if (isCheckingOut) {
                            shouldSaveCard.updateValue(checked)
                        } else {
                            // Example: not checking out, unchecked, no default card gives true;
                            // the same with a default card gives false.
                            shouldSaveCard.updateValue(checked || !hasDefault)
                        }
                    }
                }
            }
        }

        // Keeps shouldSaveCard observed while the checkbox state is observed.
        _showSaveCardCheckbox.addSource(shouldSaveCard) { }

        _zipMaxLength.addSource(country) { selectedCountry ->
            _zipMaxLength.observeSource(zip) { zipCode ->
                if (selectedCountry == null) {
                    // With no country selected the zip limit is 5.
                    _zipMaxLength.updateValue(5)
                    return@observeSource
                }
                when (selectedCountry.id) {
                    1 -> _zipMaxLength.updateValue(5)
                    // Id 2 allows 6 characters, or 7 once the typed value contains a space, so
                    // "ABC 123" fits; ids other than 1 and 2 leave the previous limit unchanged.
                    2 -> _zipMaxLength.updateValue(if (zipCode != null && zipCode.contains(" ")) 7 else 6)
                }
            }
        }
    }

    override fun onOptionSelected(model: PickerOption) {
        // Routes by the option's name string; options with any other name are ignored.
        when (model.name) {
            "Country" -> country.updateValue(model)
            "CreditCardType" -> _cardType.updateValue(model)
        }
    }

    /**
     * Only the first call logs; later calls are dropped even with different args.
     */
    fun logCheckoutProgress(args: Bundle) {
        if (checkoutProgressLogged) return
        checkoutProgressLogged = true
        analyticsHelper.log("checkout_progress", args)
    }

    override fun reset() {
    }

    /**
     * Meant to be called only once formValid is true: cardNumberValid and cvvValid can only be
     * true after a card type, number and CVV are set, so the requireNotNull checks below then pass
     * instead of throwing IllegalArgumentException.
     */
    fun saveCard() {
        saveCardEnabled.updateValue(false)
        _isSaving.updateValue(true)
        // The dismiss event is emitted before tokenizing starts, not after success; the outcome
        // arrives later through saveResult or errorMessage.
        _dismissEvent.value = Event(Unit)

        // save variables to be used later
        val name = requireNotNull(this.fullName.value)
        val cardType = requireNotNull(this.cardType.value)
        val number = requireNotNull(this.cardNumber.value)
        // A null or blank nickname falls back to the type label and last four digits, e.g. label
        // "X" with number ending 1111 gives "X *1111".
        val displayCardName = this.cardName.value?.takeIf { !it.isBlank() }
            ?: "${cardType.label} *${number.takeLast(4)}"
        val exp = requireNotNull(this.expDate.value)
        val cvv = requireNotNull(this.cvv.value)
        val zipCode = requireNotNull(this.zip.value)
        val shouldSaveCard = this.shouldSaveCard.value == true

        // Returns a LiveData that is observed below through _saveResult; nothing happens until
        // _saveResult itself is observed.
        val response = payeezyUseCase.tokenize(name, cardType.label, number, exp, cvv)

        _saveResult.observeSource(response) { result ->
            if (result == null || !result.isFinished) return@observeSource
            _saveResult.removeSource(response)

            if (result is Result.Loading) return@observeSource
            if (result is Result.Error) {
                _errorMessage.value = Event(result.error.message ?: genericErrorMessage())
                resetSaveState()
            } else if (result is Result.Success) {
                val token = result.value

                // The first word is the first name, the rest is the last name.
                val parts = name.trim().split(" ").toMutableList()
                // "Ann Bo Lee" gives first "Ann" and last "Bo Lee"; a valid full name has at least
                // two words, so parts[0] exists and last is not empty.
                val first = parts[0]
                parts.removeAt(0)
                val last = parts.joinToString(" ")

                // Uses the shouldSaveCard value captured when saveCard began, not the current one.
                val paymentResponse = addCreditCardUseCase.add(
                    token, displayCardName, first, last, zipCode, exp,
                    number.takeLast(4), cardType.id, shouldSaveCard
                )

                _saveResult.observeSource(paymentResponse) { resource ->
                    if (resource == null || !resource.isFinished) return@observeSource
                    _saveResult.removeSource(paymentResponse)

                    if (resource.isError) {
                        _errorMessage.value = Event(resource.message ?: genericErrorMessage())
                        resetSaveState()
                    } else {
                        val card = requireNotNull(resource.data)
                        // Detaches the card list from checkbox visibility so the reload below does
                        // not recompute it.
                        _showSaveCardCheckbox.removeSource(creditCards)
                        // NO_POSITION (-1), when nothing was picked, skips the reload and reports
                        // the card at once.
                        if (selectedCardIndex >= 0) {
                            // Reload the cards before reporting the new one.
                            creditCardsUseCase.execute(selectedCardIndex to true, true)
                            // The card is reported only after the reloaded list reports finished.
                            _saveResult.observeSource(creditCards) { cards ->
                                if (cards == null || !cards.isFinished) return@observeSource
                                _saveResult.removeSource(creditCards)
                                _saveResult.value = Event(card)
                                resetSaveState()
                            }
                        } else {
                            _saveResult.value = Event(card)
                            resetSaveState()
                        }
                    }
                }
            }
        }
    }

    /**
     * The position is also kept for saveCard, which reloads with it after a successful add.
     */
    fun selectPaymentMethod(position: Int) {
        selectedCardIndex = position
        creditCardsUseCase.execute(position to true)
    }

    override fun setExpDate(text: String?) {
        // Null input is stored as "", so validity and errors see an empty string rather than null.
        expDate.updateValue(text ?: "")
    }

    override fun setCardName(text: String?) {
        cardName.updateValue(text ?: "")
    }

    override fun setFullName(text: String?) {
        fullName.updateValue(text ?: "")
    }

    override fun setCardNumber(text: String?) {
        cardNumber.updateValue(text ?: "")
    }

    override fun setCvv(text: String?) {
        // Unlike the other setters, null is kept as null, which makes cvvValid false.
        if (text == null) {
            cvv.value = null
        } else {
            cvv.updateValue(text)
        }
    }

    override fun setZip(text: String?) {
        zip.updateValue(text ?: "")
    }

    override fun onFieldFocusChanged(hasFocus: Boolean, inputField: InputField) {
        if (hasFocus.not()) {
            // Only focus loss is recorded; gaining focus never clears an error.
            focusedField.updateValue(inputField)
        }
    }

    fun setSaveCardChecked(save: Boolean) {
        saveCardChecked.updateValue(save)
    }

    fun setCheckingOut(value: Boolean) {
        checkingOut.updateValue(value)
    }

    private fun resetSaveState() {
        // Called after every error and after the final success emission, re-enabling saving.
        _isSaving.updateValue(false)
        saveCardEnabled.updateValue(true)
    }

    private fun resetFields() {
        fullName.value = ""
        zip.value = ""
        cardNumberValid.value = false
        expDate.value = ""
        cvvValid.value = false
        zipValid.value = false
        shouldSaveCard.value = false
        saveCardChecked.value = false
        _showSaveCardCheckbox.value = false
        hasDefaultCard.value = false
    }

    private fun genericErrorMessage(): String {
        // Used when an error carries no message of its own.
        return context.getString(R.string.error_generic)
    }
}
