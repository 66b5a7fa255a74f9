/*
 * Backs a location-picking dialog: it loads airports, fetches facility items for them and exposes
 * loading, readiness, subtitle and selection state. The airport resource from AirportsUseCase
 * feeds both an airport list and a ready flag. Each change to the airport list starts a facility
 * fetch that writes into facilitiesResult. The loading flag is recomputed from the latest airport
 * resource and facility result.
 */
package com.selnofen.tpscustomer.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cd.Airport
import app.coupons2.Facility
import app.coupons2.Resource
import app.event.Event
import ec.Result
import pc.FacilityItem
import xb.addSource
import androidx.lifecycle.map
import xb.setValue
import db.AirportFacilityItemsUseCase
import db.AirportsUseCase
import lc.FacilityPointsDelegate
import lc.SelectLocationContract

class SelectLocationDialogViewModel(
    private val airportFacilityItemsUseCase: AirportFacilityItemsUseCase,
    private val airportsUseCase: AirportsUseCase
) : ViewModel(), FacilityPointsDelegate, SelectLocationContract {

    private val facilitiesResult = MediatorLiveData<Result<List<FacilityItem>>>()
    private val facilities: LiveData<List<FacilityItem>> = facilitiesResult.map(
        FacilitiesListMapper
    )
    /**
     * Starts true so the dialog shows loading before any airport result has arrived.
     */
    private val loadingFlag = MediatorLiveData<Boolean>().apply {
        value = true
    }
    private val loading: LiveData<Boolean> = loadingFlag
    private val airportsResult: LiveData<Resource<List<Airport>>> = airportsUseCase.airportsLive()
    private val airports: LiveData<List<Airport>> = airportsResult.map(AirportsListMapper)
    private val airportsReady: LiveData<Boolean> = airportsResult.map(AirportsReadyMapper)
    private val subtitleSource = MutableLiveData<CharSequence>()
    private val subtitle: LiveData<CharSequence> = subtitleSource
    private val selectedFacilityEvent = MutableLiveData<Event<Facility>>()
    private val selectedFacility: LiveData<Event<Facility>> = selectedFacilityEvent

    init {
        airportsUseCase.refresh(false)
        // Every change to the airport list requests facilities for it, and fetchFacilities skips
        // empty lists.
        facilitiesResult.addSource(airports) { fetchFacilities(airports = it, this) }
        (loading as MediatorLiveData<Boolean>).addSource(airportsResult) { onAirportsResult(result = it, this) }
    }

    override fun onFacilitySelected(facility: Facility) {
        selectedFacilityEvent.value = Event(facility)
    }

    override fun loadingState() = loading

    override fun subtitleText() = subtitle

    override fun airportsReadyState() = airportsReady

    override fun refreshAirports() = airportsUseCase.refresh(true, true)

    private fun fetchFacilities(airports: List<Airport>, model: SelectLocationDialogViewModel) {
        // An empty list, such as before any airports load, fetches nothing, so facilitiesResult
        // keeps its last value.
        if (airports.isEmpty()) return

        model.airportFacilityItemsUseCase.fetchItems(
            false to airports,
            model.facilitiesResult
        )
    }

    private fun onAirportsResult(
        result: Resource<List<Airport>>?,
        model: SelectLocationDialogViewModel
    ) {
        // Checks each facility result against the airport resource captured for this call. Loading
        // stays true while airports load, or when facilities failed with no data; for example,
        // loaded airports plus a Result.Error with null data gives true.
        addSource(model.loadingFlag, model.facilitiesResult) {
            if (result == null) return@addSource

            val airportsLoading = result.isLoading
            val facilitiesFailed = it is Result.Error && it.data == null
            setValue(model.loadingFlag, airportsLoading || facilitiesFailed)
        }
    }
}
