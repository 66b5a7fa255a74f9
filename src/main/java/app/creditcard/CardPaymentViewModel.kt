/*
 * Holds the state of a card-entry form and turns it into a saved card. Each setter writes a raw
 * field LiveData. Validity flags, error flags, hints and length limits are MediatorLiveData or
 * mapped values. They are recomputed from those fields, the selected card type and country, the
 * saved-card list and the checkout mode, and exposed through the *Live getters. An error flag
 * starts tracking its field only after inputError names that field, through reportInputError or a
 * non-digit expiry text. submitPayment reads the field values, tokenizes the card, adds it through
 * addCreditCardUseCase and can reload the cards of the customer given to loadCards; it reports
 * through addedCard or errorMessage while loadingFlag marks the request.
 */
package app.creditcard

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.airport.ui.ActionDispatcher
import app.analytics.AnalyticsLogger
import app.cards.AddCreditCardUseCase
import app.cards.CreditCardsUseCase
import app.coupons2.CarMake
import app.event.Event
import app.R
import app.helpers.CreditCardValidator
import app.helpers.Defaults
import app.util.LiveDataUtils
import app.session.PreferenceStorage
import app.payment.PaymentRepository
import app.coupons2.CreditCard
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Implements the form and dispatcher interfaces; the injected Context is used only to read strings
 * for the button text, zip messages and the generic error.
 */
