/*
 * Runs the booking checkout screen. It loads what the checkout needs, keeps five checkout sections
 * and a price summary current, and submits the reservation. setParameters must be called first: it
 * stores the working and initial ReservationParameters and starts a fixed chain of fetches
 * (reservation details, vehicle lists, customer, upsell, facility, price), where a failing step
 * shows the error state and skips the steps after it. Each section lives in a MutableStateFlow and
 * is replaced through copy(), and the price calculator runs again whenever upsell, AAA or Spot
 * Club choices change. Completing a reservation validates the active sections, checks fraud
 * blocking, gets a Payeezy token when money is due, then creates, updates or extends the
 * reservation and looks it up again before navigating to confirmation.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import android.content.Context

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import analytics.AnalyticsHelper

import calculator.CalculatorSummary
import calculator.LogCalculatorSummaryUseCase

import checkout.AaaNotApplied
import checkout.AddCreditCard
import checkout.AddToCalendar
import checkout.CheckoutAction
import checkout.CheckoutCache
import checkout.CheckoutSection
import checkout.ClearFocus
import checkout.ContactAction
import checkout.ContactSection
import checkout.DiscountSection
import checkout.OpenAddEmail
import checkout.OpenVehicleSelection
import checkout.PaymentSection
import checkout.ReceiptAction
import checkout.ReceiptSection
import checkout.ReservationForm
import checkout.ScrollToField
import checkout.ShowConfirmation
import checkout.ShowMessage
import checkout.ShowPrivacyPolicy
import checkout.ShowReservationPolicy
import checkout.ShowSpotClubTerms
import checkout.ShowTermsAndConditions
import checkout.ShowUpsell
import checkout.SummaryState
import app.checkout.UpsellState
import checkout.ValidationResult
import checkout.VehicleSection

import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.api.bookingresponses.BookingPriceCalculatorResponseModel
import com.selnofen.tpscustomer.ui.makereservation.ConfirmationArgs
import com.selnofen.tpscustomer.ui.makereservation.ReservationParameters

import app.util.awaitResource
import app.util.awaitValue
import extensions.formatAsCurrency
import extensions.setIfDifferent
import extensions.toStateFlow

import facility.AirportInventoryUseCase
import facility.FacilityUseCase

import fraud.FraudProtector
import fraud.IsFraudProtectionApplicableUseCase
import fraud.LogCreditCardAttackUseCase

import helpers.CardMask
import app.helpers.DateFormatter
import helpers.FacilityFeatures
import helpers.VehicleCategories

import airport.ui.AirportInventory

import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import location.StatesUseCase

import login.LoginUseCase

import mappers.toExtendReservationRequest
import mappers.toReservationRequest

import model.Customer
import app.coupons2.CreditCard
import model.Email
import app.coupons2.Facility
import app.coupons2.ReservationDetails
import model.UpcomingReservation

import payeezy.PayeezyUseCase

import app.session.PreferenceStorage

import pricing.PriceTextFormatter

import reservation.CalculatorRequest
import reservation.CalculatorUseCase
import app.reservation.CreateReservationUseCase
import reservation.ExtendReservationUseCase
import reservation.FetchCustomerForReservationUseCase
import reservation.GuestReservationUseCase
import reservation.ReservationDetailsUseCase
import reservation.UpcomingReservationsRequest
import reservation.UpcomingReservationsUseCase
import reservation.UpdateReservationUseCase
import reservation.UpsellUseCase
import reservation.ValidateAaaUseCase

import app.event.Event
import result.Result

import vehicle.ColorsUseCase
import vehicle.MakesUseCase

import vehiclepicker.VehicleSelection

import viewmodel.RetryableViewModel

import java.util.Calendar

import kotlin.random.Random

/**
 * Gets every use case through its constructor; context serves string resources and is handed to
 * each section, and screen actions leave only as Event values on uiActions.
 */
