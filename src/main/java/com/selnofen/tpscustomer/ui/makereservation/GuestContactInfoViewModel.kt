/*
 * Backs a guest contact form in the reservation flow. Text callbacks from GuestContactInfoListener
 * fill string LiveData fields, and MediatorLiveData chains turn them into per-field validity,
 * error flags, icons and an overall ready flag. setContactInfoParams must run first: it stores the
 * booking parameters and fetches an initial price estimate that fills the shown total and the
 * analytics bundles. submit() then runs an async chain: AAA check, customer lookup or creation,
 * optional opt-in, then a final price estimate. Each step attaches its result LiveData to
 * priceEstimateSource and detaches it when done, ending in a CheckoutRequest, an error message or
 * a verified-email event.
 */
package com.selnofen.tpscustomer.ui.makereservation

import aaa.IsAaaValidUseCase
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.R
import app.event.Event
import app.coupons2.Resource
import customer.CreateCustomerUseCase
import customer.CustomerExistenceUseCase
import helper.AnalyticsHelper
import helper.PriceFormatter
import model.AaaInfo
import model.CheckoutRequest
import model.CreatedCustomer
import model.CustomerExistence
import model.DataResult
import model.PriceEstimate
import optin.AddOptInUseCase
import app.reservation.PriceEstimateParams
import priceestimate.PriceEstimateResultUseCase
import priceestimate.PriceEstimateUseCase
import app.util.LiveDataUtils
import util.MessageUtils

/**
 * Every async result is attached as a source of a MediatorLiveData, and a mediator only observes
 * its sources while it has an active observer. So the UI must observe getPriceEstimateResult for
 * submit() to progress, and getPriceBundle for the initial estimate to be handled.
 */
