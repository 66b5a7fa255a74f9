/*
 * Drives the checkout screen for creating, changing or extending a parking reservation.
 * initialize() stores the incoming parameters and starts a fixed sequence that loads the
 * reservation, vehicle options, customer, upsell, facility and airport inventory, then prices the
 * booking. Each form section is a state object whose callbacks call back into this view model.
 * Their values feed the price request and, on submit, a ConfirmationSectionData that is sent down
 * a create, update or extend path. A failed load posts an error that the benefits contract
 * exposes, and performAction() re-runs the same sequence. Navigation goes out as one-shot Event
 * values on a single LiveData.
 */
package app.checkout

import airport.ui.AirportInventory
import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.airport.ui.BenefitsViewModelContract
import app.analytics.AnalyticsLogger
import app.booking.ContactInfoParams
import app.checkout.request.buildExtensionRequest
import app.checkout.request.buildReservationRequest
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event
import app.coupons2.CreditCard
import app.coupons2.CustomerForReservation
import app.coupons2.EmailAddress
import app.coupons2.Facility
import app.coupons2.Reservation
import app.coupons2.ReservationDetails
import app.coupons2.UpsellMessage
import app.coupons2.Vehicle
import app.airport2.FacilityInventory
import state.toStateFlow
import app.util.awaitResult
import app.util.awaitValue
import app.util.setIfChanged
import app.extensions.toCurrencyString
import app.airport2.FacilityParamsLoader
import app.airport2.TpsFetcher
import app.fraud.CreditCardAttackLogger
import app.fraud.FraudProtectionApplicability
import app.fraud.FraudProtector
import app.vehicle.add.AddedVehicle
import app.geofence.GeoStatusUseCase
import app.helpers.AaaAvailability
import app.helpers.CreditCardFormatter
import app.helpers.Countries
import app.helpers.DateUtils
import app.logging.Logger
import app.login.LiveDataFactory
import app.payment.PaymentRepository
import app.reservation.CreateReservation
import app.reservation.CreateReservationUseCase
import app.reservation.ExtendReservation
import app.reservation.FindReservation
import app.reservation.GetCustomerForReservation
import app.reservation.PriceCalculationParams
import app.reservation.PriceCalculationUseCase
import app.reservation.ReservationLookupUseCase
import app.reservation.ReservationLookupUseCase2
import app.reservation.UpcomingReservationsParams
import app.reservation.UpcomingReservationsViewModel
import app.reservation.UpdateReservation
import app.session.PreferenceStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import app.summary.CalculatorSummary
import app.summary.CalculatorSummaryLogger
import app.util.AmountFormatter
import app.util.ReservationCounter
import app.flags.RepoAltFlagMapper
import app.flags.RepoFlagMapper
import com.selnofen.tpscustomer.R
import app.util.StringUtils
import com.selnofen.tpscustomer.api.bookingresponses.BookingPriceCalculatorResponseModel
import com.selnofen.tpscustomer.ui.makereservation.ReservationResult
import java.util.Calendar
import kotlin.random.Random
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every method that reads parameters or initialParameters assumes initialize() has already run,
 * because both are lateinit.
 */
