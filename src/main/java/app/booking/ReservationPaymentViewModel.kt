/*
 * Runs the screen where a parking reservation's payment is settled with loyalty points. Member and
 * reservation loads feed two state flows, which yield the total points, the points left and a
 * points allocation from the use case. Item buttons, selected ids, labels and enable flags are all
 * derived from that state. initialize must run first, since the allocation reads the slots, start
 * time and quote id it stores, while onItemSelected and the refresh methods rewrite the items and
 * recompute the selection.
 */
package app.booking

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.airport.ui.BenefitsViewModelContract
import app.airport2.FacilityParamsLoader
import app.coupons2.Member
import app.coupons2.ReservationInfo
import app.extensions.setData
import app.member.MemberUseCase
import app.parking.LogParkingParams
import app.parking.LogParkingUseCase
import app.points.ApplyPointsUseCase
import app.points.InitialPointsParams
import app.points.SelectedItemUpdater
import app.reservation.ReservationLookupUseCase
import app.event.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Implements ProgressListener and BenefitsViewModelContract, so showLoading, showError,
 * errorMessage, onItemSelected and onResume are driven from outside.
 */
class ReservationPaymentViewModel(
    memberUseCase: MemberUseCase,
    initialPointsUseCase: ApplyPointsUseCase,
    pointsItemSelectedUseCase: SelectedItemUpdater,
    reservationDetailsUseCase: ReservationLookupUseCase,
    logParkingUseCase: LogParkingUseCase,
    facilityUseCase: FacilityParamsLoader,
    context: Context,
) : ViewModel(), ProgressListener, BenefitsViewModelContract {

    private val memberUseCase: MemberUseCase
    private val initialPointsUseCase: ApplyPointsUseCase
    private val pointsItemSelectedUseCase: SelectedItemUpdater
    private val reservationDetailsUseCase: ReservationLookupUseCase
    private val logParkingUseCase: LogParkingUseCase
    private val facilityUseCase: FacilityParamsLoader

    init {
        this.memberUseCase = memberUseCase
        this.initialPointsUseCase = initialPointsUseCase
        this.pointsItemSelectedUseCase = pointsItemSelectedUseCase
        this.reservationDetailsUseCase = reservationDetailsUseCase
        this.logParkingUseCase = logParkingUseCase
        this.facilityUseCase = facilityUseCase
    }

    /**
     * Starts as details.isPrepaid in initialize and is overwritten by the loaded reservation's
     * isPaymentRequired.
     */
    private var submitEnabled = false
    /**
     * Holds one Bundle until emitPendingBundle publishes it once as a recreate event.
     */
    private var pendingArgs : Bundle? = null
    var paymentSummary: PaymentSummaryModel? = null
        private set

    /**
     * Makes initialize run its setup once; it stays false if initialize throws.
     */
    private var initialized = false
    private val loadingEvent: MutableLiveData<Boolean> = MutableLiveData()
    private val errorEvent: MutableLiveData<Boolean> = MutableLiveData()
    private val messageEvent: MutableLiveData<String> = MutableLiveData()
    private val locationID: MutableLiveData<Int> = MutableLiveData()
    private val facilityNotes: MutableLiveData<String?> = MutableLiveData()
    private val resultDetail: MutableLiveData<String> = MutableLiveData()
    private val resetEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val buttonItems: MutableLiveData<List<ButtonState>> = MutableLiveData()

    /**
     * Both stay null until their loads succeed, and onResume reloads whichever is still null.
     */
    private val memberFlow: MutableStateFlow<Member?> = MutableStateFlow(null)
    private val reservationFlow: MutableStateFlow<ReservationInfo?> = MutableStateFlow(null)

    // Member balance plus the points already used by the reservation.
    private val totalPoints: StateFlow<Int> =
        combine(memberFlow, reservationFlow) { member, reservation ->
            (member?.balance ?: 0) + (reservation?.totalPointsUsed ?: 0)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    /**
     * Points of the items currently selected, meaning the items in the ButtonStateEnabled state.
     */
    private val selectedPoints: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Total minus selected, e.g. 400 total with 150 selected gives 250.
     */
    private val availablePoints: StateFlow<Int> =
        combine(totalPoints, selectedPoints) { total, selected -> total - selected }
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    /**
     * Recomputed on each emission of totalPoints or reservationFlow, reading slots,
     * startTimeMillis and quoteId as they stand then, so initialize must set them before the loads
     * emit.
     */
    private val pointsSelection: Flow<PointsSelection?> =
        totalPoints.combine(reservationFlow) { total, reservation ->
            initialPointsUseCase.allocatePoints(
                InitialPointsParams(total, slots.toList(), reservation, startTimeMillis, quoteId)
            ).result
        }

    private var slots: List<Int> = emptyList()
    val enablePayNow: MutableLiveData<Boolean> = MutableLiveData()
    val canSelectPoints: MutableLiveData<Boolean> = MutableLiveData()
    private val canAffordAll: MediatorLiveData<Boolean> = MediatorLiveData()
    private val payEvent: MutableLiveData<Event<LiveDataFetcher>> = MutableLiveData()
    private val selectedPointsText: MediatorLiveData<String> = MediatorLiveData()
    private val availablePointsText: MediatorLiveData<String> = MediatorLiveData()
    private val skipBarrierEvent: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().apply { value = false }
    private val validationError: MediatorLiveData<String> = MediatorLiveData()
    /**
     * A LinkedHashSet keeps ids in item order, so emitPaymentRequest joins them in that order.
     */
    private val selectedIds: MutableSet<Int> = LinkedHashSet()
    private var startTimeMillis: Long = -1
    private var quoteId : Long = -1
    private var slotCount : Int = -1
    private var rateCode = -1
    private var pendingAmountCents: Long = -1
    /**
     * Fallback text used by showErrorMessage when a response carries no message.
     */
    private val selectionLabel: String = context.getString(R.string.text_validation_select_payment)
    private val slotsSubject: MediatorLiveData<String> = MediatorLiveData()
    private val facilityId: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    private val recreateEvent: MutableLiveData<Event<Bundle>> = MutableLiveData()
    val hasUnselectedItems: MutableLiveData<Boolean> = MutableLiveData()

    override val showLoading get(): MutableLiveData<Boolean> = loadingEvent

    override val showError get(): MutableLiveData<Boolean> = errorEvent

    override val errorMessage get(): MutableLiveData<String> = messageEvent

    val recreate get(): LiveData<Event<Bundle>> = recreateEvent

    val reset get(): LiveData<Event<Unit>> = resetEvent

    val selectedPointsLabel get(): LiveData<String> = selectedPointsText

    val availablePointsLabel get(): LiveData<String> = availablePointsText

    val header get(): LiveData<String> = resultDetail

    val showSkipBarrier get(): LiveData<Boolean> = skipBarrierEvent

    val paid get(): LiveData<Event<LiveDataFetcher>> = payEvent

    val slotsLabel get(): LiveData<String> = slotsSubject

    val allowPointsSwitch get(): LiveData<Boolean> = facilityId

    val validationMessage get(): LiveData<String> = validationError

    val notes get(): LiveData<String?> = facilityNotes

    val items get(): LiveData<List<ButtonState>> = buttonItems

    init {
        hideLoading()
        clearMessage()

        viewModelScope.launch {
            // Each allocation replaces the item list, the selected ids and selectedPoints, then
            // updates the flags.
            totalPoints.combine(pointsSelection) { total, selection ->
                if (selection == null)
                    // A null allocation leaves the current items and flags untouched.
                    return@combine

                val ids = selection.items
                    .filterIsInstance<ButtonState.ButtonStateEnabled>()
                    .map { item -> item.id }
                selectedIds.clear()
                selectedIds.addAll(ids)
                // Sums every item, selected or not, to test whether the total could cover all of
                // them.
                var sum = 0
                for (item in selection.items) {
                    sum += item.point
                }
                // E.g. total 400 against items of 100, 150 and 200 (sum 450) gives false, which
                // later keeps enablePayNow off.
                canAffordAll.setData(total >= sum)
                buttonItems.value = selection.items
                // Emitting here also feeds availablePoints and the selected label through the
                // collectors below.
                selectedPoints.emit(selection.selectedPoints)
                updateButtonStates()
            }.collect()
        }

        viewModelScope.launch {
            availablePoints.collect { points ->
                availablePointsText.setData(points.toString())
            }
        }

        viewModelScope.launch {
            selectedPoints.collect { points ->
                selectedPointsText.setData(points.toString())
            }
        }
    }

    private fun hideLoading() {
        showLoading.setData(false)
    }

    private fun showLoadingIndicator() {
        showLoading.setData(true)
    }

    private fun clearMessage() {
        showError.setData(false)
        errorMessage.setData("")
    }

    /**
     * Sets the flag before the text; a null message falls back to selectionLabel.
     */
    private fun showErrorMessage(message: String?) {
        showError.setData(true)
        errorMessage.setData(message ?: selectionLabel)
    }

    /**
     * Fetches the member, passing whether an amount is pending; onResume calls it with the default
     * 0, so it passes false.
     */
    private fun loadMap(pendingAmount: Long = 0L) {
        showLoadingIndicator()
        clearMessage()
        viewModelScope.launch {
            // Loading hides on each emission; a success without data is ignored, and an error with
            // no message shows an empty string.
            memberUseCase.fetch(pendingAmount > 0L).collect { result ->
                hideLoading()
                if (result.isSuccess() && result.data != null) {
                    memberFlow.emit(result.data)
                } else if (result.isError()) {
                    errorMessage.setData(result.responseMessage() ?: "")
                    showError.setData(true)
                }
            }
        }
    }

    /**
     * Runs only when an amount is pending; a successful result also resets submitEnabled from the
     * reservation.
     */
    private fun loadLoadingEvent(pendingAmount: Long) {
        showLoadingIndicator()
        clearMessage()
        viewModelScope.launch {
            reservationDetailsUseCase.find(Pair(pendingAmount, false)).collect { result ->
                hideLoading()
                if (result.isSuccess() && result.data != null) {
                    reservationFlow.emit(result.data)
                    submitEnabled = (result.data as ReservationInfo).isPaymentRequired
                } else if (result.isError()) {
                    showErrorMessage(result.responseMessage())
                }
            }
        }
    }

    /**
     * Stores the facility notes, or null when the load returns no data.
     */
    private fun holdNotes(locationId: Int) {
        viewModelScope.launch {
            val result = facilityUseCase.invoke(FacilityParamsLoader.Params(locationId))
            facilityNotes.value = result.data?.notes
        }
    }

    /**
     * Copies the params into fields and starts the member, notes and, when an amount is pending,
     * reservation loads.
     */
    fun initialize(params: ReservationPaymentParams) {
        if (initialized)
            return

        resultDetail.setData(params.header)
        paymentSummary = PaymentSummaryModel(
            params.prepaidTitle,
            params.prepaidSubtitle,
            params.payLaterText,
            params.payLaterSubtitle
        )
        slots = params.slots.toList()
        val details = params.details
        startTimeMillis = details.startTimeMillis
        quoteId = details.quoteId
        // Started after slots, startTimeMillis and quoteId are stored, which the allocation reads
        // once member data arrives.
        loadMap(details.pendingAmount)
        slotCount = details.slotCount
        rateCode = details.rateCode
        submitEnabled = details.isPrepaid
        pendingAmountCents = details.pendingAmount
        locationID.setData(details.locationId)
        holdNotes(details.locationId)
        if (details.pendingAmount > 0L)
            loadLoadingEvent(details.pendingAmount)

        // At least one of pay now or pay later must be offered; otherwise this throws and
        // initialized stays false.
        if (!params.isPayLater && !params.isPayNow)
            throw IllegalStateException("Must have at lease one payment option (Pay Now/Later)")

        initialized = true
    }

    /**
     * Toggles one item through the use case, handing it the points available once the toggle is
     * applied.
     */
    override fun onItemSelected(item: ButtonState) {
        viewModelScope.launch {
            val points = requireNotNull(availablePoints.value)
            // A selected (Enabled) item is being released, so its points return, e.g. 250 + 50 =
            // 300; an unselected one is being taken, e.g. 250 - 50 = 200.
            val tokens = when (item) {
                is ButtonState.ButtonStateEnabled -> points + item.point
                is ButtonState.ButtonStateDisabled -> points - item.point
            }
            buttonItems.value = pointsItemSelectedUseCase.updateSelection(
                item,
                requireNotNull(buttonItems.value),
                tokens
            )
            // Runs once buttonItems holds the updated list, so it counts this selection.
            updateSelectedItems()
        }
    }

    /** {@inheritDoc} */
    override fun onResume() {
        // Clears any message, then retries loads whose data is still missing.
        clearMessage()

        if (memberFlow.value == null) {
            loadMap()
        }
        // The reservation is retried only when initialize recorded a positive pending amount.
        if (pendingAmountCents > 0L && reservationFlow.value == null) {
            loadLoadingEvent(pendingAmountCents)
        }
    }

    /**
     * Fire-and-forget; the use case result is not read.
     */
    fun logParking(params: LogParkingParams) {
        viewModelScope.launch {
            logParkingUseCase.invoke(params)
        }
    }

    /**
     * Wraps Unit in an Event so observers can react to each reset once.
     */
    fun emitReset() {
        resetEvent.value = Event(Unit)
    }

    /** Emits a payment request carrying the ids of the selected items. */
    fun submitPayment() {
        // Joins the ids of the selected items only, matching emitPaymentRequest.
        val mappedPoints = requireNotNull(buttonItems.value)
            .filterIsInstance<ButtonState.ButtonStateEnabled>()
            .joinToString(",") { item -> item.id.toString() }
        // The isPaymentRequired flag below is false while no reservation has loaded.
        val points = requireNotNull(selectedPoints.value)
        val isPaymentRequired = reservationFlow.value?.isPaymentRequired == true

        payEvent.value = Event(
            LiveDataFetcher(mappedPoints,
                points = points,
                isPaymentRequired = isPaymentRequired)
        )
    }

    /**
     * Unlike submitPayment, uses the cached selectedIds and takes the payment flag from the
     * caller.
     */
    fun emitPaymentRequest(isPaymentRequired: Boolean) {
        val mappedPoints = selectedIds.joinToString(",")
        val points = requireNotNull(selectedPoints.value)

        payEvent.setValue(
            Event(
                LiveDataFetcher(mappedPoints,
                    points = points,
                    isPaymentRequired = isPaymentRequired))
        )
    }

    /**
     * Publishes the saved Bundle at most once and clears it either way.
     */
    fun emitPendingBundle() {
        val args = pendingArgs
        if (args != null)
            recreateEvent.setValue(Event(args))

        pendingArgs = null
    }

    /**
     * Replaces any Bundle saved earlier.
     */
    fun savePendingArgs(args: Bundle) {
        pendingArgs = args
    }

    /**
     * Unselects every item; an item stays enabled only while the total points cover it.
     */
    fun refreshPointsItems() {
        // Each item becomes ButtonStateDisabled, with its last argument true only when the total
        // covers it, e.g. total 120 gives true for a 100 item and false for a 150 item.
        viewModelScope.launch {
            val total = requireNotNull(totalPoints.value)
            buttonItems.value = requireNotNull(buttonItems.value).map { item ->
                ButtonState.ButtonStateDisabled(item.point, item.label, item.id, total >= item.point)
            }
        }
        updateSelectedItems()
    }

    /** Marks every item as selected. */
    fun refreshSelectableItems() {
        viewModelScope.launch {
            buttonItems.value = requireNotNull(buttonItems.value).map { item ->
                ButtonState.ButtonStateEnabled(item.point, item.label, item.id)
            }
        }
        updateSelectedItems()
    }

    /**
     * Rebuilds selectedIds and selectedPoints from the current items; buttonItems must be set, or
     * requireNotNull throws.
     */
    private fun updateSelectedItems() {
        val selected = requireNotNull(buttonItems.value)
            .filterIsInstance<ButtonState.ButtonStateEnabled>()
        selectedIds.clear()
        selectedIds.addAll(selected.map { item -> item.id })

        viewModelScope.launch {
            // The sum emits from a coroutine, so updateButtonStates may still read the previous
            // selectedPoints.
            selectedPoints.emit(selected.sumOf { item -> item.point })
        }
        updateButtonStates()
    }

    /**
     * Derives the flags from selectedIds, selectedPoints, canAffordAll and the error state.
     */
    private fun updateButtonStates() {
        // All items count as selected when the id count equals the item count, e.g. 3 of 3.
        val allSelected = selectedIds.size == requireNotNull(buttonItems.value?.size)
        hasUnselectedItems.setData(!allSelected)

        viewModelScope.launch {
            val hasSelection = selectedPoints.value > 0
            canSelectPoints.setData(hasSelection)
            // Pay now is enabled only with no points selected and when the total can cover every
            // item.
            enablePayNow.setData(!hasSelection && canAffordAll.value == true)
            // The skip barrier shows only when every item is selected and no error is displayed.
            skipBarrierEvent.setData(allSelected && showError.value == false)
        }
    }
}
