/*
 * Holds the parking search screen's state in one MutableStateFlow and exposes slices of it as
 * StateFlows built with map and stateIn, while one-off navigation requests, airport errors and
 * messages go out through SharedFlows. As a lifecycle observer, onStart launches the initial load,
 * whose results an inner collector writes into the state. onStop cancels the running jobs and
 * resets the state to its loading shape, so each start begins from scratch. A date pick puts the
 * dates in order, updates the state and then moves to time or date selection. An airport pick
 * stores the airport, then either requests the calendar or sets a flag so the next pick requests
 * it.
 */
package app.airport3

import android.location.Location
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.airport2.AirportIdentifiable
import app.airport2.AirportListItem
import app.airport2.GetInitialAirportsUseCase
import app.coupons2.Member
import app.coupons2.ReservationDetails
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharingStarted.Companion.Eagerly
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Gets its use cases and dispatchers through Hilt constructor injection; as a
 * DefaultLifecycleObserver it overrides only onStart and onStop, which run once it is added to a
 * lifecycle.
 */
@HiltViewModel
class ParkingSearchViewModel @Inject constructor(
    private val airportsUseCase: GetInitialAirportsUseCase,
    private val setUserAirportUseCase: SetUserAirportUseCase,
    private val findFlightUseCase: FindFlightUseCase,
    private val quoteUseCase: GetParkingQuoteUseCase,
    private val fetchUserLocation: LoadUserLocationUseCase,
    private val fetchMember: FetchUserProfileUseCase,
    private val fetchOverlap: FetchOverlappingReservationUseCase,
    private val timeProvider: CurrentTimeProvider,
    private val reviewProvider: FetchUserReviewUseCase,
    private val airportSearchUseCase: AirportSearchUseCase,
    private val submitReviewUseCase: SubmitAppReviewUseCase,
    private val dispatchers: CoroutineDispatchers
) : ViewModel(), DefaultLifecycleObserver {

    private val quoteCache = mutableListOf<QuoteResult>()
    private var notificationToken: String? = null
    private var reservation: ReservationDetails? = null
    /**
     * Supplies the arrival and departure codes when a date pick goes back to date selection;
     * onStop replaces it with a fresh SelectionState.
     */
    private var currentSelection: SelectionState = SelectionState()

    /**
     * Handles kept so that cancelOngoingTasks can stop all five from onStop, and so that onStart
     * and onSaleDateSelected can cancel an earlier run before launching a new one.
     */
    private var loadingJob: Job? = null
    private var quoteJob: Job? = null
    private var searchJob: Job? = null
    private var reservationJob: Job? = null
    private var setupJob: Job? = null

    /**
     * Every public StateFlow below is derived from this one, so writing through update keeps them
     * all consistent with a single snapshot.
     */
    private val stateFlow = MutableStateFlow(ParkingSearchUiState())
    val uiState = stateFlow.asStateFlow()

    /**
     * WhileSubscribed(6000) keeps the upstream collection alive for six seconds after the last
     * subscriber leaves, so a brief gap does not restart it; distinctUntilChanged drops equal
     * lists, and the value is null until airports arrive.
     */
    val airports = stateFlow
        .map { it.airports }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(6000), null)

    /**
     * The flags below use Eagerly, so they start collecting when the ViewModel is created and hold
     * a current value even with no subscriber, until viewModelScope is cancelled.
     */
    val shouldShowDateSelection =
        stateFlow.map(ParkingSearchUiState::shouldShowDateSelection)
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val shouldShowTimeSelection =
        stateFlow.map(ParkingSearchUiState::shouldShowTimeSelection)
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val shouldShowAirlineSelection =
        stateFlow.map(ParkingSearchUiState::shouldShowAirlineSelection)
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                false
            )

    /**
     * The branches are checked in order, so a state with both shouldShowCalendarOnAirportChange
     * and shouldShowTimeSelection true maps to DateSelection, not TimeSelection; null means there
     * is no destination to show.
     */
    val navigationState =
        stateFlow.map { state ->
            when {
                state.shouldShowCalendarOnAirportChange ->
                    ParkingSearchNavigationState.DateSelection(
                        state.quoteResult?.quote?.airline,
                        state.saleDate,
                        state.returnDate
                    )

                state.shouldShowTimeSelection -> ParkingSearchNavigationState.TimeSelection(
                    state.isSameDay
                )

                state.shouldShowAirlineSelection ->
                    ParkingSearchNavigationState.AirlineSelection(state.airports)

                else -> null
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Starts as true so loading shows before the first state arrives; onStop sets isInitialLoading
     * back to true and InitialLoadCollector sets it to false.
     */
    val isLoading =
        stateFlow.map(ParkingSearchUiState::isInitialLoading).distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val isSubmitLoading =
        stateFlow.map(ParkingSearchUiState::isSubmitLoading).distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val isError =
        stateFlow.map(ParkingSearchUiState::isInitialError).distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val member =
        stateFlow.map(ParkingSearchUiState::member).stateIn(viewModelScope, Eagerly, null)

    val reservationDates =
        stateFlow.map(ParkingSearchUiState::reservationDates)
            .stateIn(viewModelScope, Eagerly, null)

    /**
     * Created with no replay and no buffer, as are the two flows below: emit suspends until every
     * current subscriber has the event, and an event sent while nobody collects is dropped rather
     * than kept.
     */
    private val navigationChannel = MutableSharedFlow<NavEvent>()

    val navigationRequests = navigationChannel.asSharedFlow()

    private val airportErrorChannel = MutableSharedFlow<String>()

    val airportErrors = airportErrorChannel.asSharedFlow()

    private val _messages = MutableSharedFlow<Message>()

    val messages = _messages.asSharedFlow()

    /**
     * Jobs are cancelled before the reset so that no running coroutine writes into the state after
     * it has been cleared. Fields not listed, such as member, startDate, endDate and
     * infoToastsState, keep their values.
     */
    override fun onStop(owner: LifecycleOwner) {
        cancelOngoingTasks()
        currentSelection = SelectionState()

        stateFlow.update { current ->
            current.copy(
                shouldShowCalendarOnAirportChange = false,
                shouldShowTimeSelection = false,
                shouldShowAirlineSelection = false,
                overlappingDates = false,
                isInitialError = false,
                airports = null,
                saleDate = null,
                saleTime = null,
                returnDate = null,
                returnTime = null,
                reservationDates = null,
                isValid = false,
                quoteResult = null,
                isInitialLoading = true
            )
        }
    }

    private fun cancelOngoingTasks() {
        // A null handle is skipped and cancelling a finished job has no effect; the handles are
        // not cleared afterwards.
        listOf(loadingJob, quoteJob, searchJob, reservationJob, setupJob).forEach { it?.cancel() }
    }

    override fun onStart(owner: LifecycleOwner) {
        // The earlier load is cancelled before a new one starts, so two initial loads never race
        // to write state. It runs again at each start, since onStop resets the state to loading.
        loadingJob?.cancel()

        loadingJob = viewModelScope.launch {
            // An inner class, so its emit can write to stateFlow directly.
            val collector = InitialLoadCollector()
            buildInitialLoadFlow().collect(collector)
        }
    }


    fun onSaleDateSelected(result: DateSelectionResult?) {
        // A null result returns before any job or state is touched.
        if (result == null) return

        val sale = result.sale
        val ret = result.ret

        // Orders the pair so startDate is never after endDate; for example sale on day 10 and ret
        // on day 3 give startDate day 3 and endDate day 10.
        val (startDate, endDate) = if (sale <= ret) {
            sale to ret
        } else {
            ret to sale
        }

        // Only one airport observation runs at a time. The new one collects until it is cancelled
        // again or by onStop. It stores each non-null list, and when the result carries airline
        // selections it sends Confirm with the ordered dates, again for every later non-null list.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            airportSearchUseCase.observe().collect { airports ->
                if (airports != null) {
                    stateFlow.update { state ->
                        state.copy(airports = airports)
                    }
                    val selections = result.airlineSelections
                    if (selections != null) {
                        navigationChannel.emit(
                            NavEvent.Confirm(
                                selections.arrival,
                                selections.departure,
                                startDate,
                                endDate
                            )
                        )
                    }
                }
            }
        }

        // A separate coroutine, so the state update and the next step do not wait on the airport
        // collection, which does not finish on its own.
        viewModelScope.launch {
            val isValid = startDate <= endDate
            stateFlow.update { state ->
                state.copy(
                    shouldShowDateSelection = false,
                    startDate = startDate,
                    endDate = endDate,
                    isValid = isValid
                )
            }

            if (isValid) {
                showTimeSelection(isSameDay = startDate.isEqual(endDate))
            } else {
                navigateToDateSelection(
                    arrivalCode = currentSelection.arrival,
                    departureCode = currentSelection.departure
                )
            }
        }
    }

    /**
     * The airport is stored before the check, and the check reads the current state. The first
     * pick after a reset only sets the flag, which also turns navigationState into DateSelection.
     * Any later pick emits ShowCalendar until onStop clears the flag.
     */
    private fun onAirportSelected(airport: AirportIdentifiable) {
        if (airport.airport == null) return

        viewModelScope.launch {
            setUserAirportUseCase(airport.airport)

            if (uiState.value.shouldShowCalendarOnAirportChange) {
                navigationChannel.emit(NavEvent.ShowCalendar)
            } else {
                stateFlow.update {
                    it.copy(
                        shouldShowCalendarOnAirportChange = true
                    )
                }
            }
        }
    }



    /**
     * Reads stateFlow.value, so it returns the current snapshot without suspending; the first
     * check smart-casts dates to non-null, and the result is null unless both ends are present.
     */
    fun currentSearchDates(): Pair<Instant, Instant>? {
        val dates = stateFlow.value.reservationDates
        return if (
            dates?.startDate != null &&
            dates.endDate != null
        ) {
            dates.startDate to dates.endDate
        } else {
            null
        }
    }

    /**
     * Applies each non-null load result in one update and clears both the loading and the error
     * flag; null values are ignored, so the state stays loading until a non-null value arrives.
     */
    private inner class InitialLoadCollector : FlowCollector<InitialLoadingState?> {
        override suspend fun emit(value: InitialLoadingState?) {
            value?.let { resolved ->
                val quote = resolved.searchResult.quote
                val toast = resolved.searchResult.infoToast

                stateFlow.update { current ->
                    current.copy(
                        quoteResult = quote,
                        airports = resolved.airports,
                        reservationDates = resolved.dates,
                        member = resolved.member,
                        infoToastsState = toast,
                        isInitialLoading = false,
                        isInitialError = false,
                        showDates = resolved.showDates
                    )
                }
            }
        }
    }

    /**
     * Acts only when the value, its airport and that airport's id are all non-null. It then shows
     * the calendar or sets the flag, as onAirportSelected does, but without storing the airport,
     * and passes the id to showErrorMessageState.
     */
    private inner class AirportSelectionCollector : FlowCollector<AirportIdentifiable?> {
        override suspend fun emit(value: AirportIdentifiable?) {
            if (value != null &&
                value.airport != null &&
                value.airport.id != null
            ) {

                val airportId = value.airport.id

                if (uiState.value.shouldShowCalendarOnAirportChange) {
                    navigationChannel.emit(NavEvent.ShowCalendar)
                } else {
                    stateFlow.update { current ->
                        current.copy(
                            shouldShowCalendarOnAirportChange = true
                        )
                    }
                }

                showErrorMessageState(airportId)
            }
        }
    }

    /**
     * Wraps the private onAirportSelected in a function object, so it can be passed wherever an
     * (AirportIdentifiable) -> Unit is expected.
     */
    private inner class AirportSelectionReference : (AirportIdentifiable) -> Unit {
        override fun invoke(airport: AirportIdentifiable) {
            onAirportSelected(airport)
        }
    }

    /**
     * Airports already in initialData are returned as they are, with no request. Otherwise the
     * request gets the reservation's facility, the member's favourite location, the last used
     * airport id and the location, each of which may be null.
     */
    private suspend fun nearbyResults(
        initialData: ParkingSearchUiState.InitialData,
        reservation: ReservationDetails?,
        member: Member?,
        lastUsedAirportId: Int?,
        location: Location?
    ): List<AirportListItem> {

        val initialAirports = initialData.airports

        if (initialAirports != null) {
            return initialAirports
        }

        val params = GetInitialAirportsUseCase.Params(
            facilityId = reservation?.facilityId,
            locationId = member?.favoriteLocationId,
            airportDefaultId = lastUsedAirportId,
            userLocation = location
        )

        return airportsUseCase(params)
    }

    private suspend fun refresh(): Location? {
        return fetchUserLocation()
    }

    /**
     * Uses the member already in initialData and calls fetchMember only when it is null.
     */
    private suspend fun resolveFirst(
        data: ParkingSearchUiState.InitialData
    ): Member? {
        return data.member ?: fetchMember()
    }

    /**
     * The stored reservation wins; fetchOverlap runs only when none is stored, and receives params
     * even when they are null.
     */
    private suspend fun resolveSecond(
        initialData: ParkingSearchUiState.InitialData,
        params: SearchParkingParameters?
    ): ReservationDetails? {

        val stored = initialData.reservation

        return if (stored != null) {
            stored
        } else {
            fetchOverlap(params)
        }
    }

    /**
     * True only when the state is valid, no submit is loading and visible is true; any other
     * combination gives false.
     */
    private suspend fun combineVisible(visible: Boolean,
                                       model: ParkingSearchUiState
    ):
            Boolean {
        return when {
            model.isValid &&
                    !model.isSubmitLoading &&
                    visible ->
                true

            else ->
                false
        }
    }

    /**
     * A hand-written Flow that passes on each upstream state's isInitialLoading value, with no
     * filter for repeated values.
     */
    private inner class MappedFlow(
        private val upstream: Flow<ParkingSearchUiState>
    ) : Flow<Boolean> {

        override suspend fun collect(
            collector: FlowCollector<Boolean>
        ) {
            upstream.collect(BooleanMapCollector(collector))
        }

        private inner class BooleanMapCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<ParkingSearchUiState> {

            override suspend fun emit(
                value: ParkingSearchUiState
            ) {
                collector.emit(value.isInitialLoading)
            }
        }
    }

    /**
     * A hand-written Flow that passes on each upstream state's isInitialError value unchanged.
     */
    private inner class NegatedFlow(
        private val upstream: Flow<ParkingSearchUiState>
    ) : Flow<Boolean> {

        override suspend fun collect(
            collector: FlowCollector<Boolean>
        ) {
            upstream.collect(NegatedCollector(collector))
        }

        private inner class NegatedCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<ParkingSearchUiState> {

            override suspend fun emit(
                value: ParkingSearchUiState
            ) {
                collector.emit(value.isInitialError)
            }
        }
    }

}