@HiltViewModel
class ReservationViewModel @Inject constructor(
    private val makesUseCase: RepoFlagMapper,
    private val colorsUseCase: RepoAltFlagMapper,
    private val statesUseCase: GeoStatusUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val calculatorUseCase: PriceCalculationUseCase,
    private val createReservationUseCase: CreateReservation,
    private val updateReservationUseCase: CreateReservationUseCase,
    private val extendReservationUseCase: ExtendReservation,
    private val upcomingReservationsUseCase: UpcomingReservationsViewModel,
    private val guestReservationUseCase: FindReservation,
    private val tokenizeCardUseCase: PaymentRepository,
    private val upsellUseCase: UpdateReservation,
    private val airportInventoryUseCase: TpsFetcher,
    private val facilityUseCase: FacilityParamsLoader,
    private val validateAaaUseCase: ReservationLookupUseCase2,
    private val logCalculatorSummaryUseCase: CalculatorSummaryLogger,
    private val analyticsHelper: AnalyticsLogger,
    private val reservationDetailsUseCase: ReservationLookupUseCase,
    private val fetchCustomerForReservationUseCase: GetCustomerForReservation,
    private val loginUseCase: LiveDataFactory,
    private val fraudProtector: FraudProtector,
    private val isFraudProtectionApplicableUseCase: FraudProtectionApplicability,
    private val logCreditCardAttackUseCase: CreditCardAttackLogger,
    @ApplicationContext private val context: Context,
) : ViewModel(), BenefitsViewModelContract {

    // Snapshot of the launch parameters. It is used to detect a changed service or parking type
    // and to undo upsell changes in resetForm().
    private lateinit var initialParameters: ContactInfoParams
    // Working copy of the parameters. acceptUpsell() and resetForm() replace it, and every price
    // request, submission and analytics event reads it.
    private lateinit var parameters: ContactInfoParams
    // Set only after loadCustomer() succeeds. It stays null for guests because that load is
    // skipped for ids of zero or below.
    private val customer = MutableStateFlow<CustomerForReservation?>(null)
    private val facility = MutableStateFlow<Facility?>(null)
    // Latest successful price quote. Submitting and logging the purchase call requireNotNull on
    // it, so both need at least one successful calculation first.
    private val priceQuote = MutableStateFlow<BookingPriceCalculatorResponseModel?>(null)
    // Details of the reservation being edited. loadCustomer() uses them to preselect the last used
    // card, and requiresCardTokenization() uses them to find the parking type.
    private val reservation = MutableStateFlow<ReservationDetails?>(null)
    // One channel for all navigation, dialogs and messages. Each value is wrapped in Event so the
    // screen consumes it once.
    private val navigationEvents = MutableLiveData<Event<*>>()
    val observableNavigationEvents: LiveData<Event<*>> = navigationEvents
    // Full-screen progress flag. initialize() and retry() raise it, and the end of the load
    // sequence or any posted error clears it.
    private val showProgress = MutableLiveData(false)
    private val progressStatus: LiveData<Boolean> = showProgress
    // Raised while a reservation call or the post-booking lookup is running. It also stays raised
    // during the delayed fraud path.
    private val isLoadingPrice = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = isLoadingPrice
    // Raised while a price calculation, AAA validation or inventory load is in progress.
    private val isSaving = MutableStateFlow(false)
    // Set to true when an error is posted and cleared by retry(). It backs visibleLiveData, so the
    // retry control shows only after a failure.
    private val isBusy = MutableLiveData(false)
    private val bookingStatus: LiveData<Boolean> = isBusy
    private val priceSummaryState = MutableStateFlow(PriceSummary())
    val priceSummary: StateFlow<PriceSummary> = priceSummaryState
    // True while either flag is raised. Passed into CheckoutUiState and inverted into
    // submitEnabled, so the buttons stay disabled until both flags drop.
    val calculatedPriceState: StateFlow<Boolean> = combine(loadingState, isSaving) { loading, saving ->
        loading || saving
    }.toStateFlow(viewModelScope, false)
    /** The checkout's buttons take taps while no price request or save is running. */
    val submitEnabled: StateFlow<Boolean> = calculatedPriceState.map { busy -> !busy }.toStateFlow(viewModelScope, true)
    private val errorMessage = MutableLiveData<CharSequence?>()
    // A null message becomes the generic string, so observers always receive text.
    private val errorMessages: LiveData<CharSequence> = errorMessage.map { message ->
        message ?: context.getString(R.string.something_went_wrong_message_1_0)
    }
    // Cache for the airport inventory. loadAirportInventory() fetches only while it is null, and
    // both updateFormValidity() and requiresCardTokenization() look up parking types in it.
    private val airportInventoryHolder = MutableStateFlow<AirportInventory?>(null)
    // Holds the upsell message, whether it shows as a popup, whether the popup was already shown,
    // and whether the customer accepted it.
    val upsellState = MutableStateFlow(UpsellState())

    // Each section state gets the application context, the view model scope and a callback.
    // Contact events go to handleContactEvent().
    val contactSection = MutableStateFlow(
        ContactSectionState(
            customer = null,
            reservationDetails = null,
            phoneNumberRequired = false,
            context = context,
            scope = viewModelScope,
            onEvent = { event -> handleContactEvent(event) },
        )
    )
    // Starts with an empty vehicle-option list and the full country list. loadVehicleOptions()
    // fills the empty lists later.
    val vehicleSection = MutableStateFlow(
        VehicleSectionState(
            customer = null,
            reservationDetails = null,
            carMakes = emptyList(),
            carColors = emptyList(),
            carYears = buildYearList(),
            countries = Countries.list(),
            states = emptyList(),
            context = context,
            scope = viewModelScope,
            onAddVehicle = { customerId -> navigationEvents.value = Event(ParkingOptionSelected(customerId)) },
        )
    )
    // Holds the AAA member and zip fields. onApply triggers validation, and validation can lead to
    // a repricing.
    val reservationForm = MutableStateFlow(
        CheckoutUiState(
            scope = viewModelScope,
            context = context,
            calculatedPriceState = calculatedPriceState,
            onApply = { memberNumber, zipCode -> applyAaaDiscount(memberNumber, zipCode) },
        )
    )
    // Payment section starts expanded with no saved cards. Typing a card number sends it to
    // deliverCardNumber(), and adding a card navigates out with the customer id.
    val paymentSection = MutableStateFlow(
        PaymentSectionState(
            expanded = MutableStateFlow(true),
            memberCards = emptyList(),
            scope = viewModelScope,
            context = context,
            analyticsHelper = analyticsHelper,
            onAddPayment = { addPaymentAction() },
            onCreditCardInputChanged = { number -> deliverCardNumber(number) },
        )
    )
    // Initial input mask for the card field. deliverCardNumber() replaces it with the pattern
    // CreditCardFormatter picks for the digits typed so far.
    private val cardNumber = MutableStateFlow("[0000] [0000] [0000] [0000999999]")
    val cardNumberFormat: StateFlow<String> = cardNumber
    // Total due shows as zero dollars until the first successful price calculation overwrites it.
    val confirmationSection = MutableStateFlow(
        ConfirmationSectionState(
            totalDue = "\$0",
            context = context,
            onEvent = { event -> handleTermsEvent(event) },
        )
    )

    // Sets the checkout user property to the resolved string of valueRes, for example the AAA or
    // password validation outcome.
    private fun logUserProperty(valueRes: Int) {
        analyticsHelper.setUserProperty(
            context.getString(valueRes),
            context.getString(R.string.analytics_checkout_property),
        )
    }

    // Called only when the booked parking type differs from the one the checkout opened with. It
    // records both ids.
    private fun logParkingTypeChange(originalParkingTypeId: Int, newParkingTypeId: Int) {
        analyticsHelper.logEvent(
            context.getString(R.string.analytics_event_parking_type_changed),
            bundleOf(
                context.getString(R.string.analytics_param_new_parking_type) to newParkingTypeId,
                context.getString(R.string.analytics_param_old_parking_type) to originalParkingTypeId,
            )
        )
    }

    // Uses -1 as the customer id when no customer has been loaded, which covers guests.
    private fun addPaymentAction() {
        navigationEvents.value = Event(AddPaymentMethod(customer.value?.id?.toInt() ?: -1))
    }

    // isSaving stays raised only around validation. A valid result launches the recalculation in
    // its own coroutine so the AAA discount is priced in, and the analytics property is logged
    // either way.
    private fun applyAaaDiscount(memberNumber: String, zipCode: String) {
        viewModelScope.launch {
            isSaving.tryEmit(true)
            val isValid = validateAaaUseCase.validate(memberNumber, zipCode)
            reservationForm.value.setValidated(isValid)
            if (isValid) {
                applyLiveCalculation()
            }
            isSaving.tryEmit(false)
            logUserProperty(if (isValid) R.string.analytics_value_aaa_valid else R.string.analytics_value_aaa_invalid)
        }
    }

    private fun deliverCardNumber(s: String) {
        cardNumber.tryEmit(CreditCardFormatter.getCardMaskPattern(s))
    }

    private fun applyLiveCalculation() {
        viewModelScope.launch { applyCalculation() }
    }

    // The initial flag picks how an error is handled. During the load sequence the error is posted
    // and the scope cancelled, which ends that sequence. On a live recalculation only the saving
    // flag is cleared and the last quote stays on screen.
    private suspend fun applyCalculation(initial: Boolean = false): Any = coroutineScope {
        isSaving.tryEmit(true)
        when (val response = calculatorUseCase.calculatePrice(buildCalculatorRequest()).awaitValue()) {
            is AddVehicleResult.ErrorResult -> {
                if (initial) {
                    postErrorMessage(response.exception.message)
                    // Cancelling this coroutineScope makes it finish with a CancellationException.
                    // That stops the launched sequence before hideProgressIndicator(), so the
                    // error state stays visible.
                    cancel()
                    Unit
                } else {
                    isSaving.tryEmit(false)
                }
            }
            is AddVehicleResult.Success -> {
                isSaving.tryEmit(false)
                // A successful price fills the confirmation total, receipt notes, quote, summary
                // texts and payment requirement, in that order.
                val model = response.data as BookingPriceCalculatorResponseModel
                confirmationSection.update {
                    it.copy(
                        totalDue = model.dueNow.toCurrencyString(),
                        receiptNotes = model.receiptNotes.joinToString("<br>"),
                    )
                }
                priceQuote.tryEmit(model)
                // Points spent on parking and on services are added together. For example, 200
                // plus 50 gives 250, which the formatter shows next to the money amounts.
                val points = model.parkingSpentPoints + model.serviceSpentPoints
                priceSummaryState.update { summary ->
                    summary.copy(
                        isPaidInFull = model.dueNow <= 0.0 || model.dueNow == model.totalPrice,
                        totalText = AmountFormatter.formatQuantity(context, points, model.totalPrice),
                        breakdownText = AmountFormatter.formatCombined(context, points, model.dueNow, model.totalPrice),
                        dueNowText = StringUtils.formatAmount(model.dueNow).toString(),
                        receiptText = model.receiptText,
                    )
                }
                // Payment fields are required only when some money is due now. A quote fully
                // covered by points leaves the section optional.
                paymentSection.update { it.copy(required = model.dueNow > 0.0) }
                logCalculatorSummary()
                Unit
            }
            else -> {
                Logger.log("Illegal state $response")
                Unit
            }
        }
    }

    // Logs the join event only when the join section is expanded at booking time.
    private fun logSpotClubSignup() {
        if (contactSection.value.joinSpotClubExpanded.value) {
            val bundle = bundleOf(
                context.getString(R.string.analytics_param_action) to context.getString(R.string.analytics_value_join_spot_club)
            )
            analyticsHelper.logEvent(context.getString(R.string.analytics_event_join_spot_club), bundle)
        }
    }

    // Service id and reservation id are sent only when positive, otherwise they become null. For
    // example, with pointsUsedOnService true and service 12, facilityServicesAwarded becomes [12],
    // and with it false it is null.
    private fun buildCalculatorRequest(): PriceCalculationParams {
        return PriceCalculationParams(
            facilityServiceId = parameters.service.takeIf { it > 0 },
            facilityServiceAwarded = parameters.pointsUsedOnService,
            goingToJoinSpotClub = contactSection.value.joinSpotClubExpanded.value,
            facilityId = parameters.facilityId,
            facilityParkingId = parameters.productId,
            checkIn = parameters.checkIn,
            checkOut = parameters.checkOut,
            facilityServicesAwarded = parameters.takeIf { it.pointsUsedOnService }?.let { listOf(it.service) },
            parkingDaysAwarded = parameters.parkingDaysAwarded,
            customerId = resolveCustomerId(),
            reservationId = parameters.reservationId.takeIf { it > 0 },
            prepaid = parameters.isPrepaid,
            promoCode = parameters.promoCampaignCode,
            aaaNumber = reservationForm.value.memberNumberField.value.takeIf { reservationForm.value.validated.value == true },
            aaaZip = reservationForm.value.zipCodeField.value.takeIf { reservationForm.value.validated.value == true },
        )
    }

    // Every enabled section copies its values into one ConfirmationSectionData. When the fraud
    // check applies to this card, reservation and due amount, and the protector is enabled,
    // nothing is submitted.
    private fun submitReservation() {
        val form = ConfirmationSectionData()
        for (section in allForms) {
            section.populate(form)
        }
        // A missing quote counts as 0.0 due for the applicability check.
        if (isFraudProtectionApplicableUseCase.isApplicable(form.creditCardNumber, parameters.reservationId, priceQuote.value?.dueNow ?: 0.0) &&
            fraudProtector.isEnabled()
        ) {
            startFraudVerification(form.contactEmail)
        } else {
            submitReservationDirect(form)
        }
    }

    // Needs a price quote and an upsell state, otherwise requireNotNull throws. The extend flag is
    // checked before the reservation id, so an extension always uses the extend call even when the
    // id is positive.
    private suspend fun createOrUpdateReservation(form: ConfirmationSectionData, token: PaymentRepository.CardToken? = null) {
        val reservationId = parameters.reservationId
        val customerId = parameters.customerId
        val checkOut = parameters.checkOut
        val price = requireNotNull(priceQuote.value)
        val upsell = requireNotNull(upsellState.value)
        // Compares services only. A changed parking type alone leaves this false.
        val productChanged = initialParameters.service != parameters.service

        val result = if (parameters.extendReservation) {
            extendReservationUseCase.extendReservation(
                resolveCustomerId(),
                reservationId,
                buildExtensionRequest(form, parameters, token, checkOut),
            )
        } else if (reservationId > 0L) {
            updateReservationUseCase.createReservation(
                reservationId,
                buildReservationRequest(form, parameters, token, price, upsell.added, productChanged, resolveCustomerId().takeIf { it > 0 }),
            )
        } else {
            createReservationUseCase.createReservation(
                buildReservationRequest(form, parameters, token, price, upsell.added, productChanged, resolveCustomerId().takeIf { it > 0 }),
            )
        }

        // Each emitted resource drives the loading flag. On success the reservation is reloaded,
        // falling back to the existing id when the response carries none.
        result.collect { resource ->
            when {
                resource.isLoading -> isLoadingPrice.tryEmit(true)
                resource.isSuccess -> {
                    isLoadingPrice.tryEmit(false)
                    loadCompletedReservation(resource.data ?: reservationId, form.contactEmail)
                }
                resource.isError -> {
                    isLoadingPrice.tryEmit(false)
                    // A failed booking is counted as a fraud attempt before the server message is
                    // shown in a dialog.
                    registerFraudAttempt(form, reservationId, price.dueNow)
                    postAirportMessage(resource.message)
                }
            }
        }
    }

    // Hides the spinner, raises the busy flag so the retry control appears, and publishes the
    // message. A null message turns into the generic text through errorMessages.
    private fun postErrorMessage(message: CharSequence?) {
        hideProgressIndicator()
        isBusy.setIfChanged(true)
        errorMessage.setIfChanged(message)
    }

    private fun postAirportMessage(s: String?) {
        navigationEvents.value = Event(MessageDialog(s))
    }

    // Uses the cached inventory when present. Otherwise it fetches with the current airport,
    // dates, reservation, promo, points preference and starting point.
    private suspend fun loadAirportInventory(): Any = coroutineScope {
        val inventory = airportInventoryHolder.value ?: parameters.let { params ->
            airportInventoryUseCase.fetch(
                params.airportId,
                params.checkIn,
                params.checkOut,
                params.reservationId,
                params.promoCampaignCode,
                params.userOptsToSeePoints,
                params.startingPoint,
            ).data
        }
        isSaving.tryEmit(false)
        // No inventory cancels the scope, which ends the load sequence before pricing. Unlike the
        // other loads, no error message is posted here.
        if (inventory == null) {
            cancel()
            Unit
        } else {
            airportInventoryHolder.tryEmit(inventory)
        }
    }

    private fun showProgressIndicator() {
        showProgress.setIfChanged(true)
    }

    // Guests, meaning resolved ids of zero or below, skip the fetch. On success every section that
    // shows customer data gets the same object before it is published.
    private suspend fun loadCustomer() {
        coroutineScope {
            val customerId = resolveCustomerId()
            if (customerId <= 0) return@coroutineScope
            when (val result = fetchCustomerForReservationUseCase.fetchCustomer(customerId.toLong())) {
                is AddVehicleResult.ErrorResult -> {
                    postErrorMessage(result.exception.message)
                    cancel()
                }
                is AddVehicleResult.Success -> {
                    val data = result.data as CustomerForReservation
                    // Reads the reservation loaded earlier in the sequence.
                    // loadExistingReservation() must run first, or no card is preselected.
                    val cardId = reservation.value?.lastUsedCreditCardId
                    paymentSection.update { state ->
                        val creditCards = data.creditCards.filterIsInstance<CreditCard>()
                        state.copy(
                            memberCards = creditCards,
                            reservationCard = creditCards.firstOrNull { cardId != null && it.id == cardId.toInt() },
                        )
                    }
                    vehicleSection.update { it.copy(customer = data, vehicles = data.vehicles.filterIsInstance<Vehicle>()) }
                    contactSection.update { it.copy(customer = data, emailAddresses = data.emails.filterIsInstance<EmailAddress>()) }
                    reservationForm.update { it.copy(customer = data) }
                    customer.emit(data)
                }
                is AddVehicleResult.Loading -> Unit
            }
        }
    }

    // Tokenizes the card first only when requiresCardTokenization() says so. Otherwise the
    // reservation call gets a null token.
    private fun submitReservationDirect(form: ConfirmationSectionData) {
        viewModelScope.launch {
            val token = if (requiresCardTokenization()) tokenizeCardUseCase.tokenize(form) else null
            createOrUpdateReservation(form, token)
        }
    }

    // A result that is neither error nor success, such as a loading state, leaves the facility
    // unchanged without an error.
    private suspend fun loadFacilities(): Any = coroutineScope {
        val result = facilityUseCase.awaitValue(FacilityParamsLoader.Params(parameters.facilityId, false))
        if (result.isError) {
            postErrorMessage(result.message)
            cancel()
            Unit
        } else {
            if (result.isSuccess) facility.tryEmit(result.data) else Unit
        }
    }

    // Publishes the details and copies them into the contact, vehicle and confirmation sections.
    // The reservation and payment sections do not receive them.
    private suspend fun applyReservationDetails(details: ReservationDetails?) {
        reservation.emit(details)
        contactSection.update { it.copy(reservationDetails = details) }
        vehicleSection.update { it.copy(reservationDetails = details) }
        confirmationSection.update { it.copy(reservationDetails = details) }
    }

    // Runs sequentially in one coroutine. Each load that cancels its scope ends the whole
    // sequence, so later loads and the final spinner reset are skipped.
    private fun loadInitialState() {
        viewModelScope.launch {
            // Runs before loadCustomer(), which reads the loaded reservation to preselect a card.
            loadExistingReservation()
            loadVehicleOptions()
            loadCustomer()
            loadUpsell()
            loadFacilities()
            loadAirportInventory()
            applyCalculation(true)
            hideProgressIndicator()
        }
    }

    // Finds the chosen parking type in the cached inventory. When the inventory or either id is
    // missing, both car info and phone become optional.
    private fun updateFormValidity() {
        val parkingType = airportInventoryHolder.value?.facilities
            ?.filterIsInstance<FacilityInventory>()
            ?.firstOrNull { it.id == parameters.facilityId }
            ?.parkingTypes
            ?.firstOrNull { it.id == parameters.productId }
        vehicleSection.update { it.copy(required = parkingType != null && parkingType.carInfoRequired) }
        contactSection.update { it.copy(phoneNumberRequired = parkingType != null && parkingType.mobilePhoneRequired) }
    }

    private suspend fun loadExistingReservation() {
        coroutineScope {
            // Zero and negative ids skip the lookup. Only positive ids are fetched.
            if (parameters.reservationId <= 0L) return@coroutineScope
            val result = reservationDetailsUseCase.awaitValue(parameters.reservationId to true)
            if (result.isSuccess && result.data != null) {
                applyReservationDetails(result.data)
            } else if (result.isError) {
                postErrorMessage(result.message)
                cancel()
            }
        }
    }

    // Expands every section and validates its fields; only the first invalid section stays expanded
    // together with the ones that were expanded before.
    private fun validateSections(): FieldValidation {
        // Expansion state is recorded before every section is forced open, so valid sections can
        // be restored afterwards.
        val expandedStates = allForms.associateWith { it.expanded.value }
        val forms = allForms
        for (form in forms) {
            // Sections are expanded before their fields refresh, so hidden sections also have
            // their fields checked.
            form.expanded.tryEmit(true)
            for (field in form.fields) {
                field.refreshState()
            }
        }
        // Only visible fields count. An invalid field that is hidden never blocks submission.
        val invalidForms = forms.filter { form ->
            form.fields.any { it.isVisible.value && !it.validState.value }
        }
        val firstInvalid = invalidForms.firstNotNullOfOrNull { form ->
            form to form.fields.firstOrNull { it.isVisible.value && !it.validState.value }
        }
        // Sections without an invalid visible field get their earlier expansion back. Every
        // invalid section stays expanded.
        for (form in allForms subtract invalidForms.toSet()) {
            expandedStates[form]?.let { form.expanded.tryEmit(it) }
        }
        val invalidForm = firstInvalid?.first
        val invalidField = firstInvalid?.second
        invalidForm?.expanded?.tryEmit(true)
        // Valid only when no section has an invalid visible field. firstInvalidField is then null.
        return FieldValidation(firstInvalid == null, invalidField)
    }

    // Guests look the booking up by id and the contact email, using an empty string when there is
    // none. Members refresh their upcoming reservations and pick the matching id.
    private fun loadCompletedReservation(reservationId: Long, lookupValue: String?) {
        viewModelScope.launch {
            val customerId = resolveCustomerId()
            if (customerId <= 0) {
                val result = guestReservationUseCase.findReservation(reservationId.toString(), lookupValue ?: "", false).awaitResult()
                if (result.isLoading) {
                    isLoadingPrice.tryEmit(true)
                } else if (result.isSuccess) {
                    isLoadingPrice.tryEmit(false)
                    handleGuestReservation(result.data, reservationId)
                } else if (result.isError) {
                    isLoadingPrice.tryEmit(false)
                    // A failed guest lookup still completes the booking flow, as a partial result
                    // without details.
                    handleGuestReservation(null, reservationId)
                }
                return@launch
            }
            val result = upcomingReservationsUseCase.awaitValue(UpcomingReservationsParams(true))
            if (result.isLoading) {
                isLoadingPrice.tryEmit(true)
                return@launch
            }
            if (result.isSuccess) {
                isLoadingPrice.tryEmit(false)
                handleReservationCreated(customerId, reservationId, result.data)
            } else if (result.isError) {
                isLoadingPrice.tryEmit(false)
                // A failed refresh is passed on as a null list, which leads to a partial success
                // with the customer id.
                handleReservationCreated(customerId, reservationId, null)
            }
        }
    }

    // Skips the request when a message is already held, the popup was shown once, or the
    // parameters carry no upsell request. This keeps retry() from showing the popup twice.
    private suspend fun loadUpsell() {
        coroutineScope {
            val state = requireNotNull(upsellState.value)
            if (state.upsellMessage != null || state.popupWasShown) return@coroutineScope
            val request = parameters.upsellInfo ?: return@coroutineScope
            val result = upsellUseCase.updateReservation(request)
            if (result is AddVehicleResult.ErrorResult) {
                postErrorMessage(result.exception.message)
                cancel()
            } else if (result is AddVehicleResult.Success) {
                val message = result.data as UpsellMessage
                // In popup mode the message goes out as navigation and is marked shown. Otherwise
                // it is stored for inline display.
                if (upsellState.value.showAsPopup) {
                    navigationEvents.value = Event(UpsellRecommendation(message))
                    upsellState.update { it.copy(popupWasShown = true) }
                } else {
                    upsellState.update { it.copy(upsellMessage = message) }
                }
            }
        }
    }

    // Loads options only when both the parameters and the vehicle section require car info. Only
    // empty lists are requested, and those requests run concurrently.
    private suspend fun loadVehicleOptions() {
        coroutineScope {
            if (!parameters.carInfoRequired || !vehicleSection.value.required) return@coroutineScope
            val makesRequest = if (vehicleSection.value.carMakes.isEmpty()) async { makesUseCase.awaitValue(false) } else null
            val colorsRequest = if (vehicleSection.value.carColors.isEmpty()) async { colorsUseCase.awaitValue(false) } else null
            val statesRequest = if (vehicleSection.value.states.isEmpty()) async { statesUseCase.awaitValue(false) } else null
            val makes = makesRequest?.await()
            val colors = colorsRequest?.await()
            val states = statesRequest?.await()

            if (makes != null) {
                if (makes.isError) {
                    // cancel() does not stop the non-suspending checks below it. An error in one
                    // list still lets the other lists apply, and the scope ends cancelled
                    // afterwards.
                    postErrorMessage(makes.message)
                    cancel()
                } else {
                    vehicleSection.update {
                        // Makes and colors are sorted by name. States keep the order they arrive
                        // in, and missing data on success throws.
                        it.copy(carMakes = requireNotNull(makes.data?.sortedBy { make -> make.name }))
                    }
                }
            }
            if (colors != null) {
                if (colors.isError) {
                    postErrorMessage(colors.message)
                    cancel()
                } else {
                    vehicleSection.update {
                        it.copy(carColors = requireNotNull(colors.data?.sortedBy { color -> color.name }))
                    }
                }
            }
            if (states != null) {
                if (states.isError) {
                    postErrorMessage(states.message)
                    cancel()
                } else {
                    vehicleSection.update { it.copy(states = requireNotNull(states.data)) }
                }
            }
        }
    }

    // Years run from the current year down to 1970, newest first. For a current year Y the list is
    // Y, Y-1, ..., 1970.
    private fun buildYearList(): List<Int> {
        return (Calendar.getInstance().get(Calendar.YEAR) downTo 1970).toList()
    }

    // A logged-in session overrides the id passed in the parameters. Callers treat zero or below
    // as a guest.
    private fun resolveCustomerId(): Int {
        return if (preferenceStorage.isLoggedIn()) {
            preferenceStorage.customerId
        } else {
            parameters.customerId
        }
    }

    // Rebuilt on every access from the sections' current states, keeping only the enabled ones in
    // the order contact, vehicle, reservation form, payment, confirmation.
    private val allForms: List<ConfirmationSectionModel>
        get() = listOf<StateFlow<ConfirmationSectionModel>>(
            contactSection, vehicleSection, reservationForm, paymentSection, confirmationSection
        ).map { it.value }.filter { it.isEnabled }

    private fun handleTermsEvent(t: ConfirmationEvent) {
        when (t) {
            ConfirmationEvent.TermsCondition -> navigationEvents.value = Event(TermsConditionNavigation)
            ConfirmationEvent.PrivacyPolicy -> navigationEvents.value = Event(PrivacyPolicyNavigation)
            ConfirmationEvent.ReservationPolicy -> navigationEvents.value = Event(ReservationPolicyNavigation)
            // An AAA number that still needs validation takes priority over missing fields.
            // Submission happens only when neither problem is found.
            ConfirmationEvent.CompleteReservation -> {
                navigationEvents.value = Event(CompleteReservationNavigation)
                val validation = validateSections()
                val aaa = reservationForm.value
                if (aaa.isEnabled && aaa.needsValidation) {
                    navigationEvents.value = Event(AaaInvalidMessage)
                } else if (!validation.isValid) {
                    navigationEvents.value = Event(MissingFieldMessage(validation.firstInvalidField))
                } else {
                    submitReservation()
                }
            }
            else -> {}
        }
    }

    private fun handleContactEvent(event: ContactEvent) {
        when (event) {
            ContactEvent.JoinSpotClubTermsConditions -> navigationEvents.value = Event(SpotClubTermsNavigation)
            ContactEvent.JoinSpotClubPrivacyPolicy -> navigationEvents.value = Event(PrivacyPolicyNavigation)
            // Expanding the join section reprices, because the price request carries the join
            // flag.
            ContactEvent.JoinSpotClubExpanded -> applyLiveCalculation()
            ContactEvent.AddEmail -> {
                val email = contactSection.value.newlyAddedEmail
                // The receipt opt-in defaults to true when no email was added yet.
                navigationEvents.value = Event(AddEmail(email?.address, email?.sendReceipts ?: true))
            }
            ContactEvent.PasswordValid -> logUserProperty(R.string.analytics_value_password_valid)
            ContactEvent.PasswordInvalid -> logUserProperty(R.string.analytics_value_password_invalid)
            ContactEvent.PasswordEntered -> logUserProperty(R.string.analytics_value_password_entered)
            else -> {}
        }
    }

    // Counts the failure only when the same applicability check as at submit passes. This check
    // does not look at whether the protector is enabled.
    private fun registerFraudAttempt(form: ConfirmationSectionData, reservationId: Long, dueNow: Double) {
        if (isFraudProtectionApplicableUseCase.isApplicable(form.creditCardNumber, reservationId, dueNow)) {
            fraudProtector.registerAttempt()
        }
    }

    // Guest bookings do not increment the reservation counter. A missing lookup gives a partial
    // result with customer id -1.
    private fun handleGuestReservation(details: ReservationDetails?, reservationId: Long) {
        val result = if (details != null) {
            ReservationResult.Guest(details)
        } else {
            ReservationResult.PartialSuccess(reservationId, -1)
        }
        logPurchaseEvent(reservationId)
        logSpotClubSignup()
        navigationEvents.value = Event(ReservationCompleted(result))
    }

    // Logs the attempt, then waits a random 10-15 seconds before showing a generic error.
    private fun startFraudVerification(email: String?) {
        viewModelScope.launch {
            // While this flag is raised, submitEnabled stays false, so the checkout cannot be
            // submitted again during the wait.
            isLoadingPrice.tryEmit(true)
            logCreditCardAttackUseCase.log(email ?: "").awaitValue()
            delay(Random.nextLong(10000L, 15000L))
            isLoadingPrice.tryEmit(false)
            navigationEvents.value = Event(MessageDialog(context.getString(R.string.something_went_wrong_message_1_0)))
        }
    }

    // A partial success still logs the purchase and ends the flow. The parking type change is
    // logged only when the final product differs from the initial one.
    private fun handleReservationCreated(customerId: Int, reservationId: Long, reservations: List<Reservation>?) {
        val reservationDetails = reservations?.firstOrNull { it.id == reservationId }

        logPurchaseEvent(reservationId)
        if (parameters.productId != initialParameters.productId) {
            logParkingTypeChange(initialParameters.productId, parameters.productId)
        }

        val result = if (reservationDetails != null) {
            ReservationResult.Success(reservationDetails)
        } else {
            ReservationResult.PartialSuccess(reservationId, customerId)
        }

        logSpotClubSignup()
        ReservationCounter.increment(preferenceStorage)
        navigationEvents.value = Event(ReservationCompleted(result))
    }

    private fun hideProgressIndicator() {
        showProgress.setIfChanged(false)
    }

    // For an edited reservation, the flag of its parking type in the cached inventory wins. When
    // nothing matches, as for a new booking without details, the useFiserv value from the
    // parameters decides.
    private fun requiresCardTokenization(): Boolean {
        val details = reservation.value
        val facilityId = details?.facilityId
        val parkingTypeId = details?.facilityParkingId

        val matching = airportInventoryHolder.value?.facilities
            ?.filterIsInstance<FacilityInventory>()
            ?.firstOrNull { it.id == facilityId }
            ?.parkingTypes
            ?.firstOrNull { it.id == parkingTypeId }

        return matching?.useFiserv ?: parameters.useFiserv
    }

    // Subtotal is parking plus all service subtotals, and the discount is that subtotal minus
    // dueNow. For example, 30 + 10 + 5 = 45 with dueNow 40 gives a discount of 5. Requires a price
    // quote.
    private fun logPurchaseEvent(reservationId: Long) {
        val price = requireNotNull(priceQuote.value)
        val subtotal = price.parkingPrice.subtotal + price.servicePrices.sumOf { it.subtotal }
        val discount = subtotal - price.dueNow
        val points = price.parkingSpentPoints + price.serviceSpentPoints
        val tax = price.parkingPrice.taxAmount + price.servicePrices.sumOf { it.taxAmount }
        val bundle = bundleOf(
            "start_date" to DateUtils.formatDate(parameters.checkIn),
            "end_date" to DateUtils.formatDate(parameters.checkOut),
            "currency" to "USD",
            "location" to parameters.facilityId,
            "value" to subtotal,
            context.getString(R.string.analytics_param_due_now) to price.dueNow,
            context.getString(R.string.analytics_param_discount) to discount,
            context.getString(R.string.analytics_param_points) to points,
            "tax" to tax,
            "transaction_id" to reservationId,
            context.getString(R.string.analytics_param_is_modification) to (parameters.reservationId > 0L),
            context.getString(R.string.analytics_param_user_status) to if (preferenceStorage.isLoggedIn()) "member" else context.getString(R.string.an_param_guest),
            context.getString(R.string.analytics_param_booking_channel) to parameters.startingPoint,
        )
        analyticsHelper.logEvent("ecommerce_purchase", bundle)
    }

    // Unlike the price request, this summary sends the AAA fields whether or not they were
    // validated. The log call runs in its own coroutine.
    private fun logCalculatorSummary() {
        val summary = CalculatorSummary(
            parameters.airportCode,
            parameters.userOptsToSeePoints,
            parameters.service.takeIf { it > 0 },
            parameters.pointsUsedOnService,
            contactSection.value.joinSpotClubExpanded.value,
            parameters.facilityId,
            parameters.productId,
            parameters.checkIn,
            parameters.checkOut,
            parameters.parkingDaysAwarded,
            resolveCustomerId(),
            parameters.reservationId,
            parameters.isPrepaid,
            parameters.promoCampaignCode,
            reservationForm.value.memberNumberField.value,
            reservationForm.value.zipCodeField.value,
            parameters.startingPoint,
        )
        viewModelScope.launch { logCalculatorSummaryUseCase.log(summary) }
    }

    // The saving flag is raised synchronously so the buttons lock at once. The recalculation
    // launched at the end clears it when it finishes.
    fun acceptUpsell() {
        isSaving.tryEmit(true)
        viewModelScope.launch {
            upsellState.update { it.copy(added = true) }
            val request = upsellState.value.upsellMessage
            if (request != null) {
                val serviceId = request.destinationFacilityServiceId
                // A destination service id swaps the service. Otherwise the parking product is
                // replaced, which later counts as a parking type change.
                parameters = if (serviceId != null) {
                    parameters.copy(service = serviceId)
                } else {
                    parameters.copy(productId = request.destinationFacilityParkingId)
                }
                analyticsHelper.setUserProperty("true", context.getString(R.string.analytics_property_upsell_accepted))
            }
            // Car and phone requirements are recomputed, because a different parking type can
            // change them.
            updateFormValidity()
            applyLiveCalculation()
        }
    }

    fun selectCreditCard(creditCard: CreditCard) {
        // Clears the saved card index and records the new card both in the section and in the
        // shared holder.
        MakeReservationDataHolder.data.cardIndex = null
        paymentSection.update { it.copy(newlyAddedCard = creditCard) }
        MakeReservationDataHolder.data.newlyAddedCard = creditCard
    }

    fun addEmail(email: String?, optIn: Boolean) {
        // Null or empty addresses are ignored. A new address gets id -1 and clears any saved email
        // index.
        if (email.isNullOrEmpty()) return
        MakeReservationDataHolder.data.emailIndex = null
        val address = EmailAddress(-1L, email, optIn, false)
        contactSection.update { it.copy(newlyAddedEmail = address) }
        MakeReservationDataHolder.data.newlyAddedEmail = address
    }

    fun getBookingStatus(): LiveData<Boolean> = bookingStatus

    // Uses the current total text and the facility and quote loaded so far to build the receipt
    // navigation.
    fun buildPurchaseSummary() {
        navigationEvents.value = Event(
            ShowReceipt(
                priceSummary.value.totalText,
                parameters.facilityId,
                "${facility.value?.name} - ${priceQuote.value?.parkingPrice?.parkingTypeName}",
                facility.value?.fullAddress,
                parameters.checkIn,
                parameters.checkOut,
            )
        )
    }

    // Undoes an accepted upsell by restoring a copy of the initial parameters, then recomputes
    // requirements and price.
    fun resetForm() {
        upsellState.update { it.copy(added = false) }
        parameters = initialParameters.copy()
        updateFormValidity()
        applyLiveCalculation()
        analyticsHelper.setUserProperty("false", context.getString(R.string.analytics_property_upsell_accepted))
    }

    fun selectVehicle(selection: AddedVehicle?) {
        if (selection == null) return
        MakeReservationDataHolder.data.vehicleIndex = null
        vehicleSection.update { it.copy(newlyAddedVehicle = selection.vehicle) }
        MakeReservationDataHolder.data.newlyAddedVehicle = selection.vehicle
    }

    // Copies current field values into the shared holder. Selection indexes are stored only when
    // their control is visible, otherwise the earlier stored index stays.
    fun saveFormData() {
        val data = MakeReservationDataHolder.data
        val contact = contactSection.value
        if (contact.selectionField.isVisible.value) {
            data.emailIndex = contact.selectionField.selectedIndexState
        }
        data.firstName = contact.firstField.value
        data.lastName = contact.secondField.value
        data.email = contact.emailField.value
        data.phoneNumber = contact.phoneNumberField.value
        data.joinSpotClubPassword = contact.passwordField.value
        data.joinSpotClubChecked = contact.newlyAddedEmailField.value.toBoolean()
        data.joinSpotClubExpanded = contact.joinSpotClubExpanded.value
        val aaa = reservationForm.value
        data.aaaMember = aaa.memberNumberField.value
        data.aaaZip = aaa.zipCodeField.value
        val payment = paymentSection.value
        if (payment.memberCardSection.isVisible.value) {
            data.cardIndex = payment.memberCardSection.selectedIndexState
        }
        data.cardZip = payment.billingSection.value
        val vehicle = vehicleSection.value
        if (vehicle.customerSection.isVisible.value) {
            data.vehicleIndex = vehicle.customerSection.selectedIndexState
        }
        if (vehicle.makeSection.isVisible.value) {
            data.carMakeIndex = vehicle.makeSection.selectedIndexState
        }
        if (vehicle.colorSection.isVisible.value) {
            data.carColorIndex = vehicle.colorSection.selectedIndexState
        }
        data.carPlate = vehicle.ownershipSection.value
        if (vehicle.stateSection.isVisible.value) {
            data.carStateIndex = vehicle.stateSection.selectedIndexState
        }
        if (vehicle.yearSection.isVisible.value) {
            data.carYearIndex = vehicle.yearSection.selectedIndexState
        }
        if (vehicle.countrySection.isVisible.value) {
            data.carCountryIndex = vehicle.countrySection.selectedIndexState
        }
        data.termsConditionsChecked = confirmationSection.value.checkedState.value
    }

    // Runs once per view model. Later calls return early unless forceEnableRepeatTransaction is
    // true.
    fun initialize(contactInfoParams: ContactInfoParams, forceEnableRepeatTransaction: Boolean = false) {
        if (this::initialParameters.isInitialized && !forceEnableRepeatTransaction)
            return

        showProgress.setIfChanged(true)
        // Separate copies keep later changes to parameters from reaching the snapshot used for
        // change detection and reset.
        parameters = contactInfoParams.copy()
        initialParameters = contactInfoParams.copy()
        contactSection.update {
            it.copy(
                phoneNumberRequired = contactInfoParams.phoneInfoRequired,
                joinSpotClubRequired = contactInfoParams.showJoinSpotClub &&
                    preferenceStorage.customerId <= 0 &&
                    contactInfoParams.reservationId <= 0L,
            )
        }
        vehicleSection.update { it.copy(required = contactInfoParams.carInfoRequired) }
        reservationForm.update { it.copy(isAvailable = !AaaAvailability.isExcluded(contactInfoParams.facilityId)) }
        // Popup mode is set whenever the parameters carry an upsell request.
        upsellState.update { it.copy(showAsPopup = parameters.upsellInfo != null) }

        loadInitialState()
    }

    fun getProgressStatus(): LiveData<Boolean> = progressStatus

    // Releases the fraud protector when the view model is destroyed.
    override fun onCleared() {
        super.onCleared()
        fraudProtector.dispose()
    }

    fun getErrorMessages(): LiveData<CharSequence> = errorMessages

    // The benefits contract maps enabled to the progress flag, visible to the error flag, text to
    // the error message, and its action to retry().
    override val enabledLiveData: LiveData<Boolean>
        get() = progressStatus

    override val visibleLiveData: LiveData<Boolean>
        get() = bookingStatus

    override val textLiveData: LiveData<String> by lazy { errorMessages.map { it.toString() } }

    override fun performAction() = retry()

    // Clears the error flag, then runs the same load sequence as initialize(). Loads that find
    // cached data, such as the inventory, filled option lists or an existing upsell, skip their
    // requests.
    fun retry() {
        isBusy.setIfChanged(false)
        viewModelScope.launch {
            showProgressIndicator()
            loadExistingReservation()
            loadVehicleOptions()
            loadCustomer()
            loadUpsell()
            loadFacilities()
            loadAirportInventory()
            applyCalculation(true)
            hideProgressIndicator()
        }
    }
}
