/*
 * Backs a dialog that lists one airport's facilities sorted by distance, with loading, empty and
 * error state for the FacilityPointsDelegate UI. setAirportId loads the airport, its resource is
 * unwrapped into airportState, and that Airport is mapped into Entry items. The visibility flags
 * depend on both the resource status and whether any items exist. Retry reloads the stored id with
 * true as the second argument.
 */
package com.selnofen.tpscustomer.ui.facility

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cd.Airport
import app.coupons2.Facility
import app.coupons2.Resource
import db.AirportUseCase
import app.event.Event
import lc.FacilityDetailsItem
import lc.FacilityItemListener
import lc.FacilityPointsDelegate
import app.util.observeSource
import app.util.updateValue

class FacilityDetailsDialogViewModel constructor(
    private val airportUseCase: AirportUseCase
) : ViewModel(), FacilityPointsDelegate, FacilityItemListener {

    private var airportId: Int = -1

    private val _facilitySelectedEvent = MutableLiveData<Event<Facility>>()
    private val _loadingVisible = MutableLiveData<Boolean>()
    private val _emptyVisible = MutableLiveData<Boolean>()
    private val _errorMessage = MutableLiveData<CharSequence>()
    private val airportState: MediatorLiveData<Airport> = MediatorLiveData()
    private val _facilityItems = MediatorLiveData<List<FacilityDetailsItem>>()

    val airport: LiveData<Airport> get() = airportState
    val facilitySelectedEvent: LiveData<Event<Facility>> get() = _facilitySelectedEvent
    val facilityItems: LiveData<List<FacilityDetailsItem>> get() = _facilityItems
    override val loadingVisible: LiveData<Boolean> get() = _loadingVisible
    override val errorMessage: LiveData<CharSequence> get() = _errorMessage
    override val emptyVisible: LiveData<Boolean> get() = _emptyVisible

    /**
     * The dialog starts in loading, not empty and with no items, so it shows progress until the
     * first resource arrives.
     */
    init {
        _loadingVisible.value = true
        _emptyVisible.value = false
        _facilityItems.value = emptyList()
        airportState.addSource(airportUseCase.airport(), ::onAirportUpdated)
        // Items are rebuilt whenever the unwrapped Airport changes; the airport getter returns
        // airportState itself.
        _facilityItems.addSource(airport, ::onAirportFacilitiesSorted)
    }

    fun setAirportId(id: Int) {
        airportId = id
        airportUseCase.load(airportId)
    }

    private fun onAirportFacilitiesSorted(resource: Airport?) {
        resource?.let { airport ->
            _facilityItems.value =
                airport.facilities.sortedBy { facility -> facility.distance }.map {
                    FacilityDetailsItem.Entry(
                        it
                    )
                }
        }
    }

    private fun onAirportUpdated(resource: Resource<Airport>?) {
        airportState.observeSource(facilityItems) { facilitiesItemsList ->
            if (resource == null) {
                return@observeSource
            }
            airportState.updateValue(resource.data)
            if (facilitiesItemsList.isNullOrEmpty()) {
                // With no items, a loading resource shows the spinner; any other status shows the
                // empty view and the resource message, or an empty string when the message is
                // null.
                if (resource.isLoading) {
                    _loadingVisible.updateValue(true)
                    _emptyVisible.updateValue(false)
                } else {
                    _loadingVisible.updateValue(false)
                    _emptyVisible.updateValue(true)
                    _errorMessage.updateValue(resource.message ?: "")
                }
            } else {
                // Once items exist, both flags are cleared whatever the resource status, and the
                // error message is left as it was.
                _loadingVisible.updateValue(false)
                _emptyVisible.updateValue(false)
            }
        }
    }

    override fun onFacilitySelected(facility: Facility) {
        _facilitySelectedEvent.value = Event(facility)
    }

    override fun onRetry() {
        airportUseCase.load(airportId, true)
    }
}