class ConfirmationFragmentViewModel(
    private val makesUseCase: MakesUseCase,
    private val colorsUseCase: ColorsUseCase,
    private val statesUseCase: StatesUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val calculatorUseCase: CalculatorUseCase,
    private val createReservationUseCase: CreateReservationUseCase,
    private val updateReservationUseCase: UpdateReservationUseCase,
    private val extendReservationUseCase: ExtendReservationUseCase,
    private val upcomingReservationsUseCase: UpcomingReservationsUseCase,
    private val guestReservationUseCase: GuestReservationUseCase,
    private val payeezyUseCase: PayeezyUseCase,
    private val upsellUseCase: UpsellUseCase,
    private val airportInventoryUseCase: AirportInventoryUseCase,
    private val facilityUseCase: FacilityUseCase,
    private val validateAaaUseCase: ValidateAaaUseCase,
    private val logCalculatorSummaryUseCase: LogCalculatorSummaryUseCase,
    private val analyticsHelper: AnalyticsHelper,
    private val reservationDetailsUseCase: ReservationDetailsUseCase,
    private val fetchCustomerForReservationUseCase: FetchCustomerForReservationUseCase,
    private val loginUseCase: LoginUseCase,
    private val fraudProtector: FraudProtector,
    private val isFraudProtectionApplicableUseCase: IsFraudProtectionApplicableUseCase,
    private val logCreditCardAttackUseCase: LogCreditCardAttackUseCase,
    private val context: Context
) : ViewModel(), RetryableViewModel {

    /**
     * Holds the parameters exactly as passed to setParameters. onRemoveUpsell restores from it,
     * and comparisons against it detect an upsell or a changed service. Reading either lateinit
     * field before setParameters throws.
     */
    private lateinit var initialParameters: ReservationParameters
    /**
     * Working copy of the parameters; onAddUpsell replaces it with the upsell's service or parking
     * type, and every request builder reads it.
     */
    private lateinit var parameters: ReservationParameters

    /**
     * Customer loaded by fetchCustomerForReservation; it stays null for guests, so onAddCreditCard
     * then sends -1.
     */
    private val customerFlow = MutableStateFlow<Customer?>(null)
    private val facilityFlow = MutableStateFlow<Facility?>(null)
    /**
     * Last successful calculator response. trackPurchase and createOrUpdateReservation call
     * requireNotNull on it, so they must only run after a calculation has succeeded.
     */
    private val priceCalculationFlow = MutableStateFlow<BookingPriceCalculatorResponseModel?>(null)
    /**
     * Details of the reservation being edited; fetchCustomerForReservation reads its creditCardId
     * to preselect the card, which is why details are fetched first.
     */
    private val reservationDetailsFlow = MutableStateFlow<ReservationDetails?>(null)

    /**
     * One-shot screen actions; each is wrapped in Event so the fragment handles it once, even
     * after re-observing.
     */
    private val navigationEvents = MutableLiveData<Event<CheckoutAction>>()
    val uiActions: LiveData<Event<CheckoutAction>> = navigationEvents

    /**
     * Drives the full-screen progress indicator; showError and hideLoading turn it off.
     */
    private val loadingState = MutableLiveData<Boolean>(false)
    override val isLoading: LiveData<Boolean> = loadingState

    /**
     * True while a ban delay runs or while the saved reservation is being looked up again; exposed
     * through getIsLoadingFlow.
     */
    private val reservationProcessingState = MutableStateFlow(false)
    private val isProcessingReservation: StateFlow<Boolean> = reservationProcessingState

    /**
     * True while a price calculation, an AAA check or the inventory fetch in onAddUpsell runs.
     */
    private val calculatingState = MutableStateFlow(false)

    /**
     * Error screen visibility: showError sets it to true and retry sets it back to false.
     */
    private val _vml = MutableLiveData<Boolean>(false)
    override val isErrorVisible: LiveData<Boolean> = _vml

    /**
     * Price summary texts rebuilt from each successful calculation in recalculateSuspend.
     */
    private val calculationFlow = MutableStateFlow(SummaryState())
    private val calculationSummary: StateFlow<SummaryState> = calculationFlow

    /**
     * Despite its name, this is true while either a reservation is processing or a calculation is
     * running, and false when both are idle. DiscountSection receives it as isBusy.
     */
    private val submitEnabled: StateFlow<Boolean> =
        isProcessingReservation.combine(calculatingState) { calculating, fraudProtectorIsChecking ->
            calculating || fraudProtectorIsChecking
        }.toStateFlow(viewModelScope, false)

    /**
     * Raw error text from showError; a null value falls back to the generic error string through
     * errorMessage.
     */
    private val _vm = MutableLiveData<CharSequence?>()
    override val errorMessage: LiveData<CharSequence> = _vm.map {
        it ?: context.getString(R.string.error_generic)
    }

    /**
     * Airport inventory, loaded only by onAddUpsell and then cached; applyParkingTypeRequirements
     * reads it.
     */
    private val airportInventoryFlow = MutableStateFlow<AirportInventory?>(null)
    /**
     * Tracks whether the upsell is added, whether it shows as a dialog, and its message or dialog
     * status.
     */
    private val upsellStateFlow = MutableStateFlow(UpsellState())

    // Checkout sections
    private val contactBehavior = MutableStateFlow(
        ContactSection(
            customer = null,
            reservationDetails = null,
            isPhoneRequired = false,
            context = context,
            scope = viewModelScope,
            onAction = ::onContactAction
        )
    )
    /**
     * The vehicle picker action only forwards the given id as OpenVehicleSelection; makes, colors
     * and states begin empty until fetchVehicleData fills them.
     */
    private val vehicleBehavior = MutableStateFlow(
        VehicleSection(
            customer = null,
            reservationDetails = null,
            makes = emptyList(),
            colors = emptyList(),
            years = getYears(),
            categories = VehicleCategories.all(),
            states = emptyList(),
            context = context,
            scope = viewModelScope,
            onAction = { id: Int ->
                navigationEvents.value = Event(OpenVehicleSelection(id))
            }
        )
    )
    /**
     * Its isBusy flag follows submitEnabled, and applying an AAA number goes to
     * onApplyAaaDiscount.
     */
    private val discountBehavior = MutableStateFlow(
        DiscountSection(
            aaaEntered = MutableStateFlow(false),
            scope = viewModelScope,
            context = context,
            isBusy = submitEnabled,
            onApplyAaa = ::onApplyAaaDiscount
        )
    )
    /**
     * Card saving starts enabled; the card list stays empty until a customer is fetched.
     */
    private val paymentBehavior = MutableStateFlow(
        PaymentSection(
            saveCard = MutableStateFlow(true),
            creditCards = emptyList(),
            scope = viewModelScope,
            context = context,
            analyticsHelper = analyticsHelper,
            onAddCreditCard = ::onAddCreditCard,
            onCardNumberChanged = ::onCardNumberChanged
        )
    )

    /**
     * Starts with the default pattern and is replaced with CardMask.forNumber on each card number
     * change.
     */
    private val cardNumberMask = MutableStateFlow("[0000] [0000] [0000] [0000999999]")
    private val cardNumberMaskFlow: StateFlow<String> = cardNumberMask

    /**
     * Shows a zero amount due until the first calculation replaces dueNow.
     */
    private val receiptBehavior = MutableStateFlow(
        ReceiptSection(
            dueNow = "\$0",
            context = context,
            onAction = ::onTermsClicked
        )
    )

    /**
     * Expanding Spot Club triggers a recalculation because joinSpotClub feeds the calculator
     * request. The password actions only log analytics, and any other action is ignored.
     */
    private fun onContactAction(action: ContactAction) {
        when (action) {
            ContactAction.JoinSpotClubTermsConditions -> navigationEvents.value = Event(ShowSpotClubTerms)
            ContactAction.JoinSpotClubPrivacyPolicy -> navigationEvents.value = Event(ShowPrivacyPolicy)
            ContactAction.JoinSpotClubExpanded -> recalculate()
            ContactAction.AddEmail -> {
                val email = contactBehavior.value.addedEmail
                // Reopens the email screen with any email already added; when none exists, the
                // address is null and primary defaults to true.
                navigationEvents.value = Event(OpenAddEmail(email?.address, email?.isPrimary ?: true))
            }
            ContactAction.PasswordValid -> trackActionMessage(R.string.bf_an_val_sc_join_password_approved)
            ContactAction.PasswordInvalid -> trackActionMessage(R.string.bf_an_val_sc_join_password_invalid)
            ContactAction.PasswordEntered -> trackActionMessage(R.string.bf_an_val_sc_join_password_entered)
            else -> Unit
        }
    }

    /**
     * Called after a failed submission. It counts an attempt with the fraud protector only when
     * protection applies to this billing state, reservation and amount due.
     */
    private fun ruFraudCheck(
        form: ReservationForm, reservationId: Long, dueNow: Double
    ) {
        if (isFraudProtectionApplicableUseCase.isApplicable(form.billingState, reservationId, dueNow)) {
            fraudProtector.recordAttempt()
        }
    }

    /**
     * A guest lookup that returned details navigates with them; otherwise confirmation gets only
     * the id, with -1 as its second argument.
     */
    private fun onReservationSaved(reservationDetails: ReservationDetails?, getResId: Long) {
        val output = if (reservationDetails != null) {
            ConfirmationArgs.FromDetails(reservationDetails)
        } else {
            ConfirmationArgs.FromId(getResId, -1)
        }

        trackPurchase(getResId)
        trackSignUp()
        // Clears the booking-in-progress flag before navigating, after purchase and sign-up
        // analytics are logged.
        preferenceStorage.setBookingInProgress(false)

        navigationEvents.value = Event(ShowConfirmation(output))
    }

    /**
     * Used for signed-in customers. It looks for the saved id in the refreshed upcoming list; when
     * the list is null or lacks the id, confirmation gets the id with the customer id.
     */
    private fun onReservationUpdated(
        customerId: Int, getResId: Long,
        reservations: List<UpcomingReservation>?,
    ) {
        val myReservation = reservations?.firstOrNull { it.id == getResId }

        trackPurchase(getResId)

        // Logs an upsell only when the parking type differs from the initial one; a service-only
        // upsell does not log here.
        if (parameters.parkingTypeId != initialParameters.parkingTypeId) {
            trackUpsell(initialParameters.parkingTypeId, parameters.parkingTypeId)
        }

        val output = if (myReservation != null) {
            ConfirmationArgs.FromUpcoming(myReservation)
        } else {
            ConfirmationArgs.FromId(getResId, customerId)
        }
        trackSignUp()
        preferenceStorage.setBookingInProgress(false)
        navigationEvents.value = Event(ShowConfirmation(output))
    }

    /**
     * Example: a parking subtotal of 20 with service subtotals of 5 and 3 gives total 28; with
     * dueNow 10, dueLater is 18. Tax and points are summed the same way from parking and services.
     */
    private fun trackPurchase(getResId: Long) {
        val receipt = requireNotNull(priceCalculationFlow.value)
        val total = receipt.parkingPrice.subtotal +
            receipt.servicePrices.sumOf { it.subtotal }
        val dueLater = total - receipt.dueNow
        val points = receipt.parkingSpentPoints + receipt.serviceSpentPoints
        val totalTax = receipt.parkingPrice.taxAmount +
            receipt.servicePrices.sumOf { it.taxAmount }

        // The editing flag is true for any positive reservationId, so updates and extensions are
        // marked separately from new bookings.
        val properties = bundleOf(
            "start_date" to DateFormatter.format(parameters.startTime),
            "end_date" to DateFormatter.format(parameters.endTime),
            "currency" to "USD",
            "location" to parameters.facilityId,
            "value" to total,
            context.getString(R.string.an_param_prepaid_value) to receipt.dueNow,
            context.getString(R.string.an_param_paylater_value) to dueLater,
            context.getString(R.string.an_params_points) to points,
            "tax" to totalTax,
            "transaction_id" to getResId,
            context.getString(R.string.an_param_editing) to (parameters.reservationId > 0L)
        )

        analyticsHelper.logEvent("ecommerce_purchase", properties)
    }

    /**
     * Sends the same inputs the calculator used, plus session, prepaid flag and corporate code, to
     * a logging use case.
     */
    private fun logPriceCalculationSummary() {
        // Splits the comma list and drops blank entries, so "3,,5" becomes [3, 5]; a non-blank
        // entry that is not a number throws from toInt. A null list stays null.
        val serviceIds = parameters.serviceIds
            ?.split(",")
            ?.mapNotNull { if (it.isBlank()) null else it.toInt() }
        val summary = CalculatorSummary(
            parameters.sessionId,
            parameters.isPrepaid,
            parameters.serviceId,
            parameters.isServiceSelected,
            contactBehavior.value.joinSpotClub.value,
            parameters.facilityId,
            parameters.parkingTypeId,
            parameters.startTime,
            parameters.endTime,
            emptyList(),
            serviceIds,
            resolvePoints(),
            parameters.reservationId,
            parameters.isBookNow,
            parameters.promoCode,
            discountBehavior.value.aaaMemberNumber.text,
            discountBehavior.value.aaaPostalCode.text,
            parameters.corporateCode
        )

        // Launched without waiting, so logging does not delay the summary update.
        viewModelScope.launch {
            logCalculatorSummaryUseCase.execute(summary)
        }
    }

    /**
     * Logs the message under the reservation summary view name.
     */
    private fun trackActionMessage(messageResId: Int) {
        val message = context.getString(messageResId)
        val view = context.getString(R.string.bf_an_val_reservation_summary)
        analyticsHelper.logAction(message, view)
    }

    /**
     * The replaced value goes to the destination parameter and the old value to the source
     * parameter.
     */
    private fun trackUpsell(old: Int, replaced: Int) {
        val eventName = context.getString(R.string.an_ev_reservation_upsell)
        analyticsHelper.logEvent(
            eventName,
            bundleOf(
                context.getString(R.string.an_param_upsell_dest) to replaced,
                context.getString(R.string.an_param_upsell_source) to old
            )
        )
    }

    /**
     * Logs a sign-up only when the Spot Club join switch is on at the time of purchase.
     */
    private fun trackSignUp() {
        if (contactBehavior.value.joinSpotClub.value) {
            val properties = bundleOf(
                context.getString(R.string.an_param_category) to context
                    .getString(R.string.an_val_category_signup_join_spot_club)
            )
            val eventName = context.getString(R.string.an_ev_reservation_sign_up)
            analyticsHelper.logEvent(eventName, properties)
        }
    }

    /**
     * selectedServiceIds is a one-item list holding serviceId when a service is selected, and null
     * otherwise. The AAA fields are read live from the discount section.
     */
    private fun buildCalculatorRequest(): CalculatorRequest {
        return CalculatorRequest(
            serviceId = parameters.serviceId,
            isServiceSelected = parameters.isServiceSelected,
            joinSpotClub = contactBehavior.value.joinSpotClub.value,
            facilityId = parameters.facilityId,
            parkingTypeId = parameters.parkingTypeId,
            startTime = parameters.startTime,
            endTime = parameters.endTime,
            selectedServiceIds = parameters.takeIf { it.isServiceSelected }?.let { listOf(it.serviceId) },
            serviceIds = parameters.serviceIds,
            customerId = resolvePoints(),
            reservationId = parameters.reservationId,
            isBookNow = parameters.isBookNow,
            promoCode = parameters.promoCode,
            aaaMemberNumber = discountBehavior.value.aaaMemberNumber.text,
            aaaPostalCode = discountBehavior.value.aaaPostalCode.text
        )
    }

    /**
     * Collects form values from every active section and then either runs the ban path or submits.
     */
    private fun makeReservation() {
        val form = ReservationForm()
        // Sections fill the form in getPricedItems order: contact, vehicle, discount, payment,
        // receipt.
        getPricedItems().forEach { it.fillForm(form) }

        // The ban path runs only when protection applies and the protector reports blocked; a
        // missing price counts as 0.0 due.
        if (isFraudProtectionApplicableUseCase.isApplicable(
                form.billingState,
                parameters.reservationId,
                priceCalculationFlow.value?.dueNow ?: 0.0
            ) && fraudProtector.isBlocked()
        ) {
            handleMakeReservationBan(form.cardNumber)
        } else {
            submitReservation(form)
        }
    }

    /**
     * Chooses the request by type: an extension uses the extend use case, a positive reservationId
     * an update, and anything else a new reservation. token is null when no payment was required.
     */
    private suspend fun createOrUpdateReservation(form: ReservationForm, token: String? = null) {
        val reservationId = parameters.reservationId
        val sessionId = parameters.sessionId
        val endTime = parameters.endTime
        val price = requireNotNull(priceCalculationFlow.value)
        val upsellState = requireNotNull(upsellStateFlow.value)
        // Compared against the initial service so the request can tell whether the service changed
        // since the screen opened.
        val serviceChanged = initialParameters.serviceId != parameters.serviceId

        val request = if (parameters.isExtension) {
            extendReservationUseCase.execute(
                resolvePoints(),
                reservationId,
                form.toExtendReservationRequest(
                    token, resolvePoints(), sessionId, endTime, parameters.corporateCode
                )
            )
        } else if (reservationId > 0L) {
            // The customer id is passed only when positive; a guest with id 0 or below sends null.
            updateReservationUseCase.execute(
                reservationId,
                form.toReservationRequest(
                    parameters, token, price, upsellState.isAdded, serviceChanged,
                    resolvePoints().takeIf { it > 0 }
                )
            )
        } else {
            createReservationUseCase.execute(
                form.toReservationRequest(
                    parameters, token, price, upsellState.isAdded, serviceChanged,
                    resolvePoints().takeIf { it > 0 }
                )
            )
        }

        // On success the reservation is looked up again using the form's last name for the guest
        // path. Loading results are ignored.
        request.collect { result ->
            when (result) {
                is Result.Success -> fetchReservationDetails(result.data, form.lastName)
                is Result.Error -> {
                    // Counts a fraud attempt before the message is shown, so repeated failures can
                    // lead to isBlocked on a later submission.
                    ruFraudCheck(form, reservationId, price.dueNow)
                    hideLoading()
                    showMessage(result.exception.message)
                }
                else -> Unit
            }
        }
    }

    /**
     * Hides the progress indicator and shows the error screen; setIfDifferent avoids re-emitting
     * equal values.
     */
    private fun showError(error: CharSequence?) {
        hideLoading()
        _vml.setIfDifferent(true)
        _vm.setIfDifferent(error)
    }

    /**
     * Queries inventory for the airport, dates, reservation, promo code, prepaid flag and
     * corporate code in the working parameters.
     */
    private suspend fun fetchAirportInventory(): Result<AirportInventory> {
        return airportInventoryUseCase.execute(
            parameters.airportId,
            parameters.startTime,
            parameters.endTime,
            parameters.reservationId,
            parameters.promoCode,
            parameters.isPrepaid,
            parameters.corporateCode
        )
    }

    /**
     * Emits the details and pushes them into the contact, vehicle and receipt sections; discount
     * and payment sections are not given them.
     */
    private suspend fun updateReservationDetails(details: ReservationDetails?) {
        reservationDetailsFlow.emit(details)
        contactBehavior.update { it.copy(reservationDetails = details) }
        vehicleBehavior.update { it.copy(reservationDetails = details) }
        receiptBehavior.update { it.copy(reservationDetails = details) }
    }

    /**
     * Finds the selected parking type in the cached inventory by facility id and then parking type
     * id. If the inventory is not loaded or either id is missing, both flags become false.
     */
    private fun applyParkingTypeRequirements() {
        val parkingType = airportInventoryFlow.value?.facilities
            ?.firstOrNull { it.facilityId == parameters.facilityId }
            ?.parkingTypes
            ?.firstOrNull { it.id == parameters.parkingTypeId }

        vehicleBehavior.update {
            // Example: a parking type with isVehicleRequired true and isPhoneRequired false makes
            // the vehicle section required and the phone optional.
            it.copy(isVehicleRequired = parkingType != null && parkingType.isVehicleRequired)
        }
        contactBehavior.update {
            it.copy(isPhoneRequired = parkingType != null && parkingType.isPhoneRequired)
        }
    }

    // Expands every section and validates its fields; only the first invalid section stays expanded.
    private fun validateSections(): ValidationResult {
        // Remembers each active section's expanded state before validation forces all of them
        // open.
        val expandedStates = getPricedItems().associateWith { it.isExpanded.value }

        val sections = getPricedItems()
        // Every section is expanded and every field validated, so errors appear even in sections
        // the user never opened.
        sections.forEach { section ->
            section.isExpanded.tryEmit(true)
            section.fields.forEach { it.validate() }
        }

        // A section counts as invalid only when one of its visible fields is invalid; hidden
        // fields are ignored.
        val invalidSections = sections.filter { section ->
            section.fields.any { it.isVisible.value && !it.isValid.value }
        }
        // Pairs the first invalid section with its first visible invalid field; it stays null when
        // every section passes.
        val firstInvalid = invalidSections.firstNotNullOfOrNull { section ->
            section to section.fields.firstOrNull { it.isVisible.value && !it.isValid.value }
        }

        // Valid sections go back to their remembered state, while every invalid section remains
        // expanded.
        for (section in getPricedItems() subtract invalidSections.toSet()) {
            expandedStates[section]?.let { section.isExpanded.tryEmit(it) }
        }

        firstInvalid?.first?.isExpanded?.tryEmit(true)

        // Valid only when no invalid section was found; the field is used to scroll to the first
        // error.
        return ValidationResult(firstInvalid == null, firstInvalid?.second)
    }

    /**
     * Starts at the current calendar year and counts down to 1970 inclusive, so the newest year
     * comes first.
     */
    private fun getYears(): List<Int> {
        return (Calendar.getInstance().get(Calendar.YEAR) downTo 1970).toList()
    }

    /**
     * Uses the stored customer id when signed in, and otherwise the id given in the parameters,
     * which may be 0 or below for a guest.
     */
    private fun resolvePoints(): Int {
        return if (preferenceStorage.isSignedIn) preferenceStorage.customerId else parameters.customerId
    }

    /**
     * Rebuilt from the current flow values on each call, so it reflects the latest copies;
     * inactive sections are dropped, and the fixed order sets form filling and first-error order.
     */
    private fun getPricedItems(): List<CheckoutSection> {
        return listOf<StateFlow<CheckoutSection>>(
            contactBehavior, vehicleBehavior, discountBehavior,
            paymentBehavior, receiptBehavior
        )
            .map { it.value }
            .filter { it.isActive }
    }

    /**
     * Links open policy screens; CompleteReservation runs validation and submission.
     */
    private fun onTermsClicked(term: ReceiptAction) {
        when (term) {
            ReceiptAction.TermsCondition -> navigationEvents.value = Event(ShowTermsAndConditions)
            ReceiptAction.PrivacyPolicy -> navigationEvents.value = Event(ShowPrivacyPolicy)
            ReceiptAction.ReservationPolicy -> navigationEvents.value = Event(ShowReservationPolicy)

            ReceiptAction.CompleteReservation -> {
                navigationEvents.value = Event(ClearFocus)

                // Validation runs before the AAA check, so sections are expanded and marked even
                // when the AAA message wins.
                val validation = validateSections()

                val discount = discountBehavior.value
                // When the discount section is active and its aaaEntered flag is set,
                // AaaNotApplied is shown instead of submitting, whatever the validation result.
                if (discount.isActive && discount.aaaEntered.value) {
                    navigationEvents.value = Event(AaaNotApplied)
                } else if (!validation.isValid) {
                    navigationEvents.value = Event(ScrollToField(validation.firstInvalidField))
                } else {
                    makeReservation()
                }
            }
            else -> Unit
        }
    }

    /**
     * Marks calculation busy, loads inventory if it is not cached, swaps in the upsell's service
     * or parking type, and recalculates.
     */
    fun onAddUpsell() {
        calculatingState.tryEmit(true)

        viewModelScope.launch {
            // Inventory is fetched once; after a failure the upsell still applies, but
            // applyParkingTypeRequirements then finds no parking type and clears both
            // requirements.
            if (airportInventoryFlow.value == null) {
                when (val result = fetchAirportInventory()) {
                    is Result.Error -> calculatingState.tryEmit(false)
                    is Result.Success -> {
                        calculatingState.tryEmit(false)
                        airportInventoryFlow.tryEmit(result.data)
                    }
                    else -> Unit
                }
            }

            upsellStateFlow.update { it.copy(isAdded = true) }

            val upsell = parameters.upsell
            if (upsell != null) {
                // An upsell with a serviceId changes only the service; otherwise only the parking
                // type changes.
                parameters = if (upsell.serviceId != null) {
                    parameters.copy(serviceId = upsell.serviceId)
                } else {
                    parameters.copy(parkingTypeId = upsell.parkingTypeId)
                }
                analyticsHelper.logAction("true", context.getString(R.string.an_ct_upsell_enabled))
            }

            // Requirements are applied before recalculating so the sections match the new parking
            // type.
            applyParkingTypeRequirements()
            recalculate()
        }
    }

    /**
     * The new card replaces any cached selection, and the section and cache both keep it as the
     * added card.
     */
    fun onCreditCardSelected(creditCard: CreditCard) {
        CheckoutCache.instance().selectedCreditCard = null
        paymentBehavior.update { currentPayment ->
            currentPayment.copy(addedCreditCard = creditCard)
        }
        CheckoutCache.instance().addedCreditCard = creditCard
    }

    fun onEmailAdded(email: String?, isPrimary: Boolean) {
        // Null or empty addresses are ignored and nothing changes.
        if (email.isNullOrEmpty()) return
        CheckoutCache.instance().selectedEmail = null
        // An id of -1 marks the email as new rather than stored.
        val addedEmail = Email(-1L, email, isPrimary, false)
        contactBehavior.update { currentContact ->
            currentContact.copy(addedEmail = addedEmail)
        }
        CheckoutCache.instance().addedEmail = addedEmail
    }

    /**
     * The title joins the facility name and the parking type name from the last price response
     * with " - ".
     */
    fun onAddToCalendarClicked() {
        navigationEvents.value = Event(
            AddToCalendar(
                calculationSummary.value.details,
                parameters.facilityId,
                "${facilityFlow.value?.name} - ${priceCalculationFlow.value?.parkingPrice?.parkingTypeName}",
                parameters.startTime,
                parameters.endTime
            )
        )
    }

    /**
     * Puts back a copy of the initial parameters, which reverts both the service and the parking
     * type before recalculating.
     */
    fun onRemoveUpsell() {
        upsellStateFlow.update { it.copy(isAdded = false) }
        parameters = initialParameters.copy()
        applyParkingTypeRequirements()
        recalculate()
        analyticsHelper.logAction("false", context.getString(R.string.an_ct_upsell_enabled))
    }

    /**
     * A null selection is ignored; otherwise the vehicle becomes the added one in the section and
     * the cache, and any cached selection is cleared.
     */
    fun onVehicleSelected(selection: VehicleSelection?) {
        selection ?: return

        CheckoutCache.instance().selectedVehicle = null
        vehicleBehavior.update { currentVehicle ->
            currentVehicle.copy(addedVehicle = selection.vehicle)
        }
        CheckoutCache.instance().addedVehicle = selection.vehicle
    }

    /**
     * Copies the current field values into the shared CheckoutCache so the form can be refilled
     * later.
     */
    fun saveFormState() {
        val cache = CheckoutCache.instance()

        val contact = contactBehavior.value
        // Picker selections are saved only while the field is visible; a hidden picker leaves its
        // earlier cached value untouched.
        if (contact.emailField.isVisible.value) {
            cache.selectedEmail = contact.emailField.selection
        }
        cache.firstName = contact.firstName.text
        cache.lastName = contact.lastName.text
        cache.phoneNumber = contact.phoneNumber.text
        cache.companyName = contact.companyName.text
        // toBoolean gives true only for the text "true" in any letter case; every other text gives
        // false.
        cache.textOptIn = contact.textOptIn.text.toBoolean()
        cache.password = contact.password.text
        cache.joinSpotClub = contact.joinSpotClub.value

        val discount = discountBehavior.value
        cache.aaaMemberNumber = discount.aaaMemberNumber.text
        cache.aaaPostalCode = discount.aaaPostalCode.text

        val payment = paymentBehavior.value
        if (payment.creditCardField.isVisible.value) {
            cache.selectedCreditCard = payment.creditCardField.selection
        }
        cache.securityCode = payment.securityCode.text

        val vehicle = vehicleBehavior.value
        if (vehicle.vehicleField.isVisible.value) {
            cache.selectedVehicle = vehicle.vehicleField.selection
        }
        if (vehicle.makeField.isVisible.value) {
            cache.make = vehicle.makeField.selection
        }
        if (vehicle.colorField.isVisible.value) {
            cache.color = vehicle.colorField.selection
        }
        cache.model = vehicle.model.text
        if (vehicle.yearField.isVisible.value) {
            cache.year = vehicle.yearField.selection
        }
        if (vehicle.stateField.isVisible.value) {
            cache.state = vehicle.stateField.selection
        }
        if (vehicle.categoryField.isVisible.value) {
            cache.category = vehicle.categoryField.selection
        }

        cache.termsAccepted = receiptBehavior.value.termsAccepted.value
    }

    /**
     * Runs once per ViewModel unless force is true, so a recreated fragment does not reload
     * everything. Both parameter fields are set before any fetch reads them.
     */
    fun setParameters(contactInfoParams: ReservationParameters, force: Boolean = false) {
        if (::initialParameters.isInitialized && !force) return

        loadingState.setIfDifferent(true)
        parameters = contactInfoParams.copy()
        initialParameters = contactInfoParams.copy()

        // Spot Club joining is shown only when the parameters allow it, no customer id is stored
        // (0 or below) and this is a new reservation.
        contactBehavior.update {
            it.copy(
                isPhoneRequired = contactInfoParams.isPhoneRequired,
                isJoinSpotClubVisible = contactInfoParams.canJoinSpotClub &&
                    preferenceStorage.customerId <= 0 &&
                    contactInfoParams.reservationId <= 0L
            )
        }
        vehicleBehavior.update {
            it.copy(isVehicleRequired = contactInfoParams.isVehicleRequired)
        }
        discountBehavior.update {
            // The AAA entry is disabled for facilities that FacilityFeatures does not list as
            // supporting it.
            it.copy(isAaaDisabled = !FacilityFeatures.supportsAaa(contactInfoParams.facilityId))
        }
        upsellStateFlow.update {
            it.copy(showAsDialog = parameters.upsell?.showAsDialog == true)
        }
        // Loading was switched on above and is switched off at the end of fetchInitialData or by
        // showError.
        fetchInitialData()
    }

    /**
     * Clears the fraud protector's state when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        fraudProtector.clear()
    }

    /**
     * Hides the error screen and reruns the same chain as fetchInitialData, again stopping at the
     * first failing step.
     */
    override fun retry() {
        _vml.setIfDifferent(false)
        viewModelScope.launch {
            showLoading()

            fetchReservationDetails()
            fetchVehicleData()
            fetchCustomerForReservation()
            fetchUpsellMessage()
            fetchFacility()
            recalculateSuspend(true)

            hideLoading()
        }
    }

    /**
     * Logs the blocked card number, or an empty string when there is none, then waits a random
     * 10000 to 14999 ms before showing the generic error; submit stays busy during the wait.
     */
    private fun handleMakeReservationBan(cardNumber: String?) {
        viewModelScope.launch {
            reservationProcessingState.tryEmit(true)
            logCreditCardAttackUseCase.execute(cardNumber ?: "").awaitValue()
            // Random pause before the failure is reported
            delay(Random.nextLong(10000L, 15000L))
            reservationProcessingState.tryEmit(false)
            navigationEvents.value = Event(ShowMessage(context.getString(R.string.error_generic)))
        }
    }

    private fun hideLoading() {
        loadingState.setIfDifferent(false)
    }

    /**
     * Passes the loaded customer's id as an Int, or -1 when no customer is loaded.
     */
    private fun onAddCreditCard() {
        navigationEvents.value = Event(AddCreditCard(customerFlow.value?.id?.toInt() ?: -1))
    }

    /**
     * Anything other than data equal to true, including null data, counts as invalid. The price is
     * recalculated only for a valid number.
     */
    private fun onApplyAaaDiscount(member: String, email: String) {
        viewModelScope.launch {
            calculatingState.tryEmit(true)
            val valid = validateAaaUseCase.execute(member, email).data == true
            discountBehavior.value.setAaaValid(valid)
            if (valid) {
                recalculate()
            }
            calculatingState.tryEmit(false)
            val message =
                if (valid) R.string.bf_an_val_aaa_approved else R.string.bf_an_val_aaa_invalid
            trackActionMessage(message)
        }
    }

    /**
     * Updates the input mask for each new card number so the field formats to that card's pattern.
     */
    private fun onCardNumberChanged(cardNumber: String) {
        cardNumberMask.tryEmit(CardMask.forNumber(cardNumber))
    }

    /**
     * Fire-and-forget version for user actions; errors only clear the busy flag and do not show
     * the error screen.
     */
    private fun recalculate() {
        viewModelScope.launch {
            recalculateSuspend()
        }
    }

    /**
     * With force true, a failed calculation shows the error screen and cancels this scope, which
     * throws to the caller and stops the rest of the fetch chain. Without force, a failure only
     * clears the busy flag.
     */
    private suspend fun recalculateSuspend(force: Boolean = false): Any = coroutineScope {
        calculatingState.tryEmit(true)
        when (val result = calculatorUseCase.execute(buildCalculatorRequest()).awaitValue()) {
            is Result.Error -> if (force) {
                showError(result.exception.message)
                cancel()
            } else {
                calculatingState.tryEmit(false)
            }
            is Result.Success -> {
                calculatingState.tryEmit(false)
                // Receipt notes are joined with <br> into one HTML-style string.
                receiptBehavior.update {
                    it.copy(
                        dueNow = result.data.dueNow.formatAsCurrency(),
                        receiptNotes = result.data.receiptNotes.joinToString("<br>")
                    )
                }
                val price = result.data
                priceCalculationFlow.tryEmit(result.data)
                val points = price.parkingSpentPoints + price.serviceSpentPoints
                // Paid in full when nothing is due or all of the total is due now: dueNow 0 or
                // dueNow 28 of 28 gives true, while 10 of 28 gives false.
                calculationFlow.update { summary ->
                    val isPaidInFull = price.dueNow <= 0.0 || price.dueNow == price.totalPrice
                    val totalText = PriceTextFormatter.totalText(context, points, price.totalPrice)
                    val dueNowText = PriceTextFormatter.dueNowText(context, price.dueNow)
                    summary.copy(
                        isPaidInFull,
                        totalText,
                        PriceTextFormatter.breakdownText(context, points, price.dueNow, price.totalPrice),
                        dueNowText,
                        price.receiptText
                    )
                }
                // Payment fields are required only when a positive amount is due, and
                // submitReservation uses this flag to decide whether to get a card token.
                paymentBehavior.update {
                    it.copy(isPaymentRequired = result.data.dueNow > 0.0)
                }
                // Logged after every successful calculation, including the first one from
                // fetchInitialData.
                logPriceCalculationSummary()
            }
            else -> df.a_2.a.a("Illegal state $result")
        }
    }

    private fun showMessage(message: String?) {
        navigationEvents.value = Event(ShowMessage(message))
    }

    private fun showLoading() {
        loadingState.setIfDifferent(true)
    }

    /**
     * When payment is required, the form is tokenized first; a token error shows the error screen
     * and nothing is submitted. With no payment due, the reservation is sent without a token.
     */
    private fun submitReservation(form: ReservationForm) {
        viewModelScope.launch {
            showLoading()
            if (paymentBehavior.value.isPaymentRequired) {
                when (val token = payeezyUseCase.execute(form)) {
                    is Result.Success -> createOrUpdateReservation(form, token.data)
                    is Result.Error -> showError(token.exception.message)
                    else -> Unit
                }
            } else {
                createOrUpdateReservation(form)
            }
        }
    }

    /**
     * Skipped for ids of 0 or below. On success the customer fills the payment, vehicle, contact
     * and discount sections; on error the chain is stopped.
     */
    private suspend fun fetchCustomerForReservation() {
        coroutineScope {
            val customerId = resolvePoints()
            if (customerId <= 0) return@coroutineScope

            when (val result = fetchCustomerForReservationUseCase.execute(customerId)) {
                is Result.Error -> {
                    showError(result.exception.message)
                    cancel()
                }
                is Result.Success -> {
                    // The default card is the one whose id matches the edited reservation's
                    // creditCardId; with no details or no match it is null.
                    val creditCardId = reservationDetailsFlow.value?.creditCardId
                    paymentBehavior.update { payment ->
                        payment.copy(
                            creditCards = result.data.creditCards,
                            defaultCreditCard = result.data.creditCards.firstOrNull {
                                creditCardId != null && it.id == creditCardId.toInt()
                            }
                        )
                    }
                    vehicleBehavior.update {
                        it.copy(customer = result.data, vehicles = result.data.vehicles)
                    }
                    contactBehavior.update {
                        it.copy(customer = result.data, emails = result.data.emails)
                    }
                    discountBehavior.update { it.copy(customer = result.data) }
                    customerFlow.emit(result.data)
                }
                is Result.Loading -> Unit
            }
        }
    }

    /**
     * Stores the facility on success; on error it shows the error screen and cancels, stopping
     * later chain steps.
     */
    private suspend fun fetchFacility(): Any = coroutineScope {
        val resource = facilityUseCase.execute(parameters.facilityId)
        if (resource.isError) {
            showError(resource.message)
            cancel()
            Unit
        } else if (resource.isSuccess) {
            facilityFlow.tryEmit(resource.data)
        } else {
            Unit
        }
    }

    /**
     * The order matters: details come before the customer because the default card comes from
     * them, and the price comes last with force set so a calculator failure shows the error
     * screen. Any step that cancels skips the later ones.
     */
    private fun fetchInitialData() {
        viewModelScope.launch {
            fetchReservationDetails()
            fetchVehicleData()
            fetchCustomerForReservation()
            fetchUpsellMessage()
            fetchFacility()
            recalculateSuspend(true)
            hideLoading()
        }
    }

    /**
     * Loads the reservation being edited. Only a negative id skips the lookup, so 0 is still
     * requested. Data wins over an error flag; an error alone stops the chain.
     */
    private suspend fun fetchReservationDetails() {
        coroutineScope {
            if (parameters.reservationId < 0L) return@coroutineScope

            val resource = reservationDetailsUseCase.execute(parameters.reservationId to true)
            if (resource.hasData) {
                updateReservationDetails(resource.data)
            } else if (resource.isError) {
                showError(resource.message)
                cancel()
            }
        }
    }

    /**
     * Runs after a successful save. Guests are found by id and last name; signed-in customers get
     * a refreshed upcoming list, and each path leads to confirmation on success or error.
     */
    private fun fetchReservationDetails(
        getResId: Long,
        lastName: String?
    ) {
        viewModelScope.launch {
            val customerId = resolvePoints()

            // Without a customer the reservation is looked up as a guest
            if (customerId <= 0) {
                // A missing last name is sent as an empty string.
                val resource = guestReservationUseCase.execute(
                    getResId.toString(),
                    lastName ?: "",
                    true
                ).awaitResource()
                // A loading result keeps processing busy and navigates nowhere; an error still
                // navigates with the id alone.
                if (resource.isLoading) {
                    reservationProcessingState.tryEmit(true)
                } else if (resource.isSuccess) {
                    reservationProcessingState.tryEmit(false)
                    onReservationSaved(resource.data, getResId)
                } else if (resource.isError) {
                    reservationProcessingState.tryEmit(false)
                    onReservationSaved(null, getResId)
                }
                return@launch
            }

            // For customers a loading result leaves processing true and returns without
            // navigating.
            val resource = upcomingReservationsUseCase.execute(UpcomingReservationsRequest(true))
            if (resource.isLoading) {
                reservationProcessingState.tryEmit(true)
                return@launch
            }
            if (resource.isSuccess) {
                reservationProcessingState.tryEmit(false)
                onReservationUpdated(customerId, getResId, resource.data)
            } else if (resource.isError) {
                reservationProcessingState.tryEmit(false)
                onReservationUpdated(customerId, getResId, null)
            }
        }
    }

    /**
     * Skipped once a message exists or the dialog has been shown, and when the parameters have no
     * upsell. Otherwise the result is shown either as a dialog event or as a stored message.
     */
    private suspend fun fetchUpsellMessage() {
        coroutineScope {
            val state = requireNotNull(upsellStateFlow.value)
            if (state.message != null || state.isDialogShown) return@coroutineScope

            val upsell = parameters.upsell ?: return@coroutineScope

            when (val result = upsellUseCase.execute(upsell)) {
                is Result.Error -> {
                    showError(result.exception.message)
                    cancel()
                }
                is Result.Success -> {
                    if (upsellStateFlow.value.showAsDialog) {
                        navigationEvents.value = Event(ShowUpsell(result.data))
                        // Marking the dialog as shown stops retry from showing it again.
                        upsellStateFlow.update { it.copy(isDialogShown = true) }
                    } else {
                        upsellStateFlow.update { it.copy(message = result.data) }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Runs only when both the parameters and the section require a vehicle, and only refetches
     * lists that are still empty.
     */
    private suspend fun fetchVehicleData() {
        coroutineScope {
            if (!parameters.isVehicleRequired || !vehicleBehavior.value.isVehicleRequired) {
                return@coroutineScope
            }

            // The needed requests start together with async and are awaited afterwards, so they
            // run in parallel.
            val makesRequest = if (vehicleBehavior.value.makes.isEmpty()) {
                async { makesUseCase.execute() }
            } else null
            val colorsRequest = if (vehicleBehavior.value.colors.isEmpty()) {
                async { colorsUseCase.execute() }
            } else null
            val statesRequest = if (vehicleBehavior.value.states.isEmpty()) {
                async { statesUseCase.execute() }
            } else null

            val makes = makesRequest?.await()
            val colors = colorsRequest?.await()
            val states = statesRequest?.await()

            if (makes != null) {
                // cancel does not stop the lines after it, so the remaining lists are still
                // checked before the scope throws to the caller.
                if (makes.isError) {
                    showError(makes.message)
                    cancel()
                } else {
                    vehicleBehavior.update {
                        // Makes and colors are sorted by name; states keep their given order.
                        // Success with null data throws from requireNotNull.
                        it.copy(makes = requireNotNull(makes.data?.sortedBy { make -> make.name }))
                    }
                }
            }
            if (colors != null) {
                if (colors.isError) {
                    showError(colors.message)
                    cancel()
                } else {
                    vehicleBehavior.update {
                        it.copy(colors = requireNotNull(colors.data?.sortedBy { color -> color.name }))
                    }
                }
            }
            if (states != null) {
                if (states.isError) {
                    showError(states.message)
                    cancel()
                } else {
                    vehicleBehavior.update {
                        it.copy(states = requireNotNull(states.data))
                    }
                }
            }
        }
    }

    /**
     * True means busy, not ready to submit, as built in submitEnabled.
     */
    fun getSubmitEnabledFlow(): StateFlow<Boolean> {
        return submitEnabled
    }

    /**
     * These getters hand out the mutable section flows themselves, so the fragment shares the
     * exact instances this class updates.
     */
    fun getDiscountInfoFlow(): MutableStateFlow<DiscountSection> {
        return discountBehavior
    }

    /**
     * Returns the reservation processing state, not the full-screen loading state.
     */
    fun getIsLoadingFlow(): StateFlow<Boolean> {
        return isProcessingReservation
    }

    fun getReceiptInfoFlow(): MutableStateFlow<ReceiptSection> {
        return receiptBehavior
    }

    fun getContactInfoFlow(): MutableStateFlow<ContactSection> {
        return contactBehavior
    }

    fun getCardNumberMaskFlow(): StateFlow<String> {
        return cardNumberMaskFlow
    }

    fun getPaymentInfoFlow(): MutableStateFlow<PaymentSection> {
        return paymentBehavior
    }

    fun getSummaryFlow(): StateFlow<SummaryState> {
        return calculationSummary
    }

    fun getRequiredUpgradeState(): MutableStateFlow<UpsellState> {
        return upsellStateFlow
    }

    fun getVehicleInfoFlow(): MutableStateFlow<VehicleSection> {
        return vehicleBehavior
    }
}
