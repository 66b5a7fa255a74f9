/*
 * Builds the shuttle finder's facility list from airports, geofences, the user's transactions and
 * the device location, chaining them through MediatorLiveData stages. Loaded airports and a
 * location produce nearby airports. Nearby airports feed two pipelines: one keyed on geofences and
 * one keyed on zoom level. Whichever pipeline delivers a Success last is written to
 * facilityListItems, and uiState turns to success once that list is non-empty. No list is
 * requested until setLocation has been called, and the nearby pipeline also waits until zoomLevel
 * has a value.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.R
import model.ActiveStay
import model.Airport
import app.coupons2.Facility
import model.Geofence
import app.coupons2.Resource
import airport.AirportsUseCase
import app.event.Event
import common.Result
import geofence.GeofencesUseCase
import geofence.NearbyAirportsRequest
import geofence.NearbyAirportsUseCase
import analytics.AnalyticsHelper
import adapter.CardSelectionListener
import adapter.FacilitySelectionListener
import adapter.ListItem
import transaction.TransactionFilter
import transaction.TransactionsUseCase
import util.observeWith
import app.util.updateValue

class ShuttleFacilityViewModel(
    private val airportsUseCase: AirportsUseCase,
    private val nearbyAirportsUseCase: NearbyAirportsUseCase,
    private val geofencesUseCase: GeofencesUseCase,
    transactionsUseCase: TransactionsUseCase,
    private val facilityListItemsInGeofenceUseCase: FacilityListItemsInGeofenceUseCase,
    private val nearbyFacilityListItemsUseCase: NearbyFacilityListItemsUseCase,
    private val analyticsHelper: AnalyticsHelper,
    context: Context
) : ViewModel(), FacilitySelectionListener, CardSelectionListener {

    val uiState: LiveData<Resource<Unit>>
        get() = uiStateData
    val facilitySelectedEvent: LiveData<Event<Facility>>
        get() = facilitySelectedEventData
    val refreshEvent: LiveData<Event<Unit>>
        get() = refreshEventData
    val errorEvent: LiveData<Event<Unit>>
        get() = errorEventData
    val facilityListItems: LiveData<List<ListItem>>
        get() = facilityListItemsData

    // Location is updated from outside through setLocation
    private val location = MutableLiveData<Location?>()
    /**
     * Fed by both geofenceItemsResult and nearbyItemsResult, so it always holds the most recent
     * successful list from either one.
     */
    private val facilityListItemsData = MediatorLiveData<List<ListItem>>()
    private val geofences = MediatorLiveData<List<Geofence>>()
    private val airports = MediatorLiveData<List<Airport>>()
    private val airportsResult = MediatorLiveData<Result<List<Airport>>>()
    private val geofenceItemsResult = MediatorLiveData<Result<List<ListItem>>>()
    private val nearbyItemsResult = MediatorLiveData<Result<List<ListItem>>>()
    private val nearbyAirports = MediatorLiveData<List<Airport>>()
    /**
     * Holds the first active stay or null, and is seeded with null in init so the pipelines that
     * read it have a value before transactions arrive.
     */
    private val activeStay = MediatorLiveData<ActiveStay?>()
    private val refreshEventData = MutableLiveData<Event<Unit>>()
    private val errorEventData = MutableLiveData<Event<Unit>>()
    private val facilitySelectedEventData = MutableLiveData<Event<Facility>>()
    private val uiStateData = MediatorLiveData<Resource<Unit>>()
    /**
     * Stays unset until adjustZoom or refreshMap runs, which keeps the nearby-facilities request
     * from being made until geofences fail or come back empty.
     */
    private val zoomLevel = MutableLiveData<Float>()
    private val selectFacilityLabel: String
    /**
     * Steps the zoom one way only: unset becomes 3f, 3f becomes 5f, and 5f stays 5f, so repeated
     * empty or failed geofence signals end at the close level.
     */
    private fun adjustZoom() {
        if (zoomLevel.value == null) {
            zoomLevel.value = MID_ZOOM_LEVEL
        } else if (zoomLevel.value == MID_ZOOM_LEVEL) {
            zoomLevel.value = CLOSE_ZOOM_LEVEL
        }
    }

    /**
     * Null data counts as empty; an empty result still loading shows loading, an empty finished
     * result posts an error carrying the resource message, and only a non-empty list is stored in
     * airports.
     */
    private fun onAirportsLoaded(d: Resource<List<Airport>>?) {
        if (d == null) {
            return
        }
        if (d.data.isNullOrEmpty()) {
            if (d.isLoading) {
                showLoading()
            } else {
                postError(d)
            }
        } else {
            airports.value = d.data
        }
    }

    private fun onGeofencesLoaded(d: Resource<List<Geofence>>?) {
        if (d == null) return

        if (d.data.isNullOrEmpty()) {
            // Loading is shown only while airports are also missing, so a slower geofence load
            // does not replace a state the airport chain has already set.
            if (d.isLoading && airports.value == null) {
                showLoading()
            } else if (!d.isLoading) {
                // An empty finished geofence result means there is no geofence to match, so the
                // zoom is stepped to let the nearby pipeline produce the list instead.
                adjustZoom()
            }
        } else {
            geofences.value = d.data
        }
    }

    private fun onTransactionsLoaded(d: Resource<List<ActiveStay>>?) {
        if (d == null || d.data == null) return

        // Takes the first stay flagged active, or null when none is, so a null here means no stay
        // is active rather than that nothing was loaded.
        activeStay.updateValue(d.data!!.firstOrNull { it.isActive })
    }

    private fun onAirportsResultChanged(c: Result<List<Airport>>) {
        // Success publishes nearby airports, which starts both list pipelines; Error fires the
        // one-shot errorEvent.
        when (c) {
            is Result.Loading -> showLoading()
            is Result.Error -> errorEventData.value = Event(Unit)
            is Result.Success -> nearbyAirports.value = c.data
        }
    }

    private fun onGeofenceItemsResultChanged(c: Result<List<ListItem>>) {
        // A failed geofence lookup is not reported to the user; it steps the zoom so the nearby
        // pipeline can supply the list.
        when (c) {
            is Result.Loading -> showLoading()
            is Result.Error -> adjustZoom()
            is Result.Success -> facilityListItemsData.value = c.data
        }
    }

    private fun onNearbyItemsResultChanged(c: Result<List<ListItem>>) {
        when (c) {
            is Result.Loading -> showLoading()
            is Result.Error -> errorEventData.value = Event(Unit)
            is Result.Success -> facilityListItemsData.value = c.data
        }
    }

    private fun onAirportsChanged(airports: List<Airport>?) {
        // Each new airports list registers a location observer that loads nearby airports into
        // airportsResult, but only once the list is non-empty and a location is set.
        airportsResult.observeWith(location) { location ->
            if (!airports.isNullOrEmpty() && location != null) {
                nearbyAirportsUseCase.load(
                    NearbyAirportsRequest(location, airports, 30f),
                    airportsResult
                )
            }
        }
    }

    private fun onGeofencesChanged(geofences: List<Geofence>?) {
        // The geofence pipeline is only wired up once geofences exist; refresh relies on this by
        // treating a null geofences value as not yet loaded.
        if (geofences.isNullOrEmpty()) return

        // Nested observers rebuild the request whenever nearby airports, the active stay or the
        // location changes, and the geofences from this emission are captured in the request.
        geofenceItemsResult.observeWith(nearbyAirports) { airports ->
            geofenceItemsResult.observeWith(activeStay) { activeStay ->
                geofenceItemsResult.observeWith(location) { location ->
                    if (!airports.isNullOrEmpty() && location != null) {
                        val facilities = mutableListOf<Facility>()
                        // Flattens the facilities of every nearby airport into one list, so
                        // airports with 2 and 3 facilities give 5 entries.
                        airports.forEach { facilities.addAll(it.facilities) }
                        val request = GeofenceRequest(
                            location,
                            geofences,
                            facilities,
                            activeStay
                        )
                        facilityListItemsInGeofenceUseCase.load(request, geofenceItemsResult)
                    }
                }
            }
        }
    }

    private fun onNearbyAirportsChanged(airports: List<Airport>?) {
        // The active stay may be null here; only the location and the zoom level are required
        // before the nearby request is made.
        if (airports.isNullOrEmpty()) return

        nearbyItemsResult.observeWith(location) { location ->
            if (location != null) {
                nearbyItemsResult.observeWith(activeStay) { activeStay ->
                    nearbyItemsResult.observeWith(zoomLevel) { zoomLevel ->
                        if (zoomLevel != null) {
                            val request = NearbyFacilitiesRequest(
                                location,
                                airports,
                                zoomLevel,
                                activeStay
                            )
                            nearbyFacilityListItemsUseCase.load(request, nearbyItemsResult)
                        }
                    }
                }
            }
        }
    }

    fun refreshMap() {
        // Setting the zoom directly to the close level changes zoomLevel, which the nearby
        // pipeline observes, and then the refresh event tells the view to redraw.
        zoomLevel.value = CLOSE_ZOOM_LEVEL
        refreshEventData.value = Event(Unit)
    }

    override fun onCardSelected(facility: Facility) {
        // Logs the facility id under the label resolved in init before emitting the selection
        // event.
        analyticsHelper.trackEvent(facility.facilityId.toString(), selectFacilityLabel)
        facilitySelectedEventData.value = Event(facility)
    }

    override fun refresh() {
        // geofences and airports only get a value when a non-empty list arrives, so refresh
        // reloads just the sources that have not produced data yet.
        if (geofences.value == null) {
            geofencesUseCase.refresh(true, true)
        }

        if (airports.value == null) {
            airportsUseCase.refresh(true, true)
        }
    }

    private fun showLoading() {
        uiStateData.updateValue(Resource.loading())
    }

    private fun onFacilityListUpdated(facilityListItems: List<ListItem>?) {
        // An empty or null list leaves uiState as it was, so a loading or error state is not
        // overwritten by an empty success.
        if (!facilityListItems.isNullOrEmpty()) {
            uiStateData.updateValue(Resource.success(Unit))
        }
    }

    private fun postError(d: Resource<*>) {
        uiStateData.updateValue(Resource.error(message = d.message))
    }


    fun setLocation(location: Location) {
        // The location is read by all three location-aware pipelines, so each call can trigger new
        // nearby-airport and facility requests.
        this.location.value = location
    }

    init {
        // The analytics label is resolved once here so onCardSelected does not need the Context.
        selectFacilityLabel = context.getString(R.string.an_ct_sf_facility_select)
    }

    init {
        // Fetches are started before the sources are attached; the mediators pick up the results
        // through addSource.
        geofencesUseCase.fetch(false)
        airportsUseCase.fetch(false)
        transactionsUseCase.fetch(TransactionFilter(false, true))

        activeStay.value = null
        // Wiring order follows the data path: use-case data into airports, geofences and
        // activeStay, then nearby airports, then both list results, which feed
        // facilityListItemsData and finally uiState.
        airports.addSource(airportsUseCase.airports) { onAirportsLoaded(it) }
        geofences.addSource(geofencesUseCase.geofences) { onGeofencesLoaded(it) }
        activeStay.addSource(transactionsUseCase.transactions) { onTransactionsLoaded(it) }
        airportsResult.addSource(airports) { onAirportsChanged(it) }
        nearbyAirports.addSource(airportsResult) { onAirportsResultChanged(it) }
        uiStateData.addSource(facilityListItemsData) { onFacilityListUpdated(it) }
        geofenceItemsResult.addSource(geofences) { onGeofencesChanged(it) }
        nearbyItemsResult.addSource(nearbyAirports) { onNearbyAirportsChanged(it) }
        facilityListItemsData.addSource(geofenceItemsResult) { onGeofenceItemsResultChanged(it) }
        facilityListItemsData.addSource(nearbyItemsResult) { onNearbyItemsResultChanged(it) }
    }

    companion object {
        /**
         * adjustZoom moves from MID_ZOOM_LEVEL to CLOSE_ZOOM_LEVEL, and refreshMap jumps straight
         * to CLOSE_ZOOM_LEVEL.
         */
        private const val MID_ZOOM_LEVEL = 3f
        private const val CLOSE_ZOOM_LEVEL = 5f
    }
}
