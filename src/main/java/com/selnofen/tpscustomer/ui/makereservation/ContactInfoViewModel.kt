/*
 * Drives the contact-info step of a reservation. Once setContactInfoParams supplies the trip
 * parameters, it requests the member or customer profile, a price estimate, and either the saved
 * cards or the reservation's card. It turns those results into sorted email, phone, vehicle and
 * card rows, plus loading, guest-mode and visibility flags. Nearly all state lives in
 * MediatorLiveData chains built in init and keyed off loggedIn, contactInfo, aaaVisible and the
 * pending-selection holders, so those chains produce nothing until setContactInfoParams has run.
 * The select callbacks record the user's choices and log switch analytics, and submitContactInfo
 * packs the choices into CheckoutParams for continueEvent.
 */
package com.selnofen.tpscustomer.ui.makereservation

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.api.responses.SimpleModel
import com.selnofen.tpscustomer.R
import customer.CustomerUseCase
import app.member.MemberUseCase
import aaa.DeleteAaaUseCase
import aaa.IsAaaValidUseCase
import creditcards.CreditCardsUseCase
import app.reservation.PriceEstimateParams
import reservation.PriceEstimateResultUseCase
import reservation.ReservationDetailsUseCase
import androidx.lifecycle.map
import app.util.setIfChanged
import livedata.switchSource
import model.AaaValidation
import model.Card
import app.booking.CheckoutParams
import model.DataResult
import app.coupons2.Facility
import model.MemberResult
import model.Phone
import model.PriceEstimate
import app.coupons2.Reservation
import app.coupons2.Vehicle
import util.CardPositionMapper
import app.helpers.DateFormatter
import com.selnofen.tpscustomer.ui.makereservation.PriceFormatter
import util.ReservationDateFormatter
import app.session.PreferenceStorage
import app.event.Event
import app.coupons2.Resource
import common.ComparisonListener
import analytics.AnalyticsHelper
import java.util.Locale

/**
 * ViewModel for the contact info step of making a reservation.
 */