@HiltViewModel
class CardPaymentViewModel @Inject constructor(
    private val tokenizeCardUseCase: PaymentRepository,
    private val addCreditCardUseCase: AddCreditCardUseCase,
    private val creditCardsUseCase: CreditCardsUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val analyticsHelper: AnalyticsLogger,
    private val context: Context
) : ViewModel(), FormViewModel, ActionDispatcher {
    /**
     * Raw field values. The setters store "" for a null input, except setCvv. addressLine is read
     * only by submitPayment, as the card label.
     */
    private val addressLine = MutableLiveData<String>()
    private val fullName = MutableLiveData<String>()
    /**
     * cardNumber and cvv get no value in resetFields, so they stay unset until their setters run
     * and submitPayment's requireNotNull throws before that.
     */
    private val cardNumber = MutableLiveData<String?>()
    private val expiryDate = MutableLiveData<String>()
    private val cvv = MutableLiveData<String?>()
    /**
     * Written only by selectModel for a "Country" model; it drives zipCodeValid, zipError and
     * cardNumberHint.
     */
    private val country = MutableLiveData<CarMake>()
    private val zipCode = MutableLiveData<String>()
    /**
     * Derived in init from checkingOut, hasSavedCard and defaultCardBoxChecked; submitPayment
     * reads it as the flag that asks to keep the card.
     */
    private val saveCardChecked = MediatorLiveData<Boolean>()

    // Valid when the name holds at least two non-blank words.
    private val fullNameValid: LiveData<Boolean> =
        LiveDataUtils.mapLive(fullName) { name ->
            !name.isNullOrBlank() && name.split(" ").filter { !it.isBlank() }.size > 1
        }

    /**
     * The accepted expiry format is decided by CreditCardValidator.isValidExpirationDate, not
     * here.
     */
    private val expiryValid: LiveData<Boolean> =
        LiveDataUtils.mapLive(expiryDate) { date -> CreditCardValidator.isValidExpirationDate(date) }

    /**
     * Filled by the sources wired in init; resetFields seeds these three with false so formValid
     * sees false before any input.
     */
    private val cvvValid = MediatorLiveData<Boolean>()
    private val zipCodeValid = MediatorLiveData<Boolean>()
    private val cardNumberValid = MediatorLiveData<Boolean>()
    /**
     * Holds the last field reported as invalid. Each error mediator below starts following its
     * field only once this names it.
     */
    private val inputError = MediatorLiveData<InputField>()
    /**
     * Written only by selectModel for a "CreditCardType" model; it drives the length limits, the
     * icon and the card and cvv checks.
     */
    private val cardType = MutableLiveData<CarMake>()
    /**
     * The Boolean error flags become true when their field is non-blank and its validity flag is
     * not true. zipError holds a message instead, empty when there is no error.
     */
    private val fullNameError = MediatorLiveData<Boolean>()
    private val cardNumberError = MediatorLiveData<Boolean>()
    private val cardNumberMessage = MediatorLiveData<Boolean>()
    private val expiryError = MediatorLiveData<Boolean>()
    private val cvvError = MediatorLiveData<Boolean>()
    private val zipError = MediatorLiveData<String>()
    private val processing = MediatorLiveData<Boolean>()
    /**
     * Set once in init from Defaults.defaultAvailability and exposed through availabilityLive.
     */
    private val availability = MutableLiveData<List<CarMake>>()

    /**
     * With no card type selected the limits fall back to 3 for the cvv and 19 for the card number;
     * otherwise the validator decides by type.
     */
    private val cvvMaxLength: LiveData<Int> =
        LiveDataUtils.mapLive(cardType) { carMake -> if (carMake == null) 3 else CreditCardValidator.getSecurityCodeLength(carMake) }

    private val cardNumberMaxLength: LiveData<Int> =
        LiveDataUtils.mapLive(cardType) { carMake -> if (carMake == null) 19 else CreditCardValidator.getMaxCardLengthForType(carMake) }

    private val cardNumberHint = MediatorLiveData<Int>()
    /**
     * Resource from creditCardsUseCase, filled after loadCards dispatches; its data list and
     * isActive flag feed hasSavedCard and defaultCardBoxEnabled.
     */
    private val savedCards = creditCardsUseCase.getResult()
    /**
     * Exposed as MutableLiveData through defaultCountryLive, so the caller can replace the value.
     */
    private val defaultCountry = MutableLiveData(Defaults.defaultCountry())
    private val formValid = MediatorLiveData<Boolean>()
    /**
     * True from the start of submitPayment until finishProcessing.
     */
    private val loadingFlag = MutableLiveData<Boolean>()
    private val defaultCardBoxEnabled = MediatorLiveData<Boolean>()
    private val defaultCardBoxChecked = MutableLiveData<Boolean>()
    /**
     * No start value; saveCardChecked and defaultCardBoxEnabled keep their reset values until
     * setCheckingOut gives it one.
     */
    private val checkingOut = MutableLiveData<Boolean>()
    /**
     * True when any saved card is marked isDefault.
     */
    private val hasSavedCard = MediatorLiveData<Boolean>()

    /**
     * Uses the validator's icon for the type's id; with no type selected it falls back to a fixed
     * drawable id.
     */
    private val cardIconRes: LiveData<Int> =
        LiveDataUtils.mapLive(cardType) { carMake -> if (carMake != null) CreditCardValidator.getIconForNetworkId(carMake.id) else 2131230920 }

    /**
     * The checkout string is used only when checkingOut is exactly true; null and false both pick
     * the other string.
     */
    private val checkoutButtonText: LiveData<String> =
        LiveDataUtils.mapLive(checkingOut) { isCheckingOut ->
            if (isCheckingOut == true) context.getString(R.string.card_payment_checkout) else context.getString(
                2131951721
            )
        }

    /**
     * Stays -1 until loadCards, which keeps submitPayment from reloading cards.
     */
    private var customerId = -1
    /**
     * Receives a fresh Event(Unit) at the start of every submitPayment call.
     */
    private val checkoutResult = MutableLiveData<Event<*>>()

    /**
     * Seeds the start values first, then wires each derived value to its sources; an inner
     * callback computes from the values handed to the callbacks that enclose it.
     */
    init {
        resetFields()
        availability.value = Defaults.defaultAvailability()
        // Example: once FULL_NAME is reported, "Ann" gives a non-blank name that is not valid, so
        // the flag is true; clearing the field to "" sets it back to false.
        fullNameError.addSource(inputError) { inputField ->
            if (inputField != InputField.FULL_NAME) return@addSource
            LiveDataUtils.addSource(fullNameError, fullNameValid) { valid ->
                LiveDataUtils.addSource(fullNameError, fullName) { name ->
                    LiveDataUtils.set(
                        fullNameError,
                        !name.isNullOrBlank() && valid != true
                    )
                }
            }
        }
        // The number is checked only while a card type is selected; without one the flag keeps the
        // false from resetFields.
        cardNumberValid.addSource(cardType) { carMake ->
            LiveDataUtils.addSource(cardNumberValid, cardNumber) { number ->
                if (carMake != null) {
                    LiveDataUtils.set(
                        cardNumberValid,
                        CreditCardValidator.isValidCardNumber(
                            carMake,
                            number
                        )
                    )
                }
            }
        }
        // Holds the validator's network-mismatch result for the selected type; it has no value
        // until a type is chosen.
        cardNumberError.addSource(cardType) { carMake ->
            LiveDataUtils.addSource(cardNumberError, cardNumber) { number ->
                if (carMake != null) {
                    LiveDataUtils.set(
                        cardNumberError,
                        CreditCardValidator.isNetworkMismatch(
                            carMake,
                            number
                        )
                    )
                }
            }
        }
        // This is the flag returned by statusMessageLive; it follows the card-number text only
        // after CARD_NUM is reported.
        cardNumberMessage.addSource(inputError) { inputField ->
            if (inputField != InputField.CARD_NUM) return@addSource
            LiveDataUtils.addSource(cardNumberMessage, cardNumberValid) { valid ->
                LiveDataUtils.addSource(cardNumberMessage, cardNumber) { number ->
                    LiveDataUtils.set(
                        cardNumberMessage,
                        !number.isNullOrBlank() && valid != true
                    )
                }
            }
        }
        // The country drives this check together with the zip text. With no country selected, the
        // value stays false.
        zipCodeValid.addSource(country) { carMake ->
            LiveDataUtils.addSource(zipCodeValid, zipCode) { s ->
                if (carMake != null) {
                    // The result comes from isValidBillingCountry with the selected country and
                    // the zip text.
                    LiveDataUtils.set(
                        zipCodeValid,
                        CreditCardValidator.isValidBillingCountry(carMake, s)
                    )
                }
            }
        }
        // A message appears only for a non-blank zip that is not valid and a country with id 1 or
        // 2. Example: id 2 with an invalid zip gives the id-2 string. Any other id, a blank zip or
        // a valid zip gives "".
        zipError.addSource(
            inputError
        ) { field ->
            if (field != InputField.ZIP) return@addSource
            LiveDataUtils.addSource(zipError, country) { carMake ->
                LiveDataUtils.addSource(zipError, zipCodeValid) { valid ->
                    LiveDataUtils.addSource(zipError, zipCode) { zip ->
                        var message = ""
                        if (!zip.isNullOrBlank() && valid != true) {
                            message = when (carMake?.id) {
                                1 -> context.getString(2131952082)
                                2 -> context.getString(2131952081)
                                else -> ""
                            }
                        }
                        LiveDataUtils.set(zipError, message)
                    }
                }
            }
        }
        // Only the length of the code is checked against the type. A null code or no selected type
        // gives false.
        cvvValid.addSource(
            cardType
        ) { carMake ->
            LiveDataUtils.addSource(cvvValid, cvv) { code ->
                LiveDataUtils.set(
                    cvvValid,
                    code != null && carMake != null && CreditCardValidator.isValidSecurityCodeLength(
                        carMake,
                        code.length
                    )
                )
            }
        }
        // Follows the cvv text only after CVV is reported; a blank code clears the flag.
        cvvError.addSource(
            inputError
        ) { field ->
            if (field != InputField.CVV) return@addSource
            LiveDataUtils.addSource(cvvError, cvvValid) { valid ->
                LiveDataUtils.addSource(cvvError, cvv) { code ->
                    LiveDataUtils.set(
                        cvvError,
                        !code.isNullOrBlank() && valid != true
                    )
                }
            }
        }
        // Follows the expiry text only after EXP_DATE is reported, which the non-digit check on
        // the expiry text below can also trigger.
        expiryError.addSource(
            inputError
        ) { field ->
            if (field != InputField.EXP_DATE) return@addSource
            LiveDataUtils.addSource(expiryError, expiryValid) { valid ->
                LiveDataUtils.addSource(expiryError, expiryDate) { date ->
                    LiveDataUtils.set(
                        expiryError,
                        !date.isNullOrBlank() && valid != true
                    )
                }
            }
        }
        // True only when all five flags are exactly true; a single null or false among them makes
        // the form invalid.
        formValid.addSource(fullNameValid) { validFullName ->
            LiveDataUtils.addSource(formValid, cardNumberValid) { validCardNumber ->
                LiveDataUtils.addSource(formValid, expiryValid) { validExpiry ->
                    LiveDataUtils.addSource(formValid, cvvValid) { validCvv ->
                        LiveDataUtils.addSource(formValid, zipCodeValid) { validZip ->
                            LiveDataUtils.set(
                                formValid,
                                (validFullName == true && validCardNumber == true && validExpiry == true && validZip == true && validCvv == true)
                            )
                        }
                    }
                }
            }
        }
        // A null resource or null data counts as an empty list, which gives false.
        hasSavedCard.addSource(savedCards) { resource ->
            val cards = resource?.data ?: emptyList()
            LiveDataUtils.set(
                hasSavedCard,
                cards.any { card -> card.isDefault }
            )
        }
        // The flag changes only while the resource is active or its list is non-empty, and only
        // after checkingOut and hasSavedCard both have values.
        defaultCardBoxEnabled.addSource(savedCards) { resource ->
            LiveDataUtils.addSource(defaultCardBoxEnabled, checkingOut) { checking ->
                LiveDataUtils.addSource(defaultCardBoxEnabled, hasSavedCard) { hasCard ->
                    val cards = resource?.data
                    if ((resource != null && resource.isActive) || (cards != null && !cards.isEmpty())) {
                        if (checking != null && hasCard != null) {
                            // Example: logged in, not checking out and no default card gives
                            // false; the same user checking out gives true. Logged out always
                            // gives false.
                            LiveDataUtils.set(
                                defaultCardBoxEnabled,
                                preferenceStorage.isLoggedIn() && (hasCard || checking)
                            )
                        }
                    }
                }
            }
        }
        // Any non-digit character, as in "12/25", reports EXP_DATE. Blank or all-digit text leaves
        // inputError unchanged.
        inputError.addSource(expiryDate) { s ->
            if (!s.isNullOrBlank() && !TextUtils.isDigitsOnly(s)) {
                LiveDataUtils.set(inputError, InputField.EXP_DATE)
            }
        }
        // Nothing is set until all three sources hold values. Example: logged in, not checking
        // out, no default card and the box unticked gives true.
        saveCardChecked.addSource(checkingOut) { checking ->
            LiveDataUtils.addSource(saveCardChecked, hasSavedCard) { hasCard ->
                LiveDataUtils.addSource(saveCardChecked, defaultCardBoxChecked) { boxChecked ->
                    if (!(checking == null || hasCard == null || boxChecked == null)) {
                        if (!preferenceStorage.isLoggedIn()) {
                            LiveDataUtils.set(saveCardChecked, false)
                        } else if (checking) {
                            // In checkout mode the box alone decides.
                            LiveDataUtils.set(saveCardChecked, boxChecked)
                        } else {
                            // Outside checkout mode it is checked if the box is ticked or there
                            // is no default card.
                            LiveDataUtils.set(saveCardChecked, boxChecked || !hasCard)
                        }
                    }
                }
            }
        }
        defaultCardBoxEnabled.addSource(
            saveCardChecked
        ) { checked ->
        }
        // A null country or id 1 gives 5. Id 2 gives 7 when the zip text contains a space, else 6.
        // Other ids leave the previous value.
        cardNumberHint.addSource(
            country
        ) { carMake ->
            LiveDataUtils.addSource(cardNumberHint, zipCode) { s ->
                if (carMake == null) {
                    LiveDataUtils.set(cardNumberHint, 5)
                } else if (carMake.id == 1) {
                    LiveDataUtils.set(cardNumberHint, 5)
                } else if (carMake.id == 2) {
                    LiveDataUtils.set(cardNumberHint, if (s != null && s.contains(" ")) 7 else 6)
                }
            }
        }
    }

    /**
     * Gives the text fields "" and the flags false; cardNumber, cvv, country and cardType are left
     * unset.
     */
    private fun resetFields() {
        fullName.value = ""
        zipCode.value = ""
        cardNumberValid.value = false
        expiryDate.value = ""
        cvvValid.value = false
        zipCodeValid.value = false
        saveCardChecked.value = false
        defaultCardBoxChecked.value = false
        defaultCardBoxEnabled.value = false
        hasSavedCard.value = false
    }

    /**
     * Only invalid reports reach inputError. A valid report keeps the last named field, so its
     * error tracking stays wired.
     */
    override fun reportInputError(
        isValid: Boolean,
        inputField: InputField
    ) {
        if (!isValid) {
            LiveDataUtils.set(inputError, inputField)
        }
    }

    /**
     * The status message is the card-number error flag, cardNumberMessage.
     */
    override fun statusMessageLive(): LiveData<*> {
        return cardNumberMessage
    }

    /**
     * Picks the target by the model's type string; models of any other type are ignored.
     */
    override fun selectModel(carMake: CarMake) {
        if ("Country" == carMake.type) {
            LiveDataUtils.set(country, carMake)
        } else if ("CreditCardType" == carMake.type) {
            LiveDataUtils.set(cardType, carMake)
        }
    }

    /**
     * Storing "" for null lets the blank checks treat a cleared field as empty input rather than a
     * missing value.
     */
    override fun setFullName(value: String?) {
        LiveDataUtils.set(fullName, value ?: "")
    }

    override fun fullNameErrorLive(): LiveData<*> {
        return fullNameError
    }

    override fun setCardNumber(value: String?) {
        LiveDataUtils.set(cardNumber, value ?: "")
    }

    override fun setZipCode(value: String?) {
        LiveDataUtils.set(zipCode, value ?: "")
    }

    override fun setExpiryDate(value: String?) {
        LiveDataUtils.set(expiryDate, value ?: "")
    }

    override fun setCvv(value: String?) {
        // Unlike the other setters, a null cvv is stored as null rather than "". submitPayment
        // then fails its requireNotNull.
        if (value == null) {
            cvv.value = null
        } else {
            LiveDataUtils.set(cvv, value)
        }
    }

    override fun availabilityLive(): LiveData<*> {
        return availability
    }

    override fun expiryErrorLive(): LiveData<*> {
        return expiryError
    }

    /**
     * Returns the mutable holder itself, not a read-only view.
     */
    override fun defaultCountryLive(): MutableLiveData<*> {
        return defaultCountry
    }

    /**
     * Emits Event(Unit) each time submitPayment starts.
     */
    fun checkoutResultLive(): LiveData<Event<*>> {
        return checkoutResult
    }

    override fun cardNumberErrorLive(): LiveData<*> {
        return cardNumberError
    }

    fun formValidLive(): LiveData<Boolean> {
        return formValid
    }

    fun loadingFlagLive(): LiveData<*> {
        return loadingFlag
    }

    override fun setAddressLine(value: String?) {
        LiveDataUtils.set(addressLine, value ?: "")
    }

    override fun clearState() {}

    override fun cvvErrorLive(): LiveData<*> {
        return cvvError
    }

    override fun cardNumberHintLive(): LiveData<*> {
        return cardNumberHint
    }

    override fun cardIconResLive(): LiveData<*> {
        return cardIconRes
    }

    /**
     * Returns the selected card type set through selectModel.
     */
    override fun getCardType(): LiveData<*> {
        return cardType
    }

    override fun zipErrorLive(): LiveData<*> {
        return zipError
    }

    /**
     * Limits come from the selected card type, with the fallbacks set where these values are
     * declared.
     */
    override fun cardNumberMaxLengthLive(): LiveData<*> {
        return cardNumberMaxLength
    }

    override fun cvvMaxLengthLive(): LiveData<*> {
        return cvvMaxLength
    }

    fun defaultCardBoxEnabledLive(): LiveData<*> {
        return defaultCardBoxEnabled
    }

    /**
     * Emits the card returned by addCreditCardUseCase after a successful submitPayment.
     */
    fun tokenizeResultLive(): LiveData<Event<CreditCard>> {
        return addedCard
    }

    /**
     * Emits either the add call's message or the generic error string.
     */
    fun errorMessageLive(): LiveData<Event<String>> {
        return errorMessage
    }

    fun checkoutButtonTextLive(): LiveData<*> {
        return checkoutButtonText
    }

    /**
     * These are declared after init but not used by it, so they are initialized before any method
     * can reach them.
     */
    private val addedCard = MediatorLiveData<Event<CreditCard>>()
    private val errorMessage = MutableLiveData<Event<String>>()
    /**
     * logProgress logs "checkout_progress" once per ViewModel instance; later calls are ignored,
     * even with other params.
     */
    private var progressLogged = false
    fun logProgress(params: Bundle) {
        if (!progressLogged) {
            progressLogged = true
            analyticsHelper.logEvent("checkout_progress", params)
        }
    }

    /**
     * All six fields must hold values or requireNotNull throws before the coroutine starts.
     * formValid is not read here, so the caller decides when this may run.
     */
    fun submitPayment() {
        LiveDataUtils.set(processing, false)
        // Each of the three return paths below clears loadingFlag again through finishProcessing.
        LiveDataUtils.set(loadingFlag, true)
        checkoutResult.value = Event(Unit)
        val name = requireNotNull(fullName.value)
        val scheme = requireNotNull(cardType.value)
        val panRef = requireNotNull(cardNumber.value)
        // Without a given name the card is labelled by its type and last four digits.
        val address = addressLine.value?.takeIf { it.isNotBlank() }
            ?: (scheme.name + " *" + panRef.takeLast(4))
        val expDate = requireNotNull(expiryDate.value)
        val cvvCode = requireNotNull(cvv.value)
        val postal = requireNotNull(zipCode.value)
        // Read before launch, so a box ticked while the request runs does not change this
        // submission.
        val persist = saveCardChecked.value == true

        viewModelScope.launch {
            // Sends the full number, name, expiry and cvv; the returned token becomes the gateway
            // transaction id passed to addCreditCard.
            val tokenResult = tokenizeCardUseCase.tokenize(
                cardNumber = panRef,
                cardholderName = name,
                expires = expDate,
                cvv = cvvCode
            )
            val gatewayTxId = tokenResult?.token
            // A null result or a null or blank token ends the attempt with the generic error
            // string.
            if (gatewayTxId.isNullOrBlank()) {
                errorMessage.value = Event(loadGenericErrorMessage())
                finishProcessing()
                return@launch
            }
            // Example: "Ann Marie Lee" gives first "Ann" and last "Marie Lee"; a single word gives
            // an empty last name.
            val nameParts = name.trim().split(" ")
            val first = nameParts.firstOrNull()
            val last = nameParts.subList(1, nameParts.size).joinToString(" ")
            // Copies the token result's boolean flag into the first argument of addCreditCard.
            val persisted = tokenResult != null && tokenResult.useFiserv
            // Passes the last four digits of the number, the type id and the save flag along with
            // the token, label, name parts, zip and expiry.
            val addResource = addCreditCardUseCase.addCreditCard(
                persisted, gatewayTxId, address, first, last, postal, expDate,
                panRef.takeLast(4), scheme.id, persist
            )
            // Waits for a value from the add resource; a null data value counts as failure and
            // uses its message when present.
            val added = LiveDataUtils.awaitValue(addResource)
            if (added.data == null) {
                errorMessage.value = Event(added.message ?: loadGenericErrorMessage())
                finishProcessing()
                return@launch
            }
            // Only ids above zero are re-applied, so id 0 and the initial -1 skip this
            // step.
            if (customerId > 0) {
                // Uses the same pair as loadCards and waits for it before addedCard is emitted.
                creditCardsUseCase.awaitValue(customerId to true)
            }
            addedCard.value = Event(added.data)
            finishProcessing()
        }
    }

    /**
     * Clears the loading flag and sets processing to true at the end of an attempt.
     */
    private fun finishProcessing() {
        LiveDataUtils.set(loadingFlag, false)
        LiveDataUtils.set(processing, true)
    }

    /**
     * Reads a fixed string resource and is used whenever no better error message exists.
     */
    private fun loadGenericErrorMessage(): String {
        return context.getString(2131952241)
    }

    /**
     * Feeds saveCardChecked; it decides alone during checkout.
     */
    fun setDefaultCardBoxChecked(value: Boolean) {
        LiveDataUtils.set(defaultCardBoxChecked, value)
    }

    fun loadCards(customerId: Int) {
        // Stored so that submitPayment can reload the cards after a card is added.
        this.customerId = customerId
        // Requests the cards for this customer; results arrive through savedCards.
        creditCardsUseCase.dispatch(customerId to true)
    }

    /**
     * Drives the button text, saveCardChecked and defaultCardBoxEnabled.
     */
    fun setCheckingOut(sync: Boolean) {
        LiveDataUtils.set(checkingOut, sync)
    }

    companion object
}
