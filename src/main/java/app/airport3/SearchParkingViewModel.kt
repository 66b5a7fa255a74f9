/*
 * Backs a parking search screen. It gathers airports, member, reservation and location, preselects
 * an airport with prefilled dates and times, checks a search and emits navigation events. All
 * screen state is one immutable UiState in uiStateFlow, replaced through update and copy. The
 * airport dropdown is built once in createInitialState and carried along by every copy.
 * updateParams accepts the screen parameters once and starts refreshSearchResults, while the
 * calendar and time-picker callbacks edit dateSelection and timeSelection. onSearchClicked turns
 * those into millis, runs an overlap check and sometimes promo validation, then emits
 * NavToParkingSelection or NavToConfirmation on navigationFlow.
 */
package app.airport3

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.R
import app.analytics.AnalyticsLogger
import app.airport2.AirportListItem
import app.airport2.AirportsForSpinnerUseCase
import app.airport2.FacilityRefreshUseCase
import app.booking.SelectProductParams
import app.booking.ContactInfoParams
import app.calendar.DateSelection
import app.calendar.SelectionMode
import app.calendar.SelectionMode.RangeSelection
import app.calendar.SelectionMode.SingleSelection
import app.coupons2.Member
import app.coupons2.ReservationDetails
import app.coupons2.ReservationOverlap
import app.discount.PromoCodeUseCase
import app.coupons2.PromoCodeValidationResult
import app.forms.field.DropdownField
import app.forms.field.FormField
import app.helpers.AnalyticsDateFormatter
import app.helpers.DateTimeUtils
import app.helpers.TimeUtils
import app.util.awaitValue
import app.helpers.takeIfPositive
import app.member.MemberUseCase
import app.reservation.ReservationLookupUseCase
import app.reservation.ReservationOverlapChecker
import app.reservation.ReservationOverlapParams
import app.reservation.ReservationOverlapResult
import airport.markers.LastLocationFetcher
import app.session.PreferenceStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SearchParkingViewModel @Inject constructor(
    private val airportsForSpinnerUseCase: AirportsForSpinnerUseCase,
    private val reservationDetailsUseCase: ReservationLookupUseCase,
    private val fetchUserLocationUseCase: LastLocationFetcher,
    private val memberUseCase: MemberUseCase,
    private val preferences: PreferenceStorage,
    private val overlapUseCase: ReservationOverlapChecker,
    private val promoCodeUseCase: PromoCodeUseCase,
    private val lastUsedAirportUseCase: FacilityRefreshUseCase,
    private val analytics: AnalyticsLogger,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Titles for the analytics entries: showCheckInReminder logs under startDateLabel and
     * showCheckOutReminder logs under endDateLabel.
     */
    private val startDateLabel = context.getString(app.R.string.start_date)
    private val endDateLabel = context.getString(app.R.string.end_date)
    /**
     * Logged with the promo code when promo validation passes or returns no result in
     * onSearchClicked.
     */
    private val promoErrorTitle = context.getString(app.R.string.promo_code)
    /**
     * Passed to the dropdown as isEnabled, so it controls whether the airport can be changed. Like
     * isTimeLoading, it must be declared above uiStateFlow, because createInitialState reads both
     * while uiStateFlow is initialised and properties initialise in declaration order.
     */
    private val airportsLoading = MutableStateFlow(true)
    /**
     * Set by setAirportSelected through the dropdown's onSelectedItemChanged, so it is false
     * whenever the selection is null.
     */
    private val hasSelectedAirport = MutableStateFlow(false)
    /**
     * Set by updateParams to true when reservationId is zero or negative. createPromoCodeState
     * copies its current value into the field, so a change only takes effect when the promo field
     * is rebuilt.
     */
    private val isTimeLoading = MutableStateFlow(false)
    private val uiStateFlow = MutableStateFlow(createInitialState(context.resources))
    val uiState: StateFlow<UiState> = uiStateFlow
    /**
     * Re-evaluated on every uiState change but only ever yields hasSelectedAirport. As a StateFlow
     * it drops repeated equal values, and it starts false until the first combined emission.
     */
    val stateFlow =
        combine(hasSelectedAirport, uiState) { visible, _ ->
            visible
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * A MutableSharedFlow with default settings has no replay and no buffer, so an event emitted
     * while nothing collects is lost.
     */
    private val navigationChannel = MutableSharedFlow<NavEvent>()
    val navigationFlow: SharedFlow<NavEvent> = navigationChannel
    /**
     * asLiveData collects uiState only while the LiveData has active observers.
     */
    val dateRangeStart = uiState.map { it.dateSelection.startDate }.asLiveData()
    val dateRangeEnd = uiState.map { it.dateSelection.endDate }.asLiveData()
    /**
     * The liveData block emits the prompt when first observed. LiveData keeps that value, so later
     * observers receive the same string.
     */
    val toastEvents = liveData<String> { emit(context.getString(R.string.enter_time_prompt)) }

    /**
     * The dropdown object never changes after construction, because every copy keeps the same
     * airportsState. Collecting its selectedState once here therefore follows every later
     * selection. Each non-null selection is cast to AirportListItem and its airport code is
     * logged.
     */
    init {
        viewModelScope.launch {
            uiState.value.airportsState.selectedState.collect { airport ->
                airport?.let { showErrorMessage((it as AirportListItem).airport.code) }
            }
        }
    }

    private fun setSubmitLoading(value: Boolean) {
        uiStateFlow.update { it.copy(isSubmitLoading = value) }
    }

    /**
     * Logs the given value under the error_attempted_message label and shows nothing on screen.
     */
    private fun showErrorMessage(value: String) {
        analytics.logContent(context.getString(R.string.error_attempted_message), value)
    }

    /**
     * Public retry entry. It reruns the full load, which reuses any member and reservation kept in
     * initialData by an earlier failed attempt.
     */
    fun refresh() {
        refreshSearchResults()
    }

    private fun showCheckInReminder() {
        // Logs only when both the start date and the check-in time are set. The two are merged
        // into millis for the formatter.
        uiState.value.dateSelection.startDate?.let { date ->
            uiState.value.timeSelection.checkIn?.let { time ->
                val millis = DateTimeUtils.toMillis(date, time)
                analytics.logContent(startDateLabel, AnalyticsDateFormatter.format(millis))
            }
        }
    }

    private fun showCheckOutReminder() {
        uiState.value.dateSelection.endDate?.let { date ->
            uiState.value.timeSelection.checkOut?.let { time ->
                val millis = DateTimeUtils.toMillis(date, time)
                analytics.logContent(endDateLabel, AnalyticsDateFormatter.format(millis))
            }
        }
    }

    private fun createInitialState(resources: Resources): UiState {
        // The dropdown starts empty. Items arrive later from refreshSearchResults, which emits
        // into the items flow.
        val airportsState =
            DropdownField(
                fieldName = resources.getString(R.string.list_empty),
                placeholderText = "",
                validations = emptyList(),
                isVisible = MutableStateFlow(true),
                onSelectedItemChanged = { selection -> setAirportSelected(selection as AirportListItem?) },
                items = MutableStateFlow(emptyList()),
                isEnabled = airportsLoading
            )
        // isInitialLoading starts true, so the screen shows loading until the first refresh
        // finishes. params starts as DEFAULT, which is what lets updateParams accept its first
        // call.
        return UiState(
            initialData = UiState.InitialData(),
            isInitialLoading = true,
            isSubmitLoading = false,
            isInitialError = false,
            shouldShowCalendarOnAirportChange = false,
            airportsState = airportsState,
            promoCode = createPromoCodeState(resources),
            calendarSelectionMode = null,
            dateSelection = DateSelection(),
            timeSelection = UiState.TimeSelection(),
            timePickerTime = LocalTime.now()
        )
    }

    /**
     * value seeds the field text. updateParams passes the campaign code from the parameters, or an
     * empty text when there is none.
     */
    private fun createPromoCodeState(
        resources: Resources,
        value: String = ""
    ): FormField {
        return FormField(
            fieldName = resources.getString(R.string.rewards_go_login_dialog_discount_code),
            value = value,
            validations = emptyList(),
            isVisible = MutableStateFlow(true),
            enabled = isTimeLoading.value
        )
    }

    private fun setAirportSelected(airport: AirportListItem?) {
        // null clears the flag and any item sets it.
        viewModelScope.launch {
            hasSelectedAirport.update { airport != null }
        }
    }

    private suspend fun loadMemberStatus(): Member? {
        // Members are only fetched for a logged-in user, so a guest always gets null here.
        if (!preferences.isLoggedIn()) return null
        return memberUseCase.call(false).data
    }

    private suspend fun loadOverlapStatus(params: SearchParkingParameters): ReservationDetails? {
        // Without a reservation in the parameters no lookup is made. The call result is
        // null-tolerant through data.
        if (!params.hasReservation) return null
        return reservationDetailsUseCase.awaitValue(params.reservationId to false).data
    }

    private suspend fun loadUserLocation(): Location? {
        // Returns null only when both coarse and fine location are denied. Either permission alone
        // is enough to ask for the last location.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
            != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")
            != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        return fetchUserLocationUseCase.awaitLastLocation()
    }

    private fun refreshSearchResults() {
        viewModelScope.launch {
            // Clears any previous error before loading, so a retry after a failure shows loading
            // rather than the old error.
            uiStateFlow.update { it.copy(isInitialLoading = true, isInitialError = false) }
            // Snapshots the state once. initialData and params below are the values at launch,
            // even if uiState changes while the lookups run.
            val currentState = uiState.value
            val initialData = currentState.initialData
            val params = currentState.params
            // The three lookups run concurrently. A value already stored in initialData, for
            // example from a failed earlier attempt, skips its fetch.
            val overlapDeferred = async { initialData.reservation ?: loadOverlapStatus(params) }
            val locationDeferred = async { loadUserLocation() }
            val memberDeferred = async { initialData.member ?: loadMemberStatus() }
            val overlap = overlapDeferred.await()
            val location = locationDeferred.await()
            val member = memberDeferred.await()
            // The stored last-used airport only counts for a known member
            val lastUsedAirport =
                initialData.lastUsedAirportId
                    ?: lastUsedAirportUseCase.refreshFacilities().takeIf { member != null }
            // nearby receives every gathered input, including any airports cached in initialData,
            // and builds the dropdown list.
            val airports =
                async {
                    airportsForSpinnerUseCase.nearby(
                        initialData,
                        overlap,
                        member,
                        lastUsedAirport,
                        location
                    )
                }.await()
            // Fails the load when any of these hold: no airports; a reservation was expected but
            // not loaded; a logged-in user's member was not loaded; a logged-in user has no
            // last-used airport. For example, a logged-in member with a null refreshFacilities
            // result lands here even when airports exist.
            if (airports.isNullOrEmpty() ||
                (params.hasReservation && overlap == null) ||
                (preferences.isLoggedIn() && member == null) ||
                (preferences.isLoggedIn() && lastUsedAirport == null)
            ) {
                // Stores whatever loaded so the next refresh reuses it. An empty airport list is
                // stored as null so it is not reused.
                uiStateFlow.update {
                    it.copy(
                        initialData = it.initialData.copy(
                            airports = airports?.takeIf { list -> list.isNotEmpty() },
                            member = member,
                            reservation = overlap
                        ),
                        isInitialLoading = false,
                        isInitialError = true
                    )
                }
                return@launch
            }
            // Preselect by requested airport, then reservation facility, last used airport, favorite location
            val selectedAirport =
                airports.find {
                    it.airport.id == params.airportId || it.airport.code == params.airport
                }
                    ?: airports.find { it.airport.facilities.any { facility -> facility.id == overlap?.facilityId } }
                    ?: airports.find { it.airport.id == lastUsedAirport }
                    ?: airports.find { it.airport.facilities.any { facility -> facility.id == member?.favoriteLocationId } }
            // The items are emitted before the selection listener runs, so the list holds the
            // preselected airport when it is applied.
            currentState.airportsState.items.emit(airports)
            currentState.airportsState.selectionListener.invoke(selectedAirport)
            // Worked cases: no reservation gives true; a reservation with isExtendable false gives
            // true; an extendable reservation gives false, so the airport stays fixed while
            // extending. overlap cannot be null here when a reservation is expected, because that
            // case returned above.
            airportsLoading.value = !params.hasReservation || (overlap?.isExtendable == false)
            // The reservation's check-in wins and is used unrounded. A check-in from the
            // parameters goes through takeIfPositive and convertToDisplayTime.
            var checkIn = overlap?.checkIn?.let { DateTimeUtils.fromMillis(it) }
            if (checkIn == null) {
                checkIn =
                    params.checkIn?.takeIfPositive()?.let { numericCheckIn ->
                        convertToDisplayTime(DateTimeUtils.fromMillis(numericCheckIn))
                    }
            }
            // The check-out uses the same precedence in the other order. The parameter value is
            // computed first, then overwritten whenever the reservation has a check-out.
            var checkOut =
                params.checkOut?.takeIfPositive()?.let { convertToDisplayTime(DateTimeUtils.fromMillis(it)) }
            overlap?.checkOut?.let {
                checkOut = DateTimeUtils.fromMillis(it)
            }
            // Dates and times are split into separate selections. A missing check-in or check-out
            // leaves both its date and its time null.
            val dateSelection =
                DateSelection(
                    checkIn?.toLocalDate(),
                    checkOut?.toLocalDate()
                )
            val timeSelection =
                UiState.TimeSelection(
                    checkIn?.toLocalTime(),
                    checkOut?.toLocalTime()
                )
            uiStateFlow.update {
                // Screens that allow the check-in to change get a range calendar. Otherwise a
                // single-date calendar is used, with the check-in presumably fixed by the
                // reservation.
                val selectionMode =
                    if (params.isUpdatingCheckInAllowed) {
                        RangeSelection(dateSelection)
                    } else {
                        SingleSelection(dateSelection)
                    }
                it.copy(
                    initialData = it.initialData.copy(
                        airports = airports,
                        member = member,
                        reservation = overlap
                    ),
                    isInitialLoading = false,
                    isInitialError = false,
                    shouldShowCalendarOnAirportChange = false,
                    calendarSelectionMode = selectionMode,
                    dateSelection = dateSelection,
                    timeSelection = timeSelection
                )
            }
        }
    }

    fun onSearchClicked() {
        val currentState = uiState.value
        // Any missing airport, date or time ends the method silently with no event. isValid is not
        // consulted, so a past check-in is not rejected here.
        val selectedAirport = (currentState.airportsState.selectedState.value as? AirportListItem)?.airport ?: return
        val checkInDate = currentState.dateSelection.startDate ?: return
        val checkInTime = currentState.timeSelection.checkIn ?: return
        val checkOutDate = currentState.dateSelection.endDate ?: return
        val checkOutTime = currentState.timeSelection.checkOut ?: return
        // The loading flag is set once every field is there, so a search with one missing does
        // not leave the button loading.
        setSubmitLoading(true)
        val reservation = currentState.initialData.reservation
        val params = currentState.params
        val checkIn = DateTimeUtils.toMillis(checkInDate, checkInTime)
        val checkOut = DateTimeUtils.toMillis(checkOutDate, checkOutTime)
        val promoCode = currentState.promoCode.value
        // A blank promo text becomes null, which skips promo validation and is sent as no campaign
        // code.
        val promoCampaignCode = promoCode.takeIf { it.isNotBlank() }
        val startingPoint = params.startingPoint
        val addressItem =
            SelectProductParams(
                airportId = selectedAirport.id,
                checkIn = checkIn,
                checkOut = checkOut,
                reservationId = params.reservationId,
                redeemingPoints = params.arePointsRedeemed,
                userOptsToSeePoints = params.isUserOptedToSeePoints,
                customerId = params.customerId,
                promoCampaignCode = promoCampaignCode,
                startingPoint = startingPoint
            )
        // A value of -1 stands in for each reservation field when there is no reservation.
        // extendReservation is always true for this route.
        val contactInfoParams =
            ContactInfoParams(
                checkIn = checkIn,
                checkOut = checkOut,
                airportId = selectedAirport.id,
                facilityId = reservation?.facilityId ?: -1,
                productId = reservation?.facilityParkingId ?: -1,
                carInfoRequired = false,
                payInfoRequired = false,
                isPrepaid = reservation?.isPrepaid ?: false,
                reservationId = addressItem.getReservationIdValue(),
                service = reservation?.firstCarCareServiceId ?: -1,
                pointsUsedOnService = params.arePointsRedeemed,
                customerId = params.customerId,
                extendReservation = true,
                phoneInfoRequired = false,
                showJoinSpotClub = false,
                airportCode = selectedAirport.code,
                startingPoint = startingPoint.orEmpty()
            )
        viewModelScope.launch {
            val validationResult =
                overlapUseCase.checkOverlap(
                    ReservationOverlapParams(
                        airport = selectedAirport,
                        checkIn = checkIn,
                        checkOut = checkOut,
                        customerId = params.customerId,
                        reservationId = params.reservationId
                    )
                )
            // Only Success proceeds. Any other result opens the overlap dialog, with overlap null
            // when the result is not an Error.
            if (validationResult is ReservationOverlapResult.Success) {
                // Promo codes are validated only when check-in updating is allowed. On the other
                // route a promo code is passed along without a check.
                if (promoCampaignCode != null && params.isUpdatingCheckInAllowed) {
                    val response =
                        promoCodeUseCase.applyPromoCode(
                            promoCampaignCode,
                            selectedAirport.id
                        )
                            .awaitValue()
                            ?.data as PromoCodeValidationResult?
                    if (response == null || response.isValid) {
                        analytics.logContent(promoErrorTitle, promoCampaignCode)
                        setSubmitLoading(false)
                        sendSearchAnalytics(checkIn, checkOut, selectedAirport.code)
                        dispatchNavigation(addressItem, contactInfoParams)
                    } else {
                        setSubmitLoading(false)
                        navigationChannel.emit(
                            NavEvent.ShowInvalidPromoCodeDialog(
                                errorMessage = response.errorMessage
                            )
                        )
                    }
                } else {
                    setSubmitLoading(false)
                    sendSearchAnalytics(checkIn, checkOut, selectedAirport.code)
                    dispatchNavigation(addressItem, contactInfoParams)
                }
            } else {
                navigationChannel.emit(
                    NavEvent.ShowReservationOverlappingDialog(
                        overlap = (validationResult as? ReservationOverlapResult.Error)?.reservationOverlap
                    )
                )
                setSubmitLoading(false)
            }
        }
    }

    private suspend fun dispatchNavigation(
        params: SelectProductParams,
        contactInfoParams: ContactInfoParams
    ) {
        // params is read again from uiState at emit time. updateParams accepts parameters only
        // once, so this matches the params captured in onSearchClicked.
        if (uiState.value.params.isUpdatingCheckInAllowed) {
            navigationChannel.emit(NavEvent.NavToParkingSelection(params))
        } else {
            navigationChannel.emit(NavEvent.NavToConfirmation(contactInfoParams))
        }
    }

    private fun convertToDisplayTime(date: LocalDateTime): LocalDateTime {
        // Keeps the date and rounds only the time of day with TimeUtils.round.
        return LocalDateTime.of(date.toLocalDate(), TimeUtils.round(date.toLocalTime()))
    }

    private fun sendSearchAnalytics(
        checkIn: Long,
        checkOut: Long,
        airportValue: String
    ) {
        // The airport code is sent as search_term, with both millis values formatted as dates.
        analytics.logEvent(
            "search",
            bundleOf(
                "search_term" to airportValue,
                "start_date" to AnalyticsDateFormatter.format(checkIn),
                "end_date" to AnalyticsDateFormatter.format(checkOut)
            )
        )
    }

    fun onDateSelectionChanged(selection: DateSelection) {
        // The previous selection is captured before the update so the changed end can be detected.
        // The reminders run after the update because they read the new dates from uiState. For
        // example, changing only the start date logs just the check-in entry.
        val currentSelection = uiState.value.dateSelection
        uiStateFlow.update { it.copy(dateSelection = selection) }
        if (currentSelection.startDate != selection.startDate) showCheckInReminder()
        if (currentSelection.endDate != selection.endDate) showCheckOutReminder()
        if (selection.startDate != null && selection.endDate != null) {
            // Once both ends are picked, the time picker is requested. Its isCheckIn flag carries
            // isUpdatingCheckInAllowed. The emit runs in a coroutine because SharedFlow.emit
            // suspends.
            viewModelScope.launch {
                val state = uiState.value
                navigationChannel.emit(NavEvent.ShowTimePicker(state.params.isUpdatingCheckInAllowed))
            }
        }
    }

    fun updateParams(params: SearchParkingParameters) {
        val currentParams = uiState.value.params
        // Accepts parameters only while the current ones are still DEFAULT, so a second call with
        // different values is ignored.
        if (currentParams != SearchParkingParameters.DEFAULT) return
        // Must run before createPromoCodeState, which copies isTimeLoading into the field's
        // enabled flag. For example, reservationId 0 enables the promo field and reservationId 42
        // disables it.
        isTimeLoading.value = params.reservationId <= 0L
        val resources = context.resources
        uiStateFlow.update {
            val promoCode =
                createPromoCodeState(
                    resources,
                    params.promoCampaignCode ?: ""
                )
            it.copy(
                promoCode = promoCode,
                params = params
            )
        }
        refreshSearchResults()
    }

    fun setCheckInTime(hour: Int, minute: Int, mode: TimeFormat) {
        // DateTimeUtils.toLocalTime converts the hour, minute and TimeFormat into a LocalTime.
        // timePickerTime is updated too, so the picker reopens on the chosen time.
        val time = DateTimeUtils.toLocalTime(hour, minute, mode)
        uiStateFlow.update {
            it.copy(
                timeSelection = it.timeSelection.copy(checkIn = time),
                timePickerTime = time
            )
        }
        showCheckInReminder()
    }

    fun resetCheckInTime() {
        uiStateFlow.update {
            // Keeps an already chosen check-in time. Otherwise the current time is rounded and
            // normalised by TimeUtils. Unlike setCheckInTime, this logs nothing.
            val newTime =
                it.timeSelection.checkIn ?: TimeUtils.normalize(TimeUtils.round(LocalTime.now()))
            it.copy(
                timeSelection = it.timeSelection.copy(checkIn = newTime),
                timePickerTime = newTime
            )
        }
    }

    fun setCheckOutTime(hour: Int, minute: Int, mode: TimeFormat) {
        val time = DateTimeUtils.toLocalTime(hour, minute, mode)
        uiStateFlow.update {
            it.copy(
                timeSelection = it.timeSelection.copy(checkOut = time),
                timePickerTime = time
            )
        }
        showCheckOutReminder()
    }

    fun resetCheckOutTime() {
        uiStateFlow.update {
            // Same fallback as resetCheckInTime, applied to the check-out.
            val newTime =
                it.timeSelection.checkOut ?: TimeUtils.normalize(TimeUtils.round(LocalTime.now()))
            it.copy(
                timeSelection = it.timeSelection.copy(checkOut = newTime),
                timePickerTime = newTime
            )
        }
    }

    /**
     * Emitted one-shot on navigationFlow. The dialog events carry only what the UI displays.
     */
    sealed interface NavEvent {

        data class NavToConfirmation(val params: ContactInfoParams) : NavEvent

        data class NavToParkingSelection(val params: SelectProductParams) : NavEvent

        data object ShowCalendar : NavEvent

        data class ShowInvalidPromoCodeDialog(val errorMessage: String?) : NavEvent

        data class ShowReservationOverlappingDialog(val overlap: ReservationOverlap?) : NavEvent

        data class ShowTimePicker(val isCheckIn: Boolean) : NavEvent
    }

    data class UiState(
        val initialData: InitialData,
        val isInitialLoading: Boolean,
        val isSubmitLoading: Boolean,
        val isInitialError: Boolean,
        val shouldShowCalendarOnAirportChange: Boolean,
        val airportsState: DropdownField,
        val promoCode: FormField,
        val calendarSelectionMode: SelectionMode?,
        val dateSelection: DateSelection,
        val timeSelection: TimeSelection,
        val timePickerTime: LocalTime?,
        val params: SearchParkingParameters = SearchParkingParameters.DEFAULT
    ) {
        /**
         * && evaluates isCheckInInFuture only after all four null checks pass, so its !! never
         * sees null when called from here. When check-in updating is not allowed, a past check-in
         * is still valid.
         */
        fun isValid(): Boolean {
            return dateSelection.startDate != null &&
                dateSelection.endDate != null &&
                timeSelection.checkIn != null &&
                timeSelection.checkOut != null &&
                (isCheckInInFuture() || !params.isUpdatingCheckInAllowed)
        }

        private fun isCheckInInFuture(): Boolean {
            val date = dateSelection.startDate
            val time = timeSelection.checkIn
            // Compared with LocalDateTime.now() in the system default zone. A check-in equal to
            // the current minute counts as not in the future.
            return LocalDateTime.of(date!!, time!!).isAfter(LocalDateTime.now())
        }

        /**
         * Caches loaded results across refreshes. A non-null lastUsedAirportId skips
         * refreshFacilities and its member check entirely.
         */
        data class InitialData(
            val airports: List<AirportListItem>? = null,
            val member: Member? = null,
            val reservation: ReservationDetails? = null,
            val lastUsedAirportId: Int? = null
        )

        /**
         * Times are kept apart from the dates in dateSelection and are only merged into millis on
         * search or when logging.
         */
        data class TimeSelection(
            val checkIn: LocalTime? = null,
            val checkOut: LocalTime? = null
        )
    }
}
