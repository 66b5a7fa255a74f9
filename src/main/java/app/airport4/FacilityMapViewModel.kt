/*
 * Builds the list of facility items shown on the map from airports, geofences, the active
 * transaction, the user's location and a search radius, all chained through MediatorLiveData
 * sources. Airports plus a location feed the nearby-airports task, whose result becomes
 * facilities. If geofences exist, those facilities are filtered by geofence; if not, or if that
 * lookup fails, increaseZoomLevel starts a radius search instead. Both results write into one list
 * that drives the sheet state. Nothing past the airport load runs until updateUserLocation is
 * called.
 */
package app.airport4

import app.airport2.AirportsUseCase
import app.analytics.AnalyticsLogger
import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.Event
import com.selnofen.tpscustomer.result.AddVehicleResult as LoadState
import app.airport.ui.ActionDispatcher
import app.airport.ui.ItemPresenter
import app.geofence.GpsStateUseCase
import app.coupons2.GeoFence as MapGeofence
import app.geofence.NearbyAirportsParams
import app.geofence.NearbyAirportsTask
import app.coupons2.Airport
import app.coupons2.Facility
import app.coupons2.Resource
import app.coupons2.Transaction
import transactions.TransactionsParams
import transactions.TransactionsUseCase
import app.util.addSourceObserver
import app.util.updateValue
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import app.airport.ui.ListItem2 as NearbyFacilityListItem

@HiltViewModel
class FacilityMapViewModel @Inject constructor(private val airportsUseCase: AirportsUseCase, private val nearbyAirportsUseCase: NearbyAirportsTask, private val geofencesUseCase: GpsStateUseCase, transactionsUseCase: TransactionsUseCase, private val facilityListItemsInGeofenceUseCase: FacilityListItemsInGeofenceTask, private val nearbyFacilityListItemsUseCase: NearbyFacilityListItemsTask, private val analyticsHelper: AnalyticsLogger, @ApplicationContext context: Context) : ViewModel(), ItemPresenter, ActionDispatcher {

    /**
     * Only updateUserLocation sets this, and every lookup below waits for it.
     */
    private val userLocation = MutableLiveData<Location>()

    /**
     * Both the geofence lookup and the radius lookup write here, so whichever reports Success last
     * decides the list.
     */
    private val facilitiesByGeofence = MediatorLiveData<List<NearbyFacilityListItem>>()

    private val geofences = MediatorLiveData<List<MapGeofence>>()

    private val airports = MediatorLiveData<List<Airport>>()

    /**
     * The nearby-airports task is given this as its output, and it receives that task's loading,
     * error and success states.
     */
    private val nearbyAirports = MediatorLiveData<LoadState>()

    private val geofenceFacilities = MediatorLiveData<LoadState>()

    private val nearbyFacilities = MediatorLiveData<LoadState>()

    private val facilities = MediatorLiveData<List<Airport>>()

    /**
     * Holds the first active transaction, or null, and is passed to both facility tasks.
     */
    private val selectedAirport = MediatorLiveData<Transaction?>()

    private val showEvents = MutableLiveData<Event<Unit>>()

    private val navigationEvents = MutableLiveData<Event<Unit>>()

    private val selectionEvents = MutableLiveData<Event<Facility>>()

    /**
     * Carries the loading, error and success state for the sheet, as set by showLoading, showError
     * and the list observer.
     */
    private val sheetEvents = MediatorLiveData<Resource<Unit>>()
    /**
     * Stays null until increaseZoomLevel or zoomToDefault sets it, and the radius lookup does not
     * run while it is null.
     */
    private val zoomLevel = MutableLiveData<Float>()
    /**
     * Resolved once from the application context and logged with every facility selection.
     */
    private val facilityTypeLabel: String = context.getString(R.string.coupons)