class GuestContactInfoViewModel(
    private val isAaaValidUseCase: IsAaaValidUseCase,
    private val createCustomerUseCase: CreateCustomerUseCase,
    private val customerExistenceUseCase: CustomerExistenceUseCase,
    private val priceEstimateUseCase: PriceEstimateUseCase,
    private val priceEstimateResultUseCase: PriceEstimateResultUseCase,
    private val addOptInUseCase: AddOptInUseCase,
    private val context: Context
) : ViewModel(), GuestContactInfoListener {

    /**
     * Receives the final CheckoutRequest of the submit chain. It also hosts, as sources, the
     * intermediate result LiveData of each step: AAA check, existence check, customer creation,
     * opt-in and price estimate.
     */
    private val priceEstimateSource = MediatorLiveData<Event<CheckoutRequest>>()
    private val submitEvent = MutableLiveData<Event<Unit>>()
    private val errorMessage = MutableLiveData<Event<String>>()
    /**
     * Carries the entered email when the existence check reports a Verified customer;
     * getErrorMessageEvent exposes it.
     */
    private val emailSuccess = MutableLiveData<Event<String>>()
    /**
     * True while the submit chain runs. It is also an input to firstNameValid, so the ready flag
     * turns false during loading.
     */
    private val loading = MediatorLiveData<Boolean>()

    private val firstNameNotBlank = MediatorLiveData<Boolean>()
    private val lastNameNotBlank = MediatorLiveData<Boolean>()
    private val phoneValid = MediatorLiveData<Boolean>()
    private val emailValid = MediatorLiveData<Boolean>()
    /**
     * Holds true only when both the zip and the AAA number are null or blank (see
     * updateZipComplete). It is the "no AAA data entered" input to aaaNumberValid.
     */
    private val zipValid = MediatorLiveData<Boolean>()
    /**
     * True when the AAA section is acceptable: either both AAA fields are empty, or the zip and
     * the number are both complete.
     */
    private val aaaNumberValid = MediatorLiveData<Boolean>()
    /**
     * Holds the email error flag computed in updatePhoneError, not a button state. Its initial
     * false is replaced once the email field has been blurred.
     */
    private val continueEnabled = MediatorLiveData<Boolean>()
    /**
     * Holds the phone error flag computed in updateSubmitEnabledForFirstName; getEmailSuccessFlag
     * exposes it.
     */
    private val emailValidOrBlankError = MediatorLiveData<Boolean>()
    /**
     * Holds the AAA number error flag computed in updateSubmitEnabledForLastName.
     */
    private val lastNameError = MediatorLiveData<Boolean>()
    /**
     * Holds the zip error flag computed in updateSubmitEnabledForEmail.
     */
    private val phoneError = MediatorLiveData<Boolean>()
    /**
     * True when the zip has 5 or 6 characters; it drives zipIcon and the AAA section checks.
     */
    private val zipComplete = MediatorLiveData<Boolean>()
    /**
     * True when the AAA number has 16 digits once passed through MessageUtils.digitsOnly.
     */
    private val aaaNumberComplete: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>()
    /**
     * Both icon maps pick between the same two drawables. A null completeness value counts as
     * incomplete because only `== true` selects the enabled icon.
     */
    private val aaaIcon = LiveDataUtils.map(source = aaaNumberComplete) {
        if (it == true) R.drawable.ic_aaa_membership else R.drawable.ic_aaa_membership_disabled
    }
    private val zipIcon = LiveDataUtils.map(source = zipComplete) {
        if (it == true) R.drawable.ic_aaa_membership else R.drawable.ic_aaa_membership_disabled
    }
    /**
     * Overall ready flag that combines every field check with the loading state; see
     * updateFirstNameError.
     */
    private val firstNameValid = MediatorLiveData<Boolean>()
    /**
     * Emitted at the start of submit(), before any async work.
     */
    private val continueEvent = MutableLiveData<Event<Unit>>()
    /**
     * Hosts the initial price estimate source and emits an analytics Bundle when that estimate
     * succeeds.
     */
    private val priceBundle = MediatorLiveData<Event<Bundle>>()
    private val analyticsBundle = MediatorLiveData<Event<Bundle>>()

    /**
     * Ensures the initial estimate is requested only once. handlePriceEstimateResult resets it to
     * false on an Error, so a later setContactInfoParams call retries.
     */
    private var paramsApplied = false
    /**
     * Must be set through setContactInfoParams before the submit chain reaches
     * requestPriceEstimate. Otherwise reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var contactInfoParams: ContactInfoParams
    /**
     * Read when a customer is found or created, to decide whether the opt-in step runs before the
     * price estimate.
     */
    private var optInEnabled: Boolean = false

    /**
     * Blurred flags start unset. The error flag of each field is held back until its flag is first
     * set, and the shown code only ever sets these flags to true.
     */
    private val emailBlurred = MutableLiveData<Boolean>()
    private val phoneBlurred = MutableLiveData<Boolean>()
    private val aaaNumberBlurred = MutableLiveData<Boolean>()
    private val zipBlurred = MutableLiveData<Boolean>()

    /**
     * Estimate from the initial request; getPriceEstimateResultView exposes it.
     */
    private val priceEstimateResult = MutableLiveData<PriceEstimate>()

    /**
     * Gross price minus discount from the initial estimate, e.g. 30.0 - 4.5 = 25.5.
     */
    private val priceTotal = MutableLiveData<Double>()
    /**
     * Formats the total through PriceFormatter; a null total becomes empty text.
     */
    private val priceTotalText: LiveData<CharSequence> = LiveDataUtils.map(source = priceTotal) { total ->
        total?.let { PriceFormatter.format(total) } ?: ""
    }

    private val firstName = MutableLiveData<String>()
    private val lastName = MutableLiveData<String>()
    private val email = MutableLiveData<String>()
    private val phoneNumber = MutableLiveData<String>()
    private val aaaNumber = MutableLiveData<String>()
    private val zip = MutableLiveData<String>()

    /**
     * Holds a phone length limit computed in updateZipValidity, not a drawable id.
     */
    private val cardTypeIcon = MediatorLiveData<Int>()

    /**
     * Empty strings are set up front so the validators get non-null text and the requireNotNull
     * calls in submit() pass. loading starts false so the ready flag can be computed before any
     * submit.
     */
    init {
        continueEnabled.value = false
        firstName.value = ""
        lastName.value = ""
        email.value = ""
        phoneNumber.value = ""
        aaaNumber.value = ""
        zip.value = ""
        loading.value = false

        // Each field feeds its own mediator first. The companion helpers then attach more inputs
        // to the same mediator, so a derived flag recomputes when any of its inputs changes.
        firstNameNotBlank.addSource(firstName) { name ->
            handleFirstNameChanged(this, name)
        }
        lastNameNotBlank.addSource(lastName) { last ->
            handleLastNameChanged(this, last)
        }
        phoneValid.addSource(phoneNumber) { phone ->
            handlePhoneValidity(this, phone)
        }
        emailValid.addSource(email) { email ->
            handleEmailValidity(this, email)
        }
        // firstNameValid is driven by firstNameNotBlank; updateFirstNameError joins the other five
        // inputs to it.
        firstNameValid.addSource(firstNameNotBlank) { notBlank ->
            updateFirstNameError(this, notBlank)
        }
        zipValid.addSource(zip) { zipCode ->
            updateZipComplete(this, zipCode)
        }
        zipComplete.addSource(zip) {zip ->
            handleZipLength(this, zip)
        }
        aaaNumberComplete.addSource(aaaNumber) {aaaNumberInput ->
            handleAaaNumberLength(this, aaaNumberInput)
        }
        // aaaNumberValid starts from zipValid, the both-blank flag, and updateZipError adds the
        // two completeness flags.
        aaaNumberValid.addSource(zipValid) { notBlank ->
            updateZipError(this, notBlank)
        }
        // Each error flag starts from its field's blurred flag. None is computed before its field
        // first loses focus, or before the phone passes 9 characters.
        continueEnabled.addSource(emailBlurred) { emailBlurred ->
            updatePhoneError(this, emailBlurred)
        }
        emailValidOrBlankError.addSource(phoneBlurred) { phoneBlurred ->
            updateSubmitEnabledForFirstName(this, phoneBlurred)
        }
        lastNameError.addSource(aaaNumberBlurred) { aaaNumberBlurred ->
            updateSubmitEnabledForLastName(this, aaaNumberBlurred)
        }
        phoneError.addSource(zipBlurred) { zipBlurred ->
            updateSubmitEnabledForEmail(this, zipBlurred)
        }
        // Every phone edit recomputes the length limit.
        cardTypeIcon.addSource(phoneNumber) { phoneNumber ->
            updateZipValidity(this, phoneNumber)
        }
    }

    companion object {
        /**
         * The helpers take the view model explicitly and write through LiveDataUtils.setValue. A
         * null or whitespace-only name counts as blank.
         */
        private fun handleFirstNameChanged(model: GuestContactInfoViewModel, name: String?) {
            LiveDataUtils.setValue(model.firstNameNotBlank, !name.isNullOrBlank())
        }

        private fun handleLastNameChanged(model: GuestContactInfoViewModel, last: String?) {
            LiveDataUtils.setValue(model.lastNameNotBlank, !last.isNullOrBlank())
        }

        /**
         * A phone over 9 characters, e.g. a 10-digit number, marks the field as blurred, so its
         * error flag can show while the field still has focus.
         */
        private fun handlePhoneValidity(model: GuestContactInfoViewModel, phone: String?) {
            LiveDataUtils.setValue(model.phoneValid, phone != null && MessageUtils.isValidPhone(phone))
            if (phone != null && phone.length > 9) {
                LiveDataUtils.setValue(model.phoneBlurred, true)
            }
        }

        /**
         * A null email goes straight to MessageUtils.isValidEmail.
         */
        private fun handleEmailValidity(model: GuestContactInfoViewModel, email: String?) {
            LiveDataUtils.setValue(model.emailValid, MessageUtils.isValidEmail(email))
        }

        /**
         * Set only once all six inputs hold a value, so the flag stays unset until each has
         * emitted. It is true only when every field check passes and loading is false. Example:
         * all fields valid but loading true gives false.
         */
        private fun updateFirstNameError(model: GuestContactInfoViewModel, firstNameNotBlank: Boolean?) {
            LiveDataUtils.addSource(model.firstNameValid, model.lastNameNotBlank) { lastNameNotBlank ->
                LiveDataUtils.addSource(model.firstNameValid, model.emailValid) { emailValid ->
                    LiveDataUtils.addSource(model.firstNameValid, model.phoneValid) { phoneValid ->
                        LiveDataUtils.addSource(model.firstNameValid, model.aaaNumberValid) { aaaValid ->
                            LiveDataUtils.addSource(model.firstNameValid, model.loading) { loading ->
                                if (firstNameNotBlank != null && lastNameNotBlank != null && emailValid != null &&
                                    phoneValid != null && aaaValid != null && loading != null
                                ) {
                                    LiveDataUtils.setValue(
                                        model.firstNameValid,
                                        firstNameNotBlank && lastNameNotBlank && emailValid && phoneValid &&
                                            aaaValid && !loading
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Uses the zip from the outer emission and the AAA number from the inner one. Example: ""
         * and "" give true; "12345" and "" give false.
         */
        private fun updateZipComplete(model: GuestContactInfoViewModel, zipCode: String?) {
            LiveDataUtils.addSource(model.zipValid, model.aaaNumber) { aaaNumber ->
                LiveDataUtils.setValue(model.zipValid, zipCode.isNullOrBlank() && aaaNumber.isNullOrBlank())
            }
        }

        /**
         * Examples: "1234" gives false, "12345" and "123456" give true, "1234567" gives false, and
         * null gives false.
         */
        private fun handleZipLength(model: GuestContactInfoViewModel, zip: String?) {
            LiveDataUtils.setValue(model.zipComplete, zip != null && zip.length >= 5 && zip.length <= 6)
        }

        /**
         * Null input gives false. Otherwise only the length of MessageUtils.digitsOnly's result is
         * compared with 16.
         */
        private fun handleAaaNumberLength(model: GuestContactInfoViewModel, aaaNumberInput: String?) {
            val isComplete = aaaNumberInput?.let {
                MessageUtils.digitsOnly(aaaNumberInput).length == 16
            } ?: false
            LiveDataUtils.setValue(model.aaaNumberComplete, isComplete)
        }

        /**
         * aaaBlank is zipValid's value. Example: zip "12345" with a 15-digit number gives false,
         * because the number is incomplete and the fields are not both blank.
         */
        private fun updateZipError(model: GuestContactInfoViewModel, aaaBlank: Boolean?) {
            LiveDataUtils.addSource(model.aaaNumberValid, model.zipComplete) { z ->
                LiveDataUtils.addSource(model.aaaNumberValid, model.aaaNumberComplete) { a ->
                    if (aaaBlank != null && z != null && a != null) {
                        LiveDataUtils.setValue(model.aaaNumberValid, (aaaBlank || (z && a)))
                    }
                }
            }
        }

        /**
         * The email error shows only after blur, for non-blank text that fails validation, so an
         * empty email field never shows this error.
         */
        private fun updatePhoneError(model: GuestContactInfoViewModel, emailBlurred: Boolean?) {
            LiveDataUtils.addSource(model.continueEnabled, model.emailValid) { emailValid ->
                LiveDataUtils.addSource(model.continueEnabled, model.email) { email ->
                    if (emailBlurred != null && emailValid != null && email != null) {
                        LiveDataUtils.setValue(model.continueEnabled, (emailBlurred && !emailValid && email.isNotBlank()))
                    }
                }
            }
        }

        /**
         * Ignores null and unfinished resources. Any finished resource detaches the source from
         * priceBundle, so later emissions from it are not handled.
         */
        private fun handlePriceEstimateResult(model: GuestContactInfoViewModel, priceEstimateResult: LiveData<Resource<PriceEstimate>>, request: ContactInfoParams, resource: Resource<PriceEstimate>?) {
            if (resource == null || !resource.isFinished) {
                return
            }
            model.priceBundle.removeSource(priceEstimateResult)
            if (resource is Resource.Success) {
                val result = resource.data
                LiveDataUtils.setValue(model.priceEstimateResult, result)
                // Example: gross 30.0 and discount 4.5 give a total of 25.5, which priceTotalText
                // formats.
                LiveDataUtils.setValue(model.priceTotal, result.grossPrice - result.discount)
                val start = AnalyticsHelper.formatDate(request.startTime)
                val end = AnalyticsHelper.formatDate(request.endTime)
                // The editing flag in this bundle comes from discountId > 0, not from
                // request.isEditing, which is used below.
                val isEditing = request.discountId > 0
                model.priceBundle.value = Event(
                    bundleOf(
                        "value" to result.amount,
                        "currency" to "USD",
                        "start_date" to start,
                        "end_date" to end,
                        model.context.getString(R.string.an_param_editing) to isEditing
                    )
                )

                // A free booking counts as having savings even when the estimate reports none.
                val hasSavings = request.isFree || result.savings > 0
                // Traced cases: savings while editing gives 4, no savings while not editing gives
                // 2, and the two mixed cases give 3.
                val viewFunction: Int =
                    if (hasSavings && request.isEditing) {
                        4
                    } else if (!hasSavings && !request.isEditing) {
                        2
                    } else {
                        3
                    }
                model.analyticsBundle.value = Event(
                    AnalyticsHelper.bundle(
                        1,
                        viewFunction,
                        model.context.getString(R.string.an_val_guest_contact_info)
                    )
                )
            } else if (resource is Resource.Error) {
                // Lets the next setContactInfoParams call request the estimate again.
                model.paramsApplied = false
            }
        }

        /**
         * A null phone leaves the limit unchanged. Examples: "1555" gives 11, "555" gives 10, and
         * "+1" or blank text gives 12.
         */
        private fun updateZipValidity(model: GuestContactInfoViewModel, phoneNumber: String?) {
            if (phoneNumber == null) return
            // Limit chosen by the first character of the number
            val maxLength = if (phoneNumber.isNotBlank() && phoneNumber.first() == '1') {
                11
            } else if (phoneNumber.isNotBlank() && phoneNumber.first().isDigit()) {
                10
            } else {
                12
            }
            LiveDataUtils.setValue(model.cardTypeIcon, maxLength)
        }

        /**
         * The phone error flag follows the same rule as the email one: blurred, invalid and
         * non-blank.
         */
        private fun updateSubmitEnabledForFirstName(model: GuestContactInfoViewModel, phoneBlurred: Boolean?) {
            LiveDataUtils.addSource(model.emailValidOrBlankError, model.phoneValid) { phoneValid ->
                LiveDataUtils.addSource(model.emailValidOrBlankError, model.phoneNumber) { phone ->
                    if (phoneBlurred != null && phoneValid != null && phone != null) {
                        LiveDataUtils.setValue(model.emailValidOrBlankError, (phoneBlurred && !phoneValid && phone.isNotBlank()))
                    }
                }
            }
        }

        /**
         * The AAA number error flag: blurred, not 16 digits, and non-blank.
         */
        private fun updateSubmitEnabledForLastName(
            model: GuestContactInfoViewModel,
            aaaNumberBlurred: Boolean?
        ) {
            LiveDataUtils.addSource(model.lastNameError, model.aaaNumberComplete) { aaaNumberComplete ->
                LiveDataUtils.addSource(model.lastNameError, model.aaaNumber) { aaaNumber ->
                    if (aaaNumberBlurred != null && aaaNumberComplete != null && aaaNumber != null) {
                        LiveDataUtils.setValue(model.lastNameError, (aaaNumberBlurred && !aaaNumberComplete && aaaNumber.isNotBlank()))
                    }
                }
            }
        }

        /**
         * The zip error flag: blurred, not 5 or 6 characters, and non-blank.
         */
        private fun updateSubmitEnabledForEmail(model: GuestContactInfoViewModel, zipBlurred: Boolean?) {
            LiveDataUtils.addSource(model.phoneError, model.zipComplete) { zipComplete ->
                LiveDataUtils.addSource(model.phoneError, model.zip) { zip ->
                    if (zipBlurred != null && zipComplete != null && zip != null) {
                        LiveDataUtils.setValue(model.phoneError, (zipBlurred && !zipComplete && zip.isNotBlank()))
                    }
                }
            }
        }

        /**
         * A Success leaves loading true, because the chain continues into opt-in or price
         * estimate, which clears it later.
         */
        private fun handleCreateCustomerResult(
            model: GuestContactInfoViewModel,
            res: LiveData<Resource<CreatedCustomer>>,
            email: String,
            phone: String,
            aaaInfo: AaaInfo?,
            resource: Resource<CreatedCustomer>?
        ) {
            if (resource == null) return

            if (resource.isFinished) {
                // The source is dropped on any finished result, and loading cleared unless the
                // flow continues, before the branch below handles it.
                model.priceEstimateSource.removeSource(res)
                if (resource !is Resource.Success) LiveDataUtils.setValue(model.loading, false)
            }

            if (resource is Resource.Loading) {
                LiveDataUtils.setValue(model.loading, true)
            } else if (resource is Resource.Error) {
                // Uses the text MessageUtils extracts from the exception message, or the generic
                // error string when that is null.
                val message = MessageUtils.messageOf(resource.exception.message)
                    ?: model.context.getString(R.string.error_generic)
                model.errorMessage.value = Event(message)
            } else if (resource is Resource.Success) {
                // Email and phone from input, the rest from the api
                val customer = resource.data
                val customerDetails = CustomerDetails(customer.customerId, customer.customerCode, email, phone)
                // Combines the new customer's id, code, balance and opt-in id with the typed email
                // and phone; this is carried through to the final CheckoutRequest.
                val checkoutRequest = CheckoutParams(customer.balance, customer.optInId, customer = customerDetails)
                if (model.optInEnabled) {
                    // Calls the opt-in with 1 and the new customer id. The price estimate is
                    // requested only after that call reports success.
                    val added = model.addOptInUseCase.add(1, customer.customerId)
                    model.priceEstimateSource.addSource(added) { res ->
                        handleCreateOptInResult(model, added, checkoutRequest, aaaInfo, res)
                    }
                } else {
                    // Reads contactInfoParams, so setContactInfoParams must have run earlier.
                    model.requestPriceEstimate(checkoutRequest, aaaInfo, model.contactInfoParams)
                }
            }
        }

        /**
         * Only results with isSuccess true are handled, and the AAA source is then detached. A
         * confirmed membership continues into the existence check with the AAA number and zip.
         * Anything else ends the chain, clears loading and posts a message, falling back to
         * aaa_default_error.
         */
        private fun handleAaaResult(
            model: GuestContactInfoViewModel,
            aaaRes: LiveData<DataResult<Boolean>>,
            firstName: String,
            lastName: String,
            email: String,
            phone: String,
            aaa: String,
            aaaZip: String,
            result: DataResult<Boolean>?
        ) {
            if (result?.isSuccess != true) return
            model.priceEstimateSource.removeSource(aaaRes)
            val validAaa = result.data == true
            if (result.hasValue && validAaa) {
                val aaaInfo = AaaInfo(number = aaa, zip = aaaZip)
                model.startExistenceCheck(firstName, lastName, email, phone, aaaInfo)
            } else {
                LiveDataUtils.setValue(model.loading, false)
                val aaaMessage = result.message.let {
                    MessageUtils.messageOf(it)
                } ?: model.context.getString(R.string.aaa_default_error)
                model.errorMessage.value = Event(aaaMessage)
            }
        }

        /**
         * Used after an existing customer is Found. It waits for a successful result, detaches the
         * source, then requests the estimate.
         */
        private fun handleAddOptInResult(
            model: GuestContactInfoViewModel,
            optInResult: LiveData<DataResult<Boolean>>,
            checkOutParams: CheckoutParams,
            aaaInfo: AaaInfo?,
            result: DataResult<Boolean>?
        ) {
            if (result?.isSuccess != true) {
                return
            }

            model.priceEstimateSource.removeSource(optInResult)
            model.requestPriceEstimate(checkOutParams, aaaInfo, model.contactInfoParams)
        }

        /**
         * Follows the same steps as handleAddOptInResult, but is used after a new customer is
         * created.
         */
        private fun handleCreateOptInResult(
            model: GuestContactInfoViewModel,
            optInResult: LiveData<DataResult<Boolean>>,
            checkoutParams: CheckoutParams,
            aaaInfo: AaaInfo?,
            result: DataResult<Boolean>?
        ) {
            if (result?.isSuccess != true) return

            model.priceEstimateSource.removeSource(optInResult)
            model.requestPriceEstimate(checkoutParams, aaaInfo, model.contactInfoParams)
        }

        /**
         * Loading sets loading true, and Error clears it and posts a message. On Success: Verified
         * ends the chain with an emailSuccess event, Found goes to opt-in or estimate with the
         * returned customer, and NotFound creates a customer from the typed details.
         */
        private fun handleCustomerExists(model: GuestContactInfoViewModel, existsResult: LiveData<Resource<CustomerExistence>>, email: String, firstName: String, lastName: String, phone: String, aaaInfo: AaaInfo?, it: Resource<CustomerExistence>?) {
            if (it == null) return
            if (it.isFinished) {
                model.priceEstimateSource.removeSource(existsResult)
            }

            if (it is Resource.Loading) {
                LiveDataUtils.setValue(model.loading, true)
            } else if (it is Resource.Error) {
                LiveDataUtils.setValue(model.loading, false)
                val message = MessageUtils.messageOf(it.exception.message)
                    ?: model.context.getString(R.string.error_generic)
                model.errorMessage.value = Event(message)
            } else if (it is Resource.Success) {
                val existence = it.data
                if (existence is CustomerExistence.Verified) {
                    LiveDataUtils.setValue(model.loading, false)
                    model.emailSuccess.value = Event(email)
                } else if (existence is CustomerExistence.Found) {
                    // Email and phone from input, the rest from the api
                    val customerDetails = CustomerDetails(existence.customerId, existence.customerCode, email, phone)
                    val checkoutRequest = CheckoutParams(
                        existence.balance,
                        existence.optInId ?: -1L,
                        customer = customerDetails,
                    )
                    if (model.optInEnabled) {
                        val added = model.addOptInUseCase.add(1, existence.customerId)
                        model.priceEstimateSource.addSource(added) { res ->
                            handleAddOptInResult(model, added, checkoutRequest, aaaInfo, res)
                        }
                    } else {
                        model.requestPriceEstimate(checkoutRequest, aaaInfo, model.contactInfoParams)
                    }
                } else if (existence is CustomerExistence.NotFound) {
                    model.createCustomer(firstName, lastName, email, phone, aaaInfo)
                }
            }
        }
    }

    /**
     * Both submit paths enter here. aaaInfo is null when no AAA data was entered, or set after a
     * successful AAA check.
     */
    private fun startExistenceCheck(firstName: String, lastName: String, email: String, phone: String, aaaInfo: AaaInfo?) {
        val existLiveData = customerExistenceUseCase.check(
            firstName = firstName,
            lastName = lastName,
            email = email,
            phone = phone
        )
        priceEstimateSource.addSource(existLiveData) {
            handleCustomerExists(this, existLiveData, email, firstName, lastName, phone, aaaInfo, it)
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException if the checkout params carry no customer id.
     * AAA number and zip are sent only when aaaInfo exists.
     */
    private fun requestPriceEstimate(priceRequest: CheckoutParams, aaaInfo: AaaInfo?, contactInfoParams: ContactInfoParams) {
        val params = PriceEstimateParams(
            start = contactInfoParams.startTime,
            end = contactInfoParams.endTime,
            lotId = contactInfoParams.locationId,
            customerId = requireNotNull(priceRequest.customer?.id),
            customerEstimate = true,
            isAaa = contactInfoParams.isAaaMember,
            promoCode = contactInfoParams.promoCode,
            rateCode = contactInfoParams.rateCode,
            vehicleTypeId = contactInfoParams.vehicleTypeId,
            isSenior = contactInfoParams.isSenior,
            discountId = contactInfoParams.discountId,
            aaaNumber = aaaInfo?.number,
            aaaZip = aaaInfo?.zip,
        )

        // Free bookings skip the estimate call and emit the CheckoutRequest at once, with the
        // savings flag true.
        if (contactInfoParams.isFree) {
            LiveDataUtils.setValue(loading, false)
            priceEstimateSource.value = Event(
                CheckoutRequest(priceRequest, params, contactInfoParams.isEditing, true)
            )
            return
        }

        // execute starts the request and result() supplies its LiveData. Emissions without
        // isSuccess true are skipped, and the source stays attached until a successful one
        // arrives.
        priceEstimateUseCase.execute(params, true)
        val priceEstimateResult = priceEstimateUseCase.result()
        LiveDataUtils.addSource(priceEstimateSource, priceEstimateResult) {
            if (it?.isSuccess != true) return@addSource
            priceEstimateSource.removeSource(priceEstimateResult)
            // Savings is true when the estimate reports savings above 0.0, and also when it has no
            // data. Example: savings 0.0 gives false.
            val savings = it.data?.let { result -> result.savings > 0.0 } ?: true
            LiveDataUtils.setValue(loading, false)
            priceEstimateSource.value = Event(
                CheckoutRequest(priceRequest, params, contactInfoParams.isEditing, savings)
            )
        }
    }

    /**
     * loading is raised before the call, and the result goes to handleCreateCustomerResult.
     */
    private fun createCustomer(first: String, last: String, email: String, phone: String, aaaInfo: AaaInfo?) {
        LiveDataUtils.setValue(loading, true)
        val resLiveData = createCustomerUseCase.create(first, last, email, phone, aaaInfo)
        this.priceEstimateSource.addSource(resLiveData) {
            handleCreateCustomerResult(this, resLiveData, email, phone, aaaInfo, it)
        }
    }

    /**
     * Raises loading and continueEvent right away, then copies the field values so later edits
     * don't change the running chain. The AAA check runs only when both the AAA number and zip are
     * non-blank; otherwise the existence check starts without AAA info.
     */
    fun submit() {
        LiveDataUtils.setValue(loading, true)
        continueEvent.value = Event(Unit)
        val aaaNumber = this.aaaNumber.value.orEmpty()
        val aaaZip = this.zip.value.orEmpty()
        val firstName = requireNotNull(this.firstName.value)
        val lastName = requireNotNull(this.lastName.value)
        val email = requireNotNull(this.email.value)
        val phone = requireNotNull(this.phoneNumber.value)
        if (aaaNumber.isNotBlank() && aaaZip.isNotBlank()) {
            val aaaResultLiveData = this@GuestContactInfoViewModel.isAaaValidUseCase.check(aaaNumber, aaaZip)
            priceEstimateSource.addSource(aaaResultLiveData) {
                handleAaaResult(this, aaaResultLiveData, firstName, lastName, email, phone, aaaNumber, aaaZip, it)
            }
        } else {
            startExistenceCheck(firstName, lastName, email, phone, null)
        }
    }

    /**
     * Always replaces the stored params, but starts the initial estimate only on the first call,
     * or after a failed estimate. A vehicle type id of zero or less is sent as a null list; any
     * other id is sent as a one-element list.
     */
    fun setContactInfoParams(params: ContactInfoParams) {
        this.contactInfoParams = params
        if (paramsApplied) return
        paramsApplied = true
        val vtIds = if (params.vehicleTypeId <= 0)
            null
        else
            listOf(params.vehicleTypeId)
        val priceEstimateResultLiveData = priceEstimateResultUseCase.execute(params.startTime, params.endTime, params.locationId, -1, contactInfoParams.isAaaMember, params.promoCode, null, vtIds, null, params.discountId, false)
        // The result is handled only while priceBundle has an active observer.
        priceBundle.addSource(priceEstimateResultLiveData) {
            handlePriceEstimateResult(this, priceEstimateResultLiveData, params, it)
        }
    }

    /**
     * Must be set before submit() reaches the found-or-created step to take effect.
     */
    fun setOptInEnabled(optInEnabled: Boolean) {
        this.optInEnabled = optInEnabled
    }

    /**
     * Several getters return fields under other names. getErrorMessageEvent returns the
     * verified-email event, getEmailSuccessFlag the phone error, getContinueEnabled the email
     * error, getFirstNameValid the ready flag, getLastNameError the AAA number error,
     * getPhoneError the zip error and getCardTypeIcon the phone length limit.
     */
    fun getLoading(): LiveData<Boolean> = loading
    fun getAnalyticsBundle(): LiveData<Event<Bundle>> = analyticsBundle
    fun getPriceEstimateResult(): LiveData<Event<CheckoutRequest>> = priceEstimateSource
    fun getContinueEvent(): LiveData<Event<Unit>> = continueEvent
    fun getErrorMessageEvent(): LiveData<Event<String>> = emailSuccess
    fun getCardTypeIcon(): LiveData<Int> = cardTypeIcon
    fun getSubmitEvent(): LiveData<Event<Unit>> = submitEvent
    fun getEmailSuccessFlag(): LiveData<Boolean> = emailValidOrBlankError
    fun getPriceEstimateResultView(): LiveData<PriceEstimate> = priceEstimateResult
    fun getErrorMessage(): LiveData<Event<String>> = errorMessage
    fun getContinueEnabled(): LiveData<Boolean> = continueEnabled
    fun getFirstNameValid(): LiveData<Boolean> = firstNameValid
    fun getLastNameError(): LiveData<Boolean> = lastNameError
    fun getPhoneError(): LiveData<Boolean> = phoneError
    fun getAaaIcon(): LiveData<Int> = aaaIcon
    fun getZipIcon(): LiveData<Int> = zipIcon
    fun getPriceTotalText(): LiveData<CharSequence> = priceTotalText
    fun getPriceBundle(): LiveData<Event<Bundle>> = priceBundle

    /**
     * The text callbacks store the raw text unchanged; all validation happens in the mediators
     * wired in init.
     */
    override fun onAaaNumberChanged(aaa: String) {
        LiveDataUtils.setValue(aaaNumber, aaa)
    }

    override fun onPhoneNumberChanged(s: String) {
        LiveDataUtils.setValue(phoneNumber, s)
    }

    override fun onZipChanged(zip: String) {
        LiveDataUtils.setValue(this.zip, zip)
    }

    override fun onLastNameChanged(s: String) {
        LiveDataUtils.setValue(lastName, s)
    }

    override fun onEmailChanged(s: String) {
        LiveDataUtils.setValue(email, s)
    }

    override fun onFirstNameChanged(s: String) {
        LiveDataUtils.setValue(firstName, s)
    }

    /**
     * Only emits submitEvent; submit() is a separate call.
     */
    override fun onContinueClicked() {
        submitEvent.value = Event(Unit)
    }

    /**
     * Only losing focus matters, and it sets the field's blurred flag to true. Fields other than
     * the four listed are ignored.
     */
    override fun onFieldFocusChanged(field: ContactField, hasFocus: Boolean) {
        if (hasFocus) return
        when (field) {
            ContactField.EMAIL -> LiveDataUtils.setValue(emailBlurred, true)
            ContactField.PHONE -> LiveDataUtils.setValue(phoneBlurred, true)
            ContactField.AAA_NUMBER -> LiveDataUtils.setValue(aaaNumberBlurred, true)
            ContactField.AAA_ZIP -> LiveDataUtils.setValue(zipBlurred, true)
            else -> Unit
        }
    }
}
