/*
 * Assembles an airport detail screen from the airport resource and its separately loaded content.
 * setAirportId starts a chain: airportState feeds _airport, whose value yields the title, a
 * distance-sorted facility list and a content load. Content with data then drives
 * FacilityMarkerUseCase into locationsSource and AirportDetailsUseCase into facilityItemsResult.
 * Successful Results are copied into locations and facilityItems, and loadingState follows the
 * airport resource until facility items exist. Card clicks become one-shot Events.
 */
package com.selnofen.tpscustomer.ui.facility

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cd.Airport
import cd.AirportContent
import app.coupons2.Facility
import app.coupons2.Resource
import com.selnofen.tpscustomer.R
import db.AirportContentUseCase
import db.AirportDetailsUseCase
import db.AirportUseCase
import db.FacilityItemsRequest
import app.event.Event
import ec.Result
import kb.FacilityMarkerUseCase
import kb.LocationItem
import lc.CardSelectionListener
import pc.FacilityItem
import pc.Refreshable
import app.util.observeSource
import app.util.updateValue

class AirportDetailsViewModel constructor(
    private val airportUseCase: AirportUseCase,
    private val facilityMarkerUseCase: FacilityMarkerUseCase,
    private val airportDetailsUseCase: AirportDetailsUseCase,
    private val airportContentUseCase: AirportContentUseCase,
    private val context: Context
) : ViewModel(), CardSelectionListener, Refreshable {

    /**
     * Both use-case LiveData are obtained once; later loads reach them through airportUseCase.load
     * and airportContentUseCase.load.
     */
    private val airportState: LiveData<Resource<Airport>> = airportUseCase.airport()
    private val contentState: LiveData<Resource<AirportContent>> = airportContentUseCase.content()
    private val _airport = MediatorLiveData<Airport>()
    private val locationsSource = MediatorLiveData<Result<List<LocationItem>>>()

    /**
     * Kept so onRetry can reload the same airport; stays -1 until setAirportId.
     */
    private var airportId: Int = -1

    private val _locations = MediatorLiveData<List<LocationItem>>()
    private val loadingState = MediatorLiveData<Resource<Unit>>()
    private val _title = MediatorLiveData<String>()
    private val sortedFacilities = MutableLiveData<List<Facility>>()
    private val _facilityDetailsEvent = MutableLiveData<Event<Facility>>()
    private val _directionsEvent = MutableLiveData<Event<Facility>>()
    private val _facilityItems = MediatorLiveData<List<FacilityItem>>()
    private val facilityItemsResult = MutableLiveData<Result<List<FacilityItem>>>()

    val title: LiveData<String> get() = _title
    val airport: LiveData<Airport> get() = _airport
    val locations: LiveData<List<LocationItem>> get() = _locations
    val facilityItems: LiveData<List<FacilityItem>> get() = _facilityItems
    val directionsEvent: LiveData<Event<Facility>> get() = _directionsEvent
    val facilityDetailsEvent: LiveData<Event<Facility>> get() = _facilityDetailsEvent
    val loading: LiveData<Resource<Unit>> get() = loadingState

    /**
     * loadingState starts as loading so progress shows before the airport emits. _facilityItems
     * has two sources: sortedFacilities triggers building the items, and facilityItemsResult
     * delivers the built list.
     */
    init {
        loadingState.value = Resource.loading()
        _airport.addSource(airportState, ::onAirportLoadingState)
        _title.addSource(_airport, ::onAirportLoaded)
        loadingState.addSource(airportState, ::onAirportStateChanged)
        _locations.addSource(locationsSource, ::onLocationsLoaded)
        _facilityItems.addSource(sortedFacilities, ::onFacilitiesLoaded)
        _facilityItems.addSource(facilityItemsResult, ::onFacilityItemsLoaded)
    }

    fun setAirportId(id: Int) {
        airportId = id
        airportUseCase.load(id)
    }

    private fun onAirportLoadingState(resource: Resource<Airport>?) {
        resource?.data?.let { airport ->
            _airport.updateValue(airport)
        }
    }

    private fun onAirportLoaded(airport: Airport?) {
        airport?.let {
            val numOfFacilities = airport.facilities.size
            // With three facilities, the count 3 picks the plural form and is also the first
            // format argument, followed by the airport name.
            val title = context.resources.getQuantityString(
                R.plurals.airport_locations_title,
                numOfFacilities,
                numOfFacilities,
                airport.name
            )
            _title.updateValue(title)
            sortedFacilities.updateValue(airport.facilities.sortedBy { facility -> facility.distance })
            // Content emissions are routed through _title; each one carrying data rebuilds the
            // location markers for this airport into locationsSource.
            _title.observeSource(contentState) { content ->
                content?.data?.let {
                    facilityMarkerUseCase.execute(
                        FacilityMarkerUseCase.Params(airport, it),
                        locationsSource
                    )
                }
            }
            // Content is requested only once the airport is known, because the load needs its id.
            airportContentUseCase.load(airport.id)
        }
    }

    private fun onFacilitiesLoaded(facilities: List<Facility>?) {
        // Null or empty lists send no items request, so facilityItems keeps its previous value.
        if (facilities.isNullOrEmpty()) {
            return
        }

        _facilityItems.observeSource(contentState) { contentResource ->
            contentResource?.data?.let {
                airportDetailsUseCase.execute(FacilityItemsRequest(facilities, it), facilityItemsResult)
            }
        }
    }

    private fun onAirportStateChanged(resource: Resource<Airport>?) {
        // Once any facility items exist, the state becomes success whatever the airport resource
        // says; otherwise airport loading or failure is mirrored, and other states leave
        // loadingState unchanged.
        loadingState.observeSource(_facilityItems) { facilities ->
            if (facilities.isNullOrEmpty()) {
                if (resource == null) {
                    return@observeSource
                } else if (resource.isInProgress) {
                    loadingState.updateValue(Resource.loading())
                } else if (resource.isFailure) {
                    loadingState.updateValue(Resource.error(message = resource.message))
                }
            } else {
                loadingState.updateValue(Resource.success(null))
            }
        }
    }

    private fun onLocationsLoaded(result: Result<List<LocationItem>>?) {
        // Non-success Results are dropped, so locations keeps its last successful list.
        if (result is Result.Success) {
            _locations.value = result.data
        }
    }

    private fun onFacilityItemsLoaded(result: Result<List<FacilityItem>>?) {
        if (result is Result.Success) {
            _facilityItems.value = result.data
        }
    }

    override fun onDirectionsClick(facility: Facility) {
        _directionsEvent.value = Event(facility)
    }

    override fun onFacilitySelected(facility: Facility) {
        _facilityDetailsEvent.value = Event(facility)
    }

    override fun onRetry() {
        // Unlike setAirportId, retry passes true as the second argument.
        airportUseCase.load(airportId, true)
    }
}
