/*
 * Decides where the shuttle finder screen should send the user and exposes loading and error state
 * for it. updateLocation and refresh both go through fetchData, which either sends returning
 * visitors straight to facility selection or loads member, facilities, geofences and transactions
 * in parallel. It then stores the results in UiState, keeps the facilities near the user's
 * location and emits one navigation event. UiState in a single MutableStateFlow is the shared
 * state: the fetch helpers read it as a cache, and LoadingFlow and ErrorFlow turn it into LiveData
 * booleans. Data already held in UiState is reused, so a forced refresh only reloads values that
 * are still null.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.selnofen.tpscustomer.R
import app.airport.ui.BenefitsViewModelContract
import app.airport.ui.FacilityToggles
import app.airport2.FacilitiesUseCase
import app.geofence.GpsStateUseCase
import app.helpers.FacilityTypes
import app.helpers.LocationGateway
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.member.MemberUseCase
import app.coupons2.Facility
import app.coupons2.GeoFence
import app.coupons2.Member
import app.coupons2.Transaction
import app.remoteconfig.FeatureToggles
import app.session.PreferenceStorage
import transactiondata.TransactionsParams
import transactiondata.TransactionsUseCase

/**
 * Implements BenefitsViewModelContract, so loadingFlow, errorFlow, messageFlow and refresh are
 * what a host screen of that contract observes and calls.
 */
