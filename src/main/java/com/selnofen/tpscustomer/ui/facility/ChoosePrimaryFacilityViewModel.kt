/*
 * Backs a screen for choosing a primary facility across all airports. At construction it
 * dispatches the airports load. A non-empty airport list is mapped into facility rows that arrive
 * as a Result, and successful rows become facilityItems. loadingState follows the airports
 * resource only while no rows exist and turns to success once rows arrive. Selecting a facility
 * emits a one-shot Event, and retry dispatches again with both flags true.
 */
package com.selnofen.tpscustomer.ui.facility

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coupons2.Airport
import app.coupons2.Facility
import app.coupons2.Resource
import app.coupons2.Resource.Companion as Status
import app.airport2.AirportListMapper as AirportFacilityItemsUseCase
import app.airport2.AirportsUseCase
import app.event.Event
import app.event.Result
import app.airport.ui.ActionDispatcher as CardSelectionListener
import app.airport.ui.ItemPresenter as FacilityItemListener
import airport.ui.ListItem as FacilityRow
import app.util.observeSource
import app.util.updateValue
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChoosePrimaryFacilityViewModel @Inject constructor(
    private val airportsUseCase: AirportsUseCase,
    private val airportFacilityItemsUseCase: AirportFacilityItemsUseCase
) : ViewModel(), CardSelectionListener, FacilityItemListener {

    private val airportsState: LiveData<Resource<List<Airport>>> = airportsUseCase.airports()
    private val _loadingState = MediatorLiveData<Resource<Unit>>()
    private val _facilitySelectedEvent = MutableLiveData<Event<Facility>>()
    private val facilityItemsResult = MutableLiveData<Result<List<FacilityRow>>>()
    private val _facilityItems = MediatorLiveData<List<FacilityRow>>()

    val loadingState: LiveData<Resource<Unit>> get() = _loadingState
    val facilitySelectedEvent: LiveData<Event<Facility>> get() = _facilitySelectedEvent
    val facilityItems: LiveData<List<FacilityRow>> get() = _facilityItems

    init {
        airportsUseCase.dispatch(false)
        // An empty starting list makes the loading logic treat the screen as having no rows until
        // the mapper delivers some.
        _facilityItems.value = emptyList()
        _loadingState.addSource(airportsState, ::onAirportsLoaded)
        _facilityItems.addSource(airportsState, ::requestFacilityItems)
        _facilityItems.addSource(facilityItemsResult, ::onFacilityItemsResult)
    }

    private fun onAirportsLoaded(resource: Resource<List<Airport>>?) {
        resource?.let {
            _loadingState.observeSource(facilityItems) { facilitiesItemsList ->
                if (facilitiesItemsList.isNullOrEmpty()) {
                    // The status comes from the airports resource captured when it emitted, while
                    // the row list is re-read on each change; airport success with no rows leaves
                    // the state untouched.
                    when (it.status) {
                        Status.LOADING -> _loadingState.updateValue(Resource.loading())
                        Status.ERROR -> _loadingState.updateValue(Resource.error())
                        else -> { /* ignore */
                        }
                    }
                } else {
                    _loadingState.updateValue(Resource.success(null))
                }
            }
        }
    }

    private fun requestFacilityItems(resource: Resource<List<Airport>>?) {
        // Missing or empty airport lists skip the mapper, so the rows stay as they were.
        resource?.data?.takeIf { it.isNotEmpty() }?.let { airports ->
            airportFacilityItemsUseCase.execute(
                true to airports,
                facilityItemsResult
            )
        }
    }

    private fun onFacilityItemsResult(result: Result<List<FacilityRow>>?) {
        // Error Results are ignored and the previous rows remain.
        if (result is Result.Success) {
            _facilityItems.value = result.data
        }
    }

    override fun onFacilitySelected(facility: Facility) {
        _facilitySelectedEvent.value = Event(facility)
    }

    override fun onRetry() {
        airportsUseCase.dispatch(true, true)
    }
}