    init {
        // Starts the initial loads; refreshIfEmpty dispatches again with other flags if no data
        // arrived.
        geofencesUseCase.dispatch(false)
        airportsUseCase.dispatch(false)
        transactionsUseCase.load(TransactionsParams())
        // Giving this a value now means the nested observers that wait on it can continue before
        // transactions have loaded.
        selectedAirport.value = null
        airports.addSource(airportsUseCase.getResult()) { resource ->
            if (resource == null) return@addSource
            // Only non-empty data is published. An empty or null list shows loading while in
            // progress and an error otherwise, which includes an empty success.
            val items = resource.data
            if (!items.isNullOrEmpty()) {
                airports.value = items
            } else if (resource.isLoading) {
                showLoading()
            } else {
                showError(resource)
            }
        }
        geofences.addSource(geofencesUseCase.getResult()) { resource ->
            if (resource == null) return@addSource
            val items = resource.data
            if (!items.isNullOrEmpty()) {
                geofences.value = items
            } else if (resource.isLoading && airports.value == null) {
                showLoading()
            } else if (resource.isSuccess) {
                //load nearby facilities if no geofences are given
                increaseZoomLevel()
            }
        }
        selectedAirport.addSource(transactionsUseCase.getResult()) { resource ->
            val transactions = resource?.data ?: return@addSource
            selectedAirport.updateValue(transactions.firstOrNull { it.isActive })
        }
        nearbyAirports.addSource(airports) { airports ->
            nearbyAirports.addSourceObserver(userLocation) { location ->
                if (!airports.isNullOrEmpty() && location != null) {
                    // Each new location or airports value runs the lookup again, with a fixed
                    // radius of 30.0f around the location.
                    nearbyAirportsUseCase.run(NearbyAirportsParams(location, airports, 30.0f), nearbyAirports)
                }
            }
        }
        facilities.addSource(nearbyAirports) { state ->
            when (state) {
                is LoadState.Loading -> showLoading()
                is LoadState.ErrorResult -> navigationEvents.value = Event(Unit)
                is LoadState.Success -> facilities.value = state.data as List<Airport>
                else -> {}
            }
        }
        // facilities of the nearby airports that lie inside the geofences
        geofenceFacilities.addSource(geofences) { geofences ->
            if (!geofences.isNullOrEmpty()) {
                // Each nested observer captures the values from the levels above, so any change in
                // geofences, facilities, transaction or location runs the lookup again.
                geofenceFacilities.addSourceObserver(facilities) { airports ->
                    geofenceFacilities.addSourceObserver(selectedAirport) { transaction ->
                        geofenceFacilities.addSourceObserver(userLocation) { location ->
                            if (!airports.isNullOrEmpty() && location != null) {
                                // Flattens the facilities of all nearby airports. For example, two
                                // airports with 3 and 4 facilities give 7 candidates to test
                                // against the geofences.
                                val facilityList = airports.flatMap { it.facilities }
                                facilityListItemsInGeofenceUseCase.run(FacilityListItemsInGeofenceParams(location, geofences, facilityList, transaction), geofenceFacilities)
                            }
                        }
                    }
                }
            }
        }
        // facilities of the nearby airports within the current zoom level
        nearbyFacilities.addSource(facilities) { airports ->
            if (!airports.isNullOrEmpty()) {
                nearbyFacilities.addSourceObserver(userLocation) { location ->
                    if (location == null) return@addSourceObserver
                    nearbyFacilities.addSourceObserver(selectedAirport) { transaction ->
                        nearbyFacilities.addSourceObserver(zoomLevel) { radius ->
                            if (radius != null) {
                                // The current zoomLevel is used as the search radius, for example
                                // 3.0f after the first fallback.
                                nearbyFacilityListItemsUseCase.run(NearbyFacilityListItemsParams(location, airports, radius, transaction), nearbyFacilities)
                            }
                        }
                    }
                }
            }
        }
        facilitiesByGeofence.addSource(geofenceFacilities) { state ->
            when (state) {
                is LoadState.Loading -> showLoading()
                is LoadState.ErrorResult -> increaseZoomLevel()
                is LoadState.Success -> facilitiesByGeofence.value = state.data as List<NearbyFacilityListItem>
                else -> {}
            }
        }
        facilitiesByGeofence.addSource(nearbyFacilities) { state ->
            when (state) {
                is LoadState.Loading -> showLoading()
                is LoadState.ErrorResult -> navigationEvents.value = Event(Unit)
                is LoadState.Success -> facilitiesByGeofence.value = state.data as List<NearbyFacilityListItem>
                else -> {}
            }
        }
        sheetEvents.addSource(facilitiesByGeofence) { list ->
            if (!list.isNullOrEmpty()) {
                sheetEvents.updateValue(Resource.success(Unit))
            }
        }
    }

    private fun showError(resource: Resource<*>) {
        sheetEvents.updateValue(Resource.error(message = resource.message))
    }

    private fun showLoading() {
        sheetEvents.updateValue(Resource.loading())
    }

    // widens the nearby search step by step: none -> 3 -> 5
    private fun increaseZoomLevel() {
        // null becomes 3, and 3 becomes 5. At 5 or any other value nothing changes, so at most two
        // widening steps happen.
        when (zoomLevel.value) {
            null -> zoomLevel.setValue(3.0f)
            3.0f -> zoomLevel.setValue(5.0f)
        }
    }

    val navigationLiveData: LiveData<Event<Unit>> get() = navigationEvents

    val facilitiesLiveData: LiveData<List<NearbyFacilityListItem>> get() = facilitiesByGeofence

    fun getSheetLiveData(): LiveData<Resource<Unit>> = sheetEvents

    val selectionLiveData: LiveData<Event<Facility>> get() = selectionEvents

    val showLiveData: LiveData<Event<Unit>> get() = showEvents

    fun zoomToDefault() {
        // Going straight to 5 also turns later increaseZoomLevel calls into no-ops.
        zoomLevel.value = 5f
        showEvents.value = Event(Unit)
    }

    fun updateUserLocation(location: Location) {
        userLocation.value = location
    }

    override fun onFacilitySelected(facility: Facility) {
        // The facility id is logged under the coupons label before the selection event is sent.
        analyticsHelper.logCustomEvent(facility.id.toString(), facilityTypeLabel)
        selectionEvents.value = Event(facility)
    }

    override fun refreshIfEmpty() {
        // Reloads only sources that never published. Because airports are published only when
        // non-empty, a failed or empty airport load also counts.
        if (geofences.value == null) geofencesUseCase.dispatch(true, true)
        if (airports.value == null) airportsUseCase.dispatch(true, true)
    }
}