@SuppressLint("DefaultLocale")
class ContactInfoViewModel(
    private val creditCardsUseCase: CreditCardsUseCase,
    private val customerUseCase: CustomerUseCase,
    private val memberUseCase: MemberUseCase,
    private val isAaaValidUseCase: IsAaaValidUseCase,
    private val deleteAaaUseCase: DeleteAaaUseCase,
    private val priceEstimateResultUseCase: PriceEstimateResultUseCase,
    private val reservationDetailsUseCase: ReservationDetailsUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val analyticsHelper: AnalyticsHelper,
    private val context: Context
) : ViewModel(), ContactInfoListener, ComparisonListener {

    /**
     * Set by setContactInfoParams. submitContactInfo, refresh and the customer branch of
     * saveContactInfo read it, so they must not run earlier, because reading an unset lateinit
     * property throws.
     */
    private lateinit var contactInfoParams: ContactInfoParams
    /**
     * Makes loadPriceEstimate emit its price analytics event only once per ViewModel, even though
     * refresh reruns the estimate.
     */
    private var analyticsSent = false

    // emails
    private val contactItems = MediatorLiveData<List<EmailItem>>()
    /**
     * Emails from the latest profile. For guests, its observer also takes the first email's id as
     * the current emailId.
     */
    private val emailList = MediatorLiveData<List<Facility>>()

    /**
     * Acts as the loading flag: it starts true in init and is cleared by the chain that watches
     * the profile result, aaaVisible and the cards or reservation result.
     */
    private val requiredInfoVisible = MediatorLiveData<Boolean>()
    /**
     * Becomes true when the profile request fails, either directly or through the loading chain in
     * init.
     */
    private val guestMode = MutableLiveData<Boolean>()

    /**
     * Source for the summary message text.
     */
    private val messageText = MutableLiveData<CharSequence>()

    private val vehiclesVisible = MediatorLiveData<Boolean>()
    private val cardsVisible = MediatorLiveData<Boolean>()
    private val showMemberInfo = MediatorLiveData<Boolean>()

    /**
     * Chosen once at construction from preferenceStorage.isLoggedIn; saveContactInfo triggers
     * whichever use case this observes.
     */
    private val priceSource: LiveData<DataResult<MemberResult>> = if (preferenceStorage.isLoggedIn)
        memberUseCase.observe()
    else customerUseCase.observe()

    // credit cards
    private val cardOptions = MediatorLiveData<List<Card>>()
    /**
     * Card rows for the picker; when emitted, they always end with the add-card row.
     */
    private val cardList = MediatorLiveData<List<CardItem>>()

    // phones
    private val phoneItems = MediatorLiveData<List<PhoneItem>>()

    /**
     * Latest profile data that came with a non-null payload; the email, phone, vehicle, AAA and
     * checkout-step chains all start from it.
     */
    private val contactInfo = MediatorLiveData<MemberResult>()

    // vehicles
    private val vehicleItems = MediatorLiveData<List<VehicleItem>>()

    /**
     * Position from CardPositionMapper for the selected card's type id; it stays unset until a
     * card with a card type is selected.
     */
    private val cardPosition = MediatorLiveData<Int?>()

    // aaa code
    private val aaaCode = MediatorLiveData<String>()
    /**
     * True while the code is null or blank, which includes the empty string aaaCode receives when
     * the validation is cleared.
     */
    private val aaaCodeEmpty: LiveData<Boolean> = getAaaCode().map { it.isNullOrBlank() }

    private val navigateToAddCard = MutableLiveData<Event<Unit>>()

    // editing events
    private val navigateToPhone = MutableLiveData<Event<Unit>>()
    private val navigateToVehicle = MutableLiveData<Event<Unit>>()
    private val navigateToBilling = MutableLiveData<Event<Unit>>()
    private val navigateToContact = MutableLiveData<Event<Unit>>()

    // send checkoutParams to Checkout Activity
    private val continueEvent = MutableLiveData<Event<CheckoutParams>>()

    /**
     * True only when neither the loading flag nor guest mode is true; a null on either side counts
     * as not true.
     */
    private val contentVisible = MediatorLiveData<Boolean>()

    /**
     * cardsSource and reservationSource are each observed by several chains at once; loadCards and
     * refresh start the loads that feed them.
     */
    private val cardsSource: LiveData<DataResult<List<Card>>> = creditCardsUseCase.observe()
    private val reservationSource: LiveData<DataResult<Reservation>> = reservationDetailsUseCase.observe()
    private val reservationDetails = MediatorLiveData<Reservation>()

    // bundled params
    private var vehicleId = -1L
    /**
     * emailId, phoneId and vehicleId hold -1 until a selection is made. submitContactInfo sends
     * them as they are, and a vehicleId below 1 counts as missing.
     */
    private var emailId = -1L
    private var phoneId = -1L

    /**
     * Code and last-name pair from the profile; null means there is no usable AAA data or the
     * validation failed.
     */
    private val aaaValidation = MediatorLiveData<AaaValidation?>()

    private val selectedCard = MutableLiveData<Card>()

    // pending items to change
    private val pendingEmail = MutableLiveData<Facility?>()
    private val pendingPhone = MutableLiveData<Phone?>()
    private val pendingVehicle = MutableLiveData<Vehicle?>()

    private val phoneList = MediatorLiveData<List<Phone>>()

    /**
     * Set from params.vehicleRequired; drives vehicle visibility and the checkout step.
     */
    private val isReturning = MutableLiveData<Boolean>()

    private val pendingCard = MutableLiveData<Card?>()

    /**
     * Set true when payment is required, the estimate fails, or the estimate's amountDue is above
     * zero. Card visibility, the loading chain, the checkout step and cardMissing all read it.
     */
    private val aaaVisible = MediatorLiveData<Boolean>()

    private val loggedIn = MutableLiveData<Boolean>()

    /**
     * Fires when validateAaa finds the AAA data invalid, just before the delete request.
     */
    private val aaaDeletedEvent = MutableLiveData<Event<Unit>>()

    private val checkoutStep = MediatorLiveData<Int>()
    /**
     * Carries a single checkout-step analytics bundle, built for the first computed step.
     */
    private val analyticsBundle = MediatorLiveData<Event<Bundle>>()
    private val analyticsEvent = MutableLiveData<Event<Bundle>>()

    /**
     * total minus discount from each successful estimate; for example, total 20.0 with discount
     * 5.0 gives 15.0.
     */
    private val totalPrice = MediatorLiveData<Double>()
    /**
     * Empty text while the price is null, otherwise the text from PriceFormatter.
     */
    private val priceText: LiveData<CharSequence> = totalPrice.map { price ->
        if (price == null) "" else PriceFormatter.formatPrice(price)
    }

    /**
     * Full estimate from the last successful load; priceDetailLive is the same holder typed as
     * LiveData.
     */
    private val priceDetail = MutableLiveData<PriceEstimate>()
    private val priceDetailLive: LiveData<PriceEstimate> = priceDetail
    private val cancelEvent = MutableLiveData<Event<Unit>>()
    private val cancelEventLive: LiveData<Event<Unit>> = cancelEvent

    /**
     * Seeds defaults before any source emits: loading shown, guest mode off and no pending
     * selections, so the sort chains start in their default order.
     */
    init {
        requiredInfoVisible.value = true
        guestMode.value = false
        pendingEmail.value = null
        pendingPhone.value = null
        pendingCard.value = null
        pendingVehicle.value = null

        // Only results that carry data update contactInfo, so a loading or failed result keeps the
        // previous profile.
        contactInfo.addSource(priceSource) { result ->
            result?.data?.let { contactInfo.setIfChanged(it) }
        }

        // Waits for both loggedIn and a profile; each loggedIn emission attaches the contactInfo
        // observer again through switchSource.
        emailList.addSource(loggedIn) { isLoggedIn ->
            emailList.switchSource(contactInfo) { memberResult ->
                if (isLoggedIn != null && memberResult != null) {
                    emailList.setIfChanged(memberResult.emails)
                    if (!isLoggedIn) {
                        // After this, emailId is no longer negative, so a guest choosing a
                        // different email in selectEmail is logged as a switch.
                        emailId = memberResult.emails.first().id
                    }
                }
            }
        }

        // Rebuilds the rows when either the emails or the pending email change; an empty email
        // list emits nothing, so the previous rows stay.
        contactItems.addSource(emailList) { emails ->
            contactItems.switchSource(pendingEmail) { pending ->
                if (emails.isEmpty()) {
                    return@switchSource
                }

                // A pending email goes first and the rest follow by address; without one, the
                // primary email leads. For example, pending id 7 among ids 3, 7 and 9 puts 7 on
                // top, then 3 and 9 in address order.
                val sortedEmails = if (pending != null) {
                    emails.sortedWith(compareByDescending<Facility> { it.id == pending.id }.thenBy { it.address })
                } else {
                    emails.sortedWith(compareByDescending<Facility> { it.isPrimary }.thenBy { it.address })
                }

                val emailRows = mutableListOf<EmailItem>()
                emailRows += sortedEmails.map { EmailItem.Email(it) }
                // The add-email row is always last.
                emailRows += EmailItem.AddEmail(context.getString(R.string.contact_info_add_email))
                contactItems.setIfChanged(emailRows)
            }
        }

        // Phones are forwarded only when the profile has a non-null phone list.
        phoneList.addSource(contactInfo) { memberResult ->
            memberResult?.phones?.let { phoneList.setIfChanged(it) }
        }

        phoneItems.addSource(phoneList) { phones ->
            phoneItems.switchSource(pendingPhone) { pending ->
                if (phones.isNullOrEmpty()) {
                    return@switchSource
                }

                // Without a pending phone the profile order is kept. With one, sortedWith is
                // stable, so only the pending phone moves to the front.
                val sortedPhones = if (pending == null) {
                    phones
                } else {
                    phones.sortedWith(compareByDescending<Phone> { it.id == pending.id })
                }

                val phoneRows = mutableListOf<PhoneItem>()
                phoneRows += sortedPhones.map { PhoneItem.Phone(it) }
                // The add-phone label is upper-cased with the default locale, the same way as the
                // add-vehicle label below.
                phoneRows += PhoneItem.AddPhone(
                    context.getString(R.string.add_phone).uppercase(Locale.getDefault())
                )
                phoneItems.setIfChanged(phoneRows)
            }
        }

        // Vehicle rows are emitted only when the profile has at least one vehicle; otherwise
        // nothing is emitted.
        vehicleItems.addSource(contactInfo) { memberResult ->
            vehicleItems.switchSource(pendingVehicle) { pending ->
                val vehicles = memberResult?.vehicles
                if (vehicles.isNullOrEmpty()) return@switchSource

                // Sorted by name, then by license plate, with a pending vehicle moved ahead of the
                // rest.
                val sortedVehicles = if (pending == null) {
                    vehicles.sortedWith(compareBy<Vehicle> { it.name }.thenBy { it.licensePlate })
                } else {
                    vehicles.sortedWith(
                        compareByDescending<Vehicle> { it.id == pending.id }
                            .thenBy { it.name }
                            .thenBy { it.licensePlate }
                    )
                }

                val vehicleRows = mutableListOf<VehicleItem>()
                vehicleRows += sortedVehicles.map { VehicleItem.Vehicle(it) }
                vehicleRows += VehicleItem.AddVehicle(
                    context.getString(R.string.add_vehicle).uppercase(Locale.getDefault())
                )
                vehicleItems.setIfChanged(vehicleRows)
            }
        }

        // Three nested sources: login state, card options and the pending card. Rows are built
        // only once login is known and there is at least one card option.
        cardList.addSource(loggedIn) { isLoggedIn ->
            cardList.switchSource(cardOptions) { cards ->
                cardList.switchSource(pendingCard) { pending ->
                    if (isLoggedIn == null || cards.isNullOrEmpty()) return@switchSource

                    // Without a pending card, the default card leads. Members with a saved pending
                    // card see it first among the cards. An unsaved pending card is put in front
                    // of the cards sorted by label. Guests get exactly two rows: the pending card,
                    // then the first card option.
                    val sortedCards: List<Card> = if (pending == null) {
                        cards.sortedWith(compareByDescending<Card> { it.isDefault }.thenBy { it.label })
                    } else if (isLoggedIn) {
                        if (pending.isSaved) {
                            cards.sortedWith(compareByDescending<Card> { it.id == pending.id }.thenBy { it.label })
                        } else {
                            mutableListOf(pending).apply {
                                addAll(cards.sortedWith(compareBy { it.label }))
                            }
                        }
                    } else {
                        listOf(pending, cards.first())
                    }

                    val cardRows = mutableListOf<CardItem>()
                    cardRows += sortedCards.map { CardItem.Card(it) }
                    cardRows += CardItem.AddCard(context.getString(R.string.contact_info_add_card))
                    cardList.setIfChanged(cardRows)
                }
            }
        }

        // Nested on login, the profile result and aaaVisible, and nothing changes until all three
        // have values. So the initial true from init persists while the estimate is pending,
        // unless requiresPayment has already set aaaVisible.
        requiredInfoVisible.addSource(loggedIn) { isLoggedIn ->
            requiredInfoVisible.switchSource(priceSource) { result ->
                requiredInfoVisible.switchSource(aaaVisible) { shown ->
                    if (isLoggedIn == null || result == null || shown == null) return@switchSource

                    // When no card is needed, the loading flag follows only the profile result,
                    // and its error state and message feed guest mode and the summary text.
                    if (!shown) {
                        requiredInfoVisible.removeSource(cardsSource)
                        requiredInfoVisible.setIfChanged(result.isLoading)
                        guestMode.setIfChanged(result.isError)
                        messageText.setIfChanged(result.message ?: "")
                    } else {
                        // When a card is needed, loading also waits on a second source: saved
                        // cards for members, reservation details for guests. The other source is
                        // detached so only one feeds this chain.
                        val secondarySource: LiveData<out DataResult<*>> = if (isLoggedIn) {
                            requiredInfoVisible.removeSource(reservationSource)
                            cardsSource
                        } else {
                            requiredInfoVisible.removeSource(cardsSource)
                            reservationSource
                        }
                        requiredInfoVisible.switchSource(secondarySource) { secondary ->
                            if (secondary == null) return@switchSource

                            // A profile error takes priority: loading is cleared, guest mode is
                            // set and the error message is shown. Otherwise loading clears only
                            // when both the profile and the second result have stopped loading;
                            // for example, a finished profile with cards still loading keeps it
                            // true.
                            if (result.isError) {
                                requiredInfoVisible.setIfChanged(false)
                                guestMode.setIfChanged(true)
                                messageText.setIfChanged(result.message ?: "")
                            } else if (!result.isLoading && !secondary.isLoading) {
                                requiredInfoVisible.setIfChanged(false)
                                guestMode.setIfChanged(false)
                            } else {
                                requiredInfoVisible.setIfChanged(true)
                                guestMode.setIfChanged(false)
                            }
                        }
                    }
                }
            }
        }

        contentVisible.addSource(getRequiredInfoVisible()) { loading ->
            contentVisible.switchSource(isGuestMode()) { error ->
                contentVisible.setIfChanged(loading != true && error != true)
            }
        }

        // A selected card without a card type leaves the position unchanged.
        cardPosition.addSource(selectedCard) { card ->
            card?.cardType?.let { cardType ->
                cardPosition.setIfChanged(CardPositionMapper.positionOf(cardType.id))
            }
        }

        showMemberInfo.addSource(loggedIn) { isLoggedIn ->
            if (isLoggedIn != null) {
                showMemberInfo.setIfChanged(isLoggedIn)
            }
        }

        // Vehicles show only when a vehicle is required and vehicle rows exist; nothing is emitted
        // until isReturning has a value.
        vehiclesVisible.addSource(isReturning) { required ->
            vehiclesVisible.switchSource(getVehicleItems()) { vehicles ->
                if (required == null) return@switchSource
                vehiclesVisible.setIfChanged(required && !vehicles.isNullOrEmpty())
            }
        }

        // Cards show when a card is needed and there is at least one card option.
        cardsVisible.addSource(aaaVisible) { required ->
            cardsVisible.switchSource(cardOptions) { cards ->
                cardsVisible.setIfChanged(required && !cards.isNullOrEmpty())
            }
        }

        // Each new validation publishes its code and starts validateAaa. Clearing the validation
        // to null sets the code to an empty string without validating.
        aaaCode.addSource(aaaValidation) { validation ->
            aaaCode.setIfChanged(validation?.code ?: "")
            if (validation != null) {
                // The code is passed as the dob argument and the last name as lastName.
                validateAaa(validation.code, validation.lastName)
            }
        }

        // A validation is built only when both the code and the last name are non-blank; otherwise
        // it is reset to null, which empties aaaCode.
        aaaValidation.addSource(contactInfo) { memberResult ->
            if (memberResult == null) return@addSource

            val code = memberResult.aaaCode
            val lastName = memberResult.aaaLastName
            if (!code.isNullOrBlank() && !lastName.isNullOrBlank()) {
                aaaValidation.setIfChanged(AaaValidation(code, lastName))
            } else {
                aaaValidation.value = null
            }
        }

        reservationDetails.addSource(reservationSource) { result ->
            result?.data?.let { reservationDetails.setIfChanged(it) }
        }

        // step 2 when nothing is missing, 3 when the vehicle or the card is missing, 4 when both are
        checkoutStep.addSource(isReturning) { vehicleRequired ->
            checkoutStep.switchSource(aaaVisible) { cardRequired ->
                checkoutStep.switchSource(contactInfo) { memberResult ->
                    if (vehicleRequired == null || cardRequired == null || memberResult == null) {
                        return@switchSource
                    }

                    // All three sources are detached once they have values, so the step is
                    // computed once per ViewModel; later profile or login changes do not update
                    // it.
                    checkoutStep.removeSource(isReturning)
                    checkoutStep.removeSource(aaaVisible)
                    checkoutStep.removeSource(contactInfo)
                    // A vehicle counts as missing only when one is required and the profile's
                    // vehicle list is empty.
                    val vehicleMissing = vehicleRequired && memberResult.vehicles.isEmpty()
                    if (!cardRequired) {
                        checkoutStep.setIfChanged(if (!vehicleMissing) 2 else 3)
                    } else if (loggedIn.value == true) {
                        // Members who need a card wait for the saved-card load to finish. For
                        // example, a required vehicle with no vehicles and no saved cards gives 4,
                        // while vehicles present but no cards gives 3.
                        checkoutStep.switchSource(cardsSource) { cardsResult ->
                            if (cardsResult == null || !cardsResult.isFinished) return@switchSource

                            checkoutStep.removeSource(cardsSource)
                            val noCards = cardsResult.data.isNullOrEmpty()
                            checkoutStep.setIfChanged(
                                if (noCards && vehicleMissing) 4 else if (!vehicleMissing && !noCards) 2 else 3
                            )
                        }
                    } else {
                        // Guests who need a card get 2 or 3 here, never 4, because the cards are
                        // not checked on this path.
                        checkoutStep.setIfChanged(if (!vehicleMissing) 2 else 3)
                    }
                }
            }
        }

        analyticsBundle.addSource(getCheckoutStep()) { step ->
            if (step == null) return@addSource

            // Detached after the first non-null step, so only one analytics bundle is produced.
            analyticsBundle.removeSource(getCheckoutStep())
            val bundle = DateFormatter.checkoutStepBundle(1, step, context.getString(R.string.an_val_contact_info))
            analyticsBundle.value = Event(bundle)
        }
    }

    /**
     * this function encapsulates loading the price estimate, since that's done in a few places.
     */
    private fun loadPriceEstimate(params: ContactInfoParams) {
        // Marks a card as needed right away when payment is required, before the estimate arrives;
        // otherwise aaaVisible stays unset until the estimate completes.
        if (params.requiresPayment)
            aaaVisible.setIfChanged(true)

        // Amenities are split on commas with blank pieces dropped, so "3,,5" becomes [3, 5].
        // discountId is passed only when it is positive, and again in the next slot only when
        // aaaDiscount is also set.
        val estimatePriceSource = priceEstimateResultUseCase.estimate(
            params.start,
            params.end,
            params.parkingTypeId,
            params.facilityId,
            params.premium,
            params.rate,
            params.amenities?.split(",")?.mapNotNull { name ->
                if (name.isBlank()) null else name.toInt()
            },
            if (params.discountId > 0) listOf(params.discountId) else null,
            if (params.aaaDiscount && params.discountId > 0) listOf(params.discountId) else null,
            params.reservationId,
            false,
            preferenceStorage.isLoggedIn,
            null,
            null
        )

        // Each call adds its own estimate source and removes it after the first complete result,
        // so refresh can run this again without stacking observers.
        aaaVisible.addSource(estimatePriceSource) { result ->
            if (result == null || !result.isComplete) {
                return@addSource
            }

            aaaVisible.removeSource(estimatePriceSource)

            val resourceSuccess = result is Resource.Success
            if (result is Resource.Success) {
                priceDetail.setIfChanged(result.value)
                totalPrice.setIfChanged(result.value.total - result.value.discount)
            }

            // Members need a card when payment is required, the estimate failed or amountDue is
            // positive; guests ignore requiresPayment here. For example, a successful estimate
            // with amountDue 0.0 and no required payment gives false in both branches.
            if (loggedIn.value == true) {
                aaaVisible.setIfChanged(
                    params.requiresPayment || !resourceSuccess ||
                        (result as Resource.Success).value.amountDue > 0.0
                )
            } else {
                aaaVisible.setIfChanged(
                    !resourceSuccess || (result as Resource.Success).value.amountDue > 0.0
                )
            }

            // Sent with the first successful estimate only; promoCodeApplied is true whenever
            // reservationId is positive.
            if (!analyticsSent && result is Resource.Success) {
                analyticsSent = true
                val startDate = DateFormatter.formatDate(params.start)
                val endDate = DateFormatter.formatDate(params.end)
                val promoCodeApplied = params.reservationId > 0L

                analyticsEvent.value = Event(
                    bundleOf(
                        "value" to result.value.grandTotal,
                        "currency" to "USD",
                        "start_date" to startDate,
                        "end_date" to endDate,
                        context.getString(R.string.an_params_points) to result.value.points,
                        context.getString(R.string.an_param_editing) to promoCodeApplied
                    )
                )
            }
        }
    }

    /**
     * Loads the cards: the saved cards for members, otherwise the card of the reservation.
     */
    private fun loadCards(memberExists: Boolean, cardId: Int, promoId: Long) {
        // Members load saved cards, with cardId as the first element of the pair
        // (setContactInfoParams passes facilityId). The reservation source is detached first so
        // only the cards source feeds cardOptions.
        if (memberExists) {
            creditCardsUseCase.execute(Pair(cardId, true))
            cardOptions.removeSource(reservationDetails)
            cardOptions.switchSource(cardsSource) { result ->
                result?.data?.let { cards ->
                    if (cards.isEmpty()) return@switchSource
                    val filter = cards.filter { !it.isExpired && !it.isHidden }

                    val sortedByDefault = compareByDescending<Card> { it.isDefault }
                    cardOptions.setIfChanged(filter.sortedWith(sortedByDefault.thenBy { it.label }))
                }
            }
        } else {
            // Guests load the reservation named by promoId and get a single card built from its
            // credit-card info; nothing is emitted if that info is null.
            reservationDetailsUseCase.execute(Pair(promoId, false))
            cardOptions.removeSource(cardsSource)

            cardOptions.switchSource(reservationDetails) { reservationDetails ->
                reservationDetails?.creditCard?.let {
                    cardOptions.setIfChanged(
                        listOf(
                            toCreditCardItem(
                                it,
                                cardId
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Requests the member or customer profile.
     */
    private fun saveContactInfo(
        memberExists: Boolean,
        updateRequest: Boolean,
        updatePromo: Boolean
    ) {
        // Results come back through priceSource, which picked its use case from the login flag at
        // construction. Customers also pass the facility id from contactInfoParams.
        if (memberExists) {
            memberUseCase.execute(updateRequest, updatePromo)
        } else customerUseCase.execute(
            Pair(
                contactInfoParams.facilityId,
                updateRequest
            ),
            updatePromo
        )
    }

    /**
     * Logs checkout_progress with the switch label, using step 4 if the checkout step has not been
     * computed yet.
     */
    private fun trackCheckoutChange(editSwitch: Int) {
        // Push analytics event for change in checkout step
        val bundle = DateFormatter.checkoutStepBundle(
            1,
            checkoutStep.value ?: 4,
            context.getString(R.string.an_val_contact_info),
            context.getString(editSwitch)
        )

        analyticsHelper.logEvent(
            "checkout_progress",
            bundle
        )
    }

    /**
     * Observes the validation result until it is finished, then detaches it. Only an explicit
     * false clears the AAA data; a null result leaves it as it is.
     */
    private fun validateAaa(dob: String?, lastName: String?) {
        val resultLiveData = isAaaValidUseCase.validate(dob, lastName)
        aaaValidation.addSource(resultLiveData) { validationResult ->
            if (validationResult == null
                || !validationResult.isFinished
            ) return@addSource

            aaaValidation.removeSource(resultLiveData)
            // For invalid data, the validation is cleared (which empties aaaCode), the deleted
            // event fires and the AAA data is deleted. Once the delete finishes, the profile is
            // requested again with both update flags, which feeds contactInfo anew.
            if (validationResult.data == false) {
                aaaValidation.value = null
                aaaDeletedEvent.value = Event(Unit)
                val deleteResult = deleteAaaUseCase.delete()
                aaaCode.addSource(deleteResult) { deletedResult ->
                    if (deletedResult != null && deletedResult.isFinished) {
                        aaaCode.removeSource(deleteResult)
                        saveContactInfo(loggedIn.value!!, true, true)
                    }
                }
            }
        }
    }

    /**
     * Changes the default card which is used for the reservation to given
     * card and fires associated analytics event if the new selection is not same as old card.
     */
    override fun selectCard(card: Card) {
        // The first selection is tracked too, as is any change of id. selectEmail, selectPhone and
        // selectVehicle skip the first selection.
        val selectedCardId = selectedCard.value?.id
        selectedCard.setIfChanged(card)
        val cardId = card.id
        if (selectedCardId == null || cardId != selectedCardId) {
            trackCheckoutChange(R.string.an_val_switch_cc)
        }
    }

    override fun selectEmail(email: Facility) {
        // The previous id is read before it is overwritten; a previous value of -1 (no earlier
        // choice) is not logged as a switch.
        val emailId = emailId
        this.emailId = email.id
        if (emailId >= 0 && emailId != email.id) {
            trackCheckoutChange(R.string.an_val_switch_email)
        }
    }

    override fun selectPhone(phone: Phone) {
        // Follows the same tracking rule as selectEmail.
        val phoneId = phoneId
        this.phoneId = phone.id
        if (phoneId >= 0 && phoneId != phone.id) {
            trackCheckoutChange(R.string.an_val_switch_phone)
        }
    }

    override fun selectVehicle(vehicle: Vehicle) {
        // Follows the same tracking rule as selectEmail.
        val vehicleId = vehicleId
        this.vehicleId = vehicle.id
        if (vehicleId >= 0 && vehicleId != vehicle.id) {
            trackCheckoutChange(R.string.an_val_switch_vehicle)
        }
    }

    /**
     * Builds the checkout params from the current selections and emits them as continue event.
     */
    fun submitContactInfo() {
        // Reads contactInfoParams, so setContactInfoParams must have run first. The fifth argument
        // is fixed to true, and the AAA code and last name come from the current validation state.
        val priceEstimateParams = PriceEstimateParams(
            contactInfoParams.start,
            contactInfoParams.end,
            contactInfoParams.parkingTypeId,
            contactInfoParams.facilityId,
            true,
            contactInfoParams.premium,
            contactInfoParams.rate,
            contactInfoParams.amenities,
            contactInfoParams.discountId,
            contactInfoParams.aaaDiscount,
            contactInfoParams.reservationId,
            aaaCode = getAaaCode().value,
            aaaLastName = aaaValidation.value?.lastName
        )

        val creditCard = selectedCard.value
        val creditCardRef: CreditCardRef? = if (creditCard != null) {
            // The card's id is widened to Long for the reference.
            val id = creditCard.id.toLong()
            val holderName = creditCard.holderName
            val lastFour = creditCard.lastFour
            val cardTypeId = creditCard.cardType.id
            CreditCardRef(id, holderName, lastFour, cardTypeId)
        } else {
            null
        }

        val emailId = this.emailId
        val phoneId = this.phoneId
        val vehicleId = this.vehicleId
        val prepaid = contactInfoParams.prepaid
        // The arrival date is formatted from the start of the stay.
        val arrivalDate = ReservationDateFormatter.formatReservationDate(contactInfoParams.start)

        val reservationRequest = ReservationRequest(
            emailId,
            phoneId,
            vehicleId,
            creditCardRef,
            prepaid = prepaid,
            arrivalDate = arrivalDate
        )

        // When a vehicle is required, an unset vehicleId (-1) or 0 counts as missing. A card
        // counts as missing when none is selected and aaaVisible is true or still unset.
        val vehicleMissing = contactInfoParams.vehicleRequired && reservationRequest.vehicleId < 1L
        val cardMissing = (aaaVisible.value ?: true) && creditCardRef == null
        val makeReservationParams = CheckoutParams(
            reservationRequest,
            priceEstimateParams,
            vehicleMissing,
            cardMissing
        )

        continueEvent.value = Event(makeReservationParams)
    }

    /**
     * Entry point that starts all the loads. Params are stored first because saveContactInfo reads
     * facilityId for customers, and loggedIn is set before the estimate because the estimate's
     * observer reads loggedIn.value.
     */
    fun setContactInfoParams(params: ContactInfoParams) {
        contactInfoParams = params
        isReturning.setIfChanged(params.vehicleRequired)

        val memberExists = preferenceStorage.isLoggedIn

        loggedIn.setIfChanged(memberExists)
        saveContactInfo(memberExists, false, false)

        loadPriceEstimate(params)
        loadCards(memberExists, params.facilityId, params.reservationId)
    }

    override fun refresh() {
        // Throws if setContactInfoParams has not yet set loggedIn. Reloads the profile, then the
        // cards or the reservation with an extra true argument, and reruns the estimate; the price
        // analytics event is not sent again.
        val isLoggedIn = requireNotNull(loggedIn.value)
        saveContactInfo(isLoggedIn, true, true)
        if (isLoggedIn) {
            creditCardsUseCase.execute(Pair(contactInfoParams.facilityId, true), true)
        } else {
            reservationDetailsUseCase.execute(Pair(contactInfoParams.reservationId, true), true)
        }
        loadPriceEstimate(contactInfoParams)
    }

    /**
     * These getters expose the mutable holders typed as LiveData.
     */
    override fun isGuestMode(): LiveData<Boolean> = guestMode
    override fun getRequiredInfoVisible(): LiveData<Boolean> = requiredInfoVisible
    override fun getSummaryText(): LiveData<CharSequence> = messageText

    fun getAaaCode(): LiveData<String> = aaaCode
    fun getAaaCodeEmpty(): LiveData<Boolean> = aaaCodeEmpty
    fun getPriceDetail(): LiveData<PriceEstimate> = priceDetailLive
    fun getContactItems(): LiveData<List<EmailItem>> = contactItems
    fun getNavigateToContact(): LiveData<Event<Unit>> = navigateToContact
    fun getPhoneItems(): LiveData<List<PhoneItem>> = phoneItems
    fun getNavigateToPhone(): LiveData<Event<Unit>> = navigateToPhone
    fun getVehicleItems(): LiveData<List<VehicleItem>> = vehicleItems
    fun getNavigateToVehicle(): LiveData<Event<Unit>> = navigateToVehicle
    fun getSelectedCardPosition(): LiveData<Int?> = cardPosition
    fun getCardItems(): LiveData<List<CardItem>> = cardList
    fun getNavigateToBilling(): LiveData<Event<Unit>> = navigateToBilling
    fun getAnalyticsEvent(): LiveData<Event<Bundle>> = analyticsEvent
    fun getAnalyticsBundle(): LiveData<Event<Bundle>> = analyticsBundle
    fun getCheckoutStep(): LiveData<Int> = checkoutStep
    fun getContentVisible(): LiveData<Boolean> = contentVisible
    fun getContinueEvent(): LiveData<Event<CheckoutParams>> = continueEvent
    fun getShowMemberInfo(): LiveData<Boolean> = showMemberInfo
    fun getCardsVisible(): LiveData<Boolean> = cardsVisible
    fun getVehiclesVisible(): LiveData<Boolean> = vehiclesVisible
    fun getAaaDeletedEvent(): LiveData<Event<Unit>> = aaaDeletedEvent
    fun getNavigateToAddCard(): LiveData<Event<Unit>> = navigateToAddCard
    fun getSummaryPrice(): LiveData<CharSequence> {
        return priceText
    }

    fun getCancelEvent(): LiveData<Event<Unit>> {
        return cancelEventLive
    }

    /**
     * Continue emits navigateToContact; cancel, add-card and the click handlers further down each
     * emit an Event on their own holder.
     */
    override fun onContinueClicked() {
        navigateToContact.value = Event(Unit)
    }

    override fun onCancelClicked() {
        cancelEvent.value = Event(Unit)
    }

    fun onAddCardClicked() {
        navigateToAddCard.value = Event(Unit)
    }

    /**
     * A pending item moves to the front of its row list through the matching chain in init.
     */
    fun setPendingCard(card: Card) {
        pendingCard.setIfChanged(card)
    }

    fun setPendingEmail(email: Facility) {
        pendingEmail.setIfChanged(email)
    }

    fun setPendingPhone(phone: Phone) {
        pendingPhone.setIfChanged(phone)
    }

    fun setPendingVehicle(vehicle: Vehicle) {
        pendingVehicle.setIfChanged(vehicle)
    }

    private fun toCreditCardItem(ccInfo: Reservation.CreditCardInfo, cardId: Int): Card {
        // Builds a label such as "*1234 T" from lastFour "1234" and typeName "T", and uses it for
        // three of the card's text fields.
        val endingIn = "*" + ccInfo.lastFour + " " + ccInfo.typeName
        return Card(
            ccInfo.id, cardId, "", "", ccInfo.lastFour, "", false, false, SimpleModel(
                ccInfo.typeId, ccInfo.typeName
            ),
            "", endingIn, endingIn, endingIn, true, SimpleModel(1, "United States"), false, false, false
        )
    }

    override fun onCreditCardClicked() {
        navigateToBilling.value = Event<Unit>(Unit)
    }

    override fun onVehicleClicked() {
        navigateToVehicle.value = Event<Unit>(Unit)
    }

    override fun onPhoneClicked() {
        navigateToPhone.value = Event<Unit>(Unit)
    }
}
