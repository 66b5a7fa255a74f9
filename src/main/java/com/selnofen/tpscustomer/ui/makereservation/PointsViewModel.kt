/*
 * Drives a points-selection screen for a reservation. It loads the member and, when a reservation
 * number is given, the reservation, and adds the member's points to the points that reservation
 * already redeemed to get a total. That total, with the items passed to initParams, goes to
 * initialPointsUseCase. Its result becomes the shown list, the set of selected ids and the
 * selected sum, and remaining points are the total minus the selected sum. Clicks and select-all
 * or deselect-all rewrite the list, then refreshUI recomputes the selection and the button states.
 */
package com.selnofen.tpscustomer.ui.makereservation

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coupons2.Member
import cd.Parking
import app.coupons2.Reservation
import app.event.Event
import ib.LogParkingParams
import ib.LogParkingUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.member.MemberUseCase
import lc.FacilityPointsDelegate
import pb.InitialPointsUseCase
import pb.PointsItemSelectedUseCase
import pb.PointsParams
import rb.ReservationDetailsUseCase
import app.util.set
import com.selnofen.tpscustomer.R

/**
 * Serves as the screen's PointsListener for item and select-all clicks, and as
 * FacilityPointsDelegate through the overridden loading and member-state LiveData.
 */
internal class PointsViewModel(
    private val memberUseCase: MemberUseCase,
    private val initialPointsUseCase: InitialPointsUseCase,
    private val pointsItemSelectedUseCase: PointsItemSelectedUseCase,
    private val reservationDetailsUseCase: ReservationDetailsUseCase,
    private val logParkingUseCase: LogParkingUseCase,
    context: Context
) : ViewModel(), PointsListener, FacilityPointsDelegate {

    // region LiveData
    override val loadingLive: MutableLiveData<Boolean> = MutableLiveData()
    override val memberSelectedState: MutableLiveData<Boolean> = MutableLiveData()
    override val memberNumberLive: MutableLiveData<CharSequence> = MutableLiveData()
    private val _pointsRemaining = MutableLiveData<Int>()
    private val _memberNumber = MutableLiveData<String>()
    private val _selectParking = MutableLiveData<Event<Unit>>()
    private val _listItems = MutableLiveData<List<PointsItem>>()
    private val memberData = MutableStateFlow<Member?>(null)
    private val reservationData = MutableStateFlow<Reservation?>(null)
    /**
     * A member with 120 points and a reservation that redeemed 30 gives 150; a missing member or
     * reservation counts as 0. It starts eagerly, so value is current even with no collector.
     */
    private val totalPoints = memberData.combine(reservationData) { member, reservation ->
        (member?.points ?: 0) + (reservation?.pointsRedeemed ?: 0)
    }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            0
        )
    private val selectedPoints = MutableStateFlow(0)
    /**
     * Total 150 with 40 selected gives 110; it is recomputed whenever either side changes.
     */
    private val remainingPoints = totalPoints.combine(selectedPoints) { total, selected ->
        total - selected
    }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            0
        )

    /**
     * Rebuilt whenever the total or the reservation changes. initialPointsItems, initialPoints and
     * totalFacilityPoints are read at build time, so values set by initParams take effect on the
     * next emission of either source.
     */
    private val pointsItems: Flow<PointsItems?> =
        combine(totalPoints, this.reservationData) { total, reservation ->
            initialPointsUseCase(
                PointsParams(
                    total,
                    initialPointsItems.toList(),
                    reservation,
                    initialPoints,
                    totalFacilityPoints
                )
            ).data
        }
    private var initialPointsItems: List<Parking> = listOf()
    val selectAllEnabled = MutableLiveData<Boolean>()
    val buttonsVisible = MutableLiveData<Boolean>()
    private val allPointsAvailable = MediatorLiveData<Boolean>()
    private val _selectedPointsSummary = MutableLiveData<Event<Summary>>()
    private val _selectedPointsText = MediatorLiveData<String>()
    private val _pointsRemainingText = MediatorLiveData<String>()
    private val _submitEnabled = MediatorLiveData<Boolean>().apply { value = false }
    private val _noPoints = MediatorLiveData<Boolean>()
    /**
     * Ids of items currently in the Selected state, rebuilt from the list by the init collector
     * and by refreshUI. Its size is compared with the list size to decide whether everything is
     * selected.
     */
    private val selectedPointItems = mutableSetOf<Int>()
    /**
     * These hold -1 until initParams copies them from the reservation points.
     */
    private var initialPoints: Long = -1
    private var totalFacilityPoints: Long = -1
    private var reservationId: Int = -1
    private var weekendRate: Int = -1
    private var initiateReservation = -1L
    /**
     * Resolved once at construction, so showError needs no Context later.
     */
    private val fetchMemberErrorText = context.getString(R.string.error_generic)
    private var initiatePointsFlow: Boolean = false
    private val listItemIsReservable = MediatorLiveData<String>()
    val noPointsLiveData: LiveData<Boolean> = MutableLiveData(false)
    //endregion

    // region Store the resolved params
    private var paymentScreenOpenEvent: Bundle? = null
    private val _openPaymentScreen = MutableLiveData<Event<Bundle>>()
    val submitEnabledLiveData = MutableLiveData<Boolean>()
    var params: ParamsSnapshot? = null
        private set
    private var isInitialized = false

    init {
        hideLoading()
        resetState()

        // Keeps the selection state in sync with the freshly built points items
        viewModelScope.launch {
            // The built items replace the selected ids, the list and the selected sum.
            // allPointsAvailable is true only when the total covers every item together: a total
            // of 100 with items of 40 and 50 gives true, but 40 and 70 gives false. A null build
            // leaves the previous state in place.
            combine(totalPoints, pointsItems) { total, items ->
                if (items == null) {
                    return@combine
                }
                val selectedIds = items.items.filterIsInstance<PointsItem.Selected>().map { it.id }
                selectedPointItems.clear()
                selectedPointItems.addAll(selectedIds)
                allPointsAvailable.set(total >= items.items.sumOf { it.points })
                _listItems.value = items.items
                selectedPoints.emit(items.selectedPoints)
                updateButtonsVisibility()
            }.collect()
        }
        viewModelScope.launch {
            remainingPoints.collect { _pointsRemainingText.set(it.toString()) }
        }
        viewModelScope.launch {
            selectedPoints.collect { _selectedPointsText.set(it.toString()) }
        }
    }

    private fun updateButtonsVisibility() {
        // requireNotNull throws if no list has been built yet. With 3 items and 3 selected ids,
        // allSelected is true and submitEnabledLiveData becomes false.
        val allSelected = selectedPointItems.size == requireNotNull(_listItems.value?.size)
        submitEnabledLiveData.set(!allSelected)

        viewModelScope.launch {
            val hasSelectedItems = selectedPoints.value > 0
            buttonsVisible.set(hasSelectedItems)
            selectAllEnabled.set(!hasSelectedItems && allPointsAvailable.value == true)
            // Needs every item selected and memberSelectedState exactly false; a failed member or
            // reservation fetch sets that state to true.
            _submitEnabled.set(allSelected && memberSelectedState.value == false)
        }
    }

    private fun refreshUI() {
        // Derives the selection from the list itself, so it follows whatever a click or select-all
        // just wrote.
        val selectedItems = requireNotNull(_listItems.value).filterIsInstance<PointsItem.Selected>()
        selectedPointItems.clear()
        selectedPointItems.addAll(selectedItems.map { it.id })
        // Updates the total of the selected points
        viewModelScope.launch {
            selectedPoints.emit(selectedItems.sumOf { it.points })
        }
        updateButtonsVisibility()
    }

    override fun onPointsItemClicked(item: PointsItem) {
        // viewModelScope dispatches on Dispatchers.Main.immediate, so on the main thread this body
        // runs before the refreshUI call below, which then sees the rebuilt list.
        viewModelScope.launch {
            val points = requireNotNull(remainingPoints.value)

            // A Selected item's points go back to the remaining pool and a Deselected one's are
            // taken. Remaining 50 with a 20-point item gives 70 or 30.
            val total = when (item) {
                is PointsItem.Selected -> points + item.points
                is PointsItem.Deselected -> points - item.points
            }
            _listItems.value =
                pointsItemSelectedUseCase.build(item, requireNotNull(_listItems.value), total)
        }

        refreshUI()
    }

    override fun buildSummary() {
        val items = requireNotNull(_listItems.value)
        // Joins the ids of the selected items only, matching emitSelection.
        val selected = items.filterIsInstance<PointsItem.Selected>().joinToString(",") { it.id.toString() }
        // Carries the selected-points sum, not what is left.
        val remaining = requireNotNull(selectedPoints.value)
        val promo =
            reservationData.value?.run { this.isPrepaid }
                ?: false

        _selectedPointsSummary.value = Event(Summary(selected, points = remaining, isPrepaid = promo))
    }

    private fun showError(displayMessage: String?) {
        memberSelectedState.set(true)
        memberNumberLive.set(displayMessage ?: fetchMemberErrorText)
    }

    /**
     * memberUseCase receives only whether memberId is positive. onResumeRefresh passes the default
     * 0, and initParams passes the reservation number.
     */
    private fun fetchMember(memberId: Long = 0) {
        showLoading()
        resetState()

        viewModelScope.launch {
            memberUseCase(memberId > 0).collect { result ->
                hideLoading()
                if (result.isSuccess && result.data != null) {
                    memberData.emit(result.data)
                } else if (result.isError) {
                    // Marks the member as failed, which keeps _submitEnabled false on the next
                    // button update.
                    memberNumberLive.set(result.message ?: "")
                    memberSelectedState.set(true)
                }
            }
        }
    }

    override fun onSelectAllClicked() {
        viewModelScope.launch {
            // Keeps each item's points, name and id, and changes only its state.
            _listItems.value = requireNotNull(_listItems.value).map {
                PointsItem.Selected(it.points, it.name, it.id)
            }
        }

        refreshUI()
    }

    override fun onDeselectAllClicked() {
        viewModelScope.launch {
            val total = requireNotNull(totalPoints.value)
            // Each item's flag is whether the total alone could cover it: a total of 100 gives
            // true for 80 and false for 120.
            _listItems.value = requireNotNull(_listItems.value).map {
                PointsItem.Deselected(it.points, it.name, it.id, total >= it.points)
            }
        }

        refreshUI()
    }

    fun setPendingArgs(args: Bundle) {
        this.paymentScreenOpenEvent = args
    }

    /**
     * Emits the pending bundle once and clears it, so a second call without setPendingArgs emits
     * nothing.
     */
    fun consumePendingArgs() {
        this.paymentScreenOpenEvent?.let {
            this._openPaymentScreen.value = Event(it)
        }
        this.paymentScreenOpenEvent = null
    }

    fun emitSelection(isPaymentStatus: Boolean) {
        // Ids come in the set's insertion order, for example 3,7; the set is rebuilt from the list
        // on each refresh.
        val selected = selectedPointItems.joinToString(",")
        _selectedPointsSummary.value = Event(
            Summary(
                selected,
                points = requireNotNull(selectedPoints.value),
                isPrepaid = isPaymentStatus
            )
        )
    }

    fun initParams(params: ReservationArgs) {
        // Repeated calls, for example after a configuration change, must not refetch or overwrite
        // state.
        if (isInitialized) {
            // Already initialized
            return
        }

        _memberNumber.set(params.memberNumber)
        this.params = ParamsSnapshot(
            params.payNow,
            params.payLater,
            params.isMobileFlow,
            params.isShowDiscount
        )
        initialPointsItems = params.initialPointsItems.toList()

        val points = params.reservationPoints
        // The reservation number is passed as the member id here, so the member use case gets true
        // only when a reservation exists.
        fetchMember(points.reservationNumber)
        initialPoints = points.initialPoints
        totalFacilityPoints = points.totalFacilityPoints
        reservationId = points.reservationId
        weekendRate = points.weekendRate
        initiatePointsFlow = points.isPrepaid

        initiateReservation = points.reservationNumber
        _pointsRemaining.set(points.pointsRemaining)
        // A reservation is loaded only for a positive number; otherwise reservationData stays null
        // and counts as 0 redeemed points.
        if (points.reservationNumber > 0) {
            fetchReservation(points.reservationNumber)
        }
        // Checked after the fetches have started and before isInitialized is set, so a call that
        // throws leaves the way open for another initParams call.
        if (!params.canPayNow && !params.canPayLater) {
            throw IllegalStateException("Must have at lease one payment option (Pay Now/Later)")
        }
        isInitialized = true
    }

    override fun onResumeRefresh() {
        // Refetches only what has not loaded yet, keeping any member or reservation already held.
        resetState()
        if (memberData.value == null) {
            fetchMember()
        }
        if (initiateReservation > 0 && reservationData.value == null) {
            fetchReservation(initiateReservation)
        }
    }

    private fun resetState() {
        memberSelectedState.set(false)
        memberNumberLive.set("")
    }

    private fun fetchReservation(reservationNumber: Long) {
        showLoading()
        resetState()

        viewModelScope.launch {
            // The pair carries the reservation number and false to the details use case.
            reservationDetailsUseCase(reservationNumber to false).collect { result ->
                hideLoading()
                if (result.isSuccess && result.data != null) {
                    reservationData.emit(result.data)

                    // Replaces the prepaid flag taken from initParams with the loaded
                    // reservation's value.
                    initiatePointsFlow = result.data.isPrepaid
                } else if (result.isError) {
                    showError(result.message)
                }
            }
        }
    }

    private fun hideLoading() {
        loadingLive.set(false)
    }

    private fun showLoading() {
        loadingLive.set(true)
    }
    // endregion

    // region Public accessors
    val remainingPointsLiveData: LiveData<Int> get() = _pointsRemaining
    val pointsListLiveData: LiveData<List<PointsItem>> get() = _listItems
    val openPaymentScreen: LiveData<Event<Bundle>> get() = _openPaymentScreen
    val selectParking: LiveData<Event<Unit>> get() = _selectParking
    val memberPoints: LiveData<String> get() = listItemIsReservable
    val selectedPointsTextLiveData: LiveData<String> get() = _selectedPointsText
    val pointsRemainingTextLiveData: LiveData<String> get() = _pointsRemainingText
    val memberNumberLiveData: LiveData<String> get() = _memberNumber
    val noPoints: LiveData<Boolean> get() = _noPoints
    val submitEnabled: LiveData<Boolean> get() = _submitEnabled
    val selectedPointsSummary: LiveData<Event<Summary>> get() = this._selectedPointsSummary
    // endregion

    fun logParkingSelection(params: LogParkingParams) {
        // Runs in viewModelScope, so the logging is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            logParkingUseCase(params)
        }
    }

    fun emitNavigation() {
        // Wrapped in Event so the screen acts on each request once.
        this._selectParking.value = Event(Unit)
    }
}