class ShuttleFinderViewModel(
    private val facilitiesUseCase: FacilitiesUseCase,
    private val transactionsUseCase: TransactionsUseCase,
    private val geoFencesUseCase: GpsStateUseCase,
    private val memberUseCase: MemberUseCase,
    private val toggleProvider: FeatureToggles,
    private val preferenceStorage: PreferenceStorage,
    private val context: Context,
) : ViewModel(),
    BenefitsViewModelContract
{
    // All changes go through update with copy, so concurrent coroutines never overwrite each
    // other's fields.
    private val viewModelState = MutableStateFlow(UiState())
    // A default MutableSharedFlow has no replay or buffer, so an event emitted while nothing
    // collects is dropped and emit suspends until every active collector has received it.
    private val _navigationFlow = MutableSharedFlow<NavigationEvent>()
    val navigationFlow: Flow<NavigationEvent> = _navigationFlow

    override val loadingFlow: LiveData<Boolean> =
        LoadingFlow(viewModelState).asLiveData()

    override val errorFlow: LiveData<Boolean> =
        ErrorFlow(viewModelState).asLiveData()

    // Emits the same internal-error string once, whatever the state holds, so observers should
    // pair it with errorFlow.
    override val messageFlow: LiveData<String?> =
        liveData {
            emit(context.getString(R.string.error_shuttle_finder_internal))
        }

    // Even when forced, data already cached in UiState is returned without a new request.
    override fun refresh() {
        fetchData(forceRefresh = true)
    }

    // The location is stored before fetching because the launched coroutine reads it from state,
    // not from this argument.
    fun updateLocation(location: Location?, forceRefresh: Boolean = false) {
        viewModelState.update { it.copy(userLocation = location) }
        fetchData(forceRefresh = forceRefresh)
    }

    private fun setErrorState() {
        viewModelState.update { it.copy(loading = false, error = true) }
    }

    // Only an exact match with the enabled state counts, so any other toggle state is treated as
    // unsupported.
    private fun isTransportSupported(transportType: Int): Boolean {
        val isToggleEnabled = FacilityToggles.FacilityToggleChecker.toggleStateFor(transportType, toggleProvider)

        return isToggleEnabled == FacilityTypes.ToggleStates.enabledState()
    }

    // Used as the fallback when a facility has no geofence or the user is outside it, with a fixed
    // radius value of 20000.
    private fun isWithinRange(location: Location, facility: Facility): Boolean {
        return LocationGateway.instance.isWithinRadius(
            location,
            facility.latitude,
            facility.longitude,
            20000f,
        )
    }

    private fun fetchData(forceRefresh: Boolean) {
        viewModelState.update { it.copy(loading = true, error = false) }

        // Returning visitors skip all fetching, and loading is cleared inside the coroutine just
        // before the selection event is emitted.
        if (!preferenceStorage.isFirstVisit()) {
            viewModelScope.launch {
                viewModelState.update { it.copy(loading = false, error = false) }
                _navigationFlow.emit(NavigationEvent.NavToFacilitySelection)
            }

            return
        }

        // All four requests start at once, and each returns at once if its value is already in
        // state.
        viewModelScope.launch {
            val memberRequest = async { fetchMember(forceRefresh) }
            val facilitiesRequest = async { fetchFacilities(forceRefresh) }
            val geoFencesRequest = async { fetchGeoFences(forceRefresh) }
            val transactionsRequest = async { fetchTransactions(forceRefresh) }

            val facilities = facilitiesRequest.await()
            val geoFences = geoFencesRequest.await()

            val member = memberRequest.await()
            val transactions = transactionsRequest.await()

            val location = viewModelState.value.userLocation

            // A null transactions list is allowed, but any other null ends in the error state with
            // no navigation event.
            if (facilities == null || geoFences == null || member == null) {
                setErrorState()
                return@launch
            }

            // Update view model state with fetched data immediately so that it will be accessible
            // when determining whether the list of facilities within range should drive a navigation event
            viewModelState.update {
                it.copy(
                    loading = false,
                    error = false,
                    member = member,
                    facilities = facilities,
                    geoFences = geoFences,
                    transactions = transactions,
                )
            }

            // Each facility is paired with the first geofence whose facilityId matches it, or null
            // if none does; facilities that are equal collapse into one key.
            val geoFenceLookup: Map<Facility, GeoFence?> = facilities.associateWith { facility ->
                geoFences.find { geoFence -> geoFence.facilityId == facility.id }
            }

            val facilitiesInRange: Map<Facility, GeoFence?> = buildMap {
                geoFenceLookup.forEach { (facility, geoFence) ->
                    // We want to make sure the location is available and either the location is within
                    // a geofence or the facility is within a generic range of the user
                    val shouldSelectFacility = location?.let {
                        // A null location makes the whole check false, so without a location no
                        // facility is in range and the user is sent to selection.
                        val isInsideGeoFence =
                            geoFence != null && LocationGateway.instance.isInsideGeoFence(it, geoFence)

                        isInsideGeoFence || isWithinRange(it, facility)
                    } ?: false

                    if (shouldSelectFacility) {
                        this[facility] = geoFence
                    }
                }
            }

            // The state was updated above, so this reads the transactions just fetched or cached.
            val activeTransaction = viewModelState.value.transactions?.find { it.isActive }
            val activeFacility =
                facilitiesInRange.keys.find { activeTransaction?.facilityId == it.id }
            val facilityWithTransportSupport = facilitiesInRange.keys.firstOrNull {
                isTransportSupported(it.id)
            }

            // Priority is the facility of the active transaction, then the first in-range facility
            // with transport enabled, then the in-range facility only if there is exactly one. For
            // example, two facilities in range with no active transaction and neither supported
            // gives null, which leads to selection.
            val navToFacilityId =
                activeFacility?.gpsId ?:
                facilityWithTransportSupport?.gpsId ?:
                facilitiesInRange.keys.singleOrNull()?.gpsId

            if (navToFacilityId != null) {
                _navigationFlow.emit(NavigationEvent.NavToFacility(navToFacilityId))
            } else {
                _navigationFlow.emit(NavigationEvent.NavToFacilitySelection)
            }
        }
    }

    // The force flag reaches the use case only when nothing is cached, and a null data result is
    // passed on for fetchData to treat as an error.
    private suspend fun fetchFacilities(force: Boolean): List<Facility>? {
        viewModelState.value.facilities?.let { return it }

        return facilitiesUseCase.awaitValue(force).data
    }

    private suspend fun fetchGeoFences(force: Boolean): List<GeoFence>? {
        viewModelState.value.geoFences?.let { return it}

        return geoFencesUseCase.awaitValue(force).data
    }

    private suspend fun fetchMember(force: Boolean): Member? {
        viewModelState.value.member?.let { return it }

        return memberUseCase.awaitValue(force).data
    }

    private suspend fun fetchTransactions(force: Boolean): List<Transaction>? {
        viewModelState.value.transactions?.let { return it }

        return transactionsUseCase.awaitValue(TransactionsParams(force))
            .data
    }

    // Held in one StateFlow, so an update that produces an equal UiState does not re-emit.
    data class UiState(
        // Flag that is set once the fetched data is in progress
        val loading: Boolean = false,
        // Flag that is set if an error occurs while fetching data
        val error: Boolean = false,

        // Location of the user
        val userLocation: Location? = null,

        // Member data
        val member: Member? = null,

        // Facility data
        val facilities: List<Facility>? = null,
        val geoFences: List<GeoFence>? = null,

        // Transaction data
        val transactions: List<Transaction>? = null,
    )

    // NavToFacility carries the facility's gpsId, not its id.
    sealed interface NavigationEvent {
        data class NavToFacility(val gpsId: Int) : NavigationEvent
        data object NavToFacilitySelection : NavigationEvent
    }

    // Maps every UiState emission to its loading flag, so consecutive states with the same flag
    // emit repeated values.
    class LoadingFlow(private val flow: Flow<UiState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(LoadingFlowCollector(collector))
        }

        class LoadingFlowCollector(
            private val collector: FlowCollector<Boolean>,
        ) :
            FlowCollector<UiState> {
            override suspend fun emit(value: UiState) {
                collector.emit(value.loading)
            }
        }
    }

    // Works like LoadingFlow but forwards the error flag, which only setErrorState sets to true.
    class ErrorFlow(private val flow: Flow<UiState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(ErrorFlowCollector(collector))
        }

        class ErrorFlowCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<UiState> {
            override suspend fun emit(value: UiState) {
                collector.emit(value.error)
            }
        }
    }
}
