/*
 * Holds the arguments of a facility info details screen as a FacilityInfoState and exposes two
 * Event streams: one republishes the stored facility info, and the other carries screen events.
 * setParams builds the state from FacilityInfoDetailsArgs. refreshFacilityInfo takes facilityInfo
 * from the state returned by airportInfoParams.e() and passes it on in a new Event. It returns
 * early, emitting nothing, when that state or its facilityInfo is null.
 */
package com.selnofen.tpscustomer.ui.facility

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.event.Event

import pages.FacilityInfo
import pages.FacilityInfoDetailsArgs
import pages.FacilityInfoState
import pages.InfoDetailsEvent

class FacilityInfoDetailsFragmentViewModel : ViewModel() {
    private var airportInfoParams = MutableLiveData<FacilityInfoState>()
    private val facilityInfoEvent = MutableLiveData<Event<FacilityInfo>>()
    private val eventSource = MutableLiveData<Event<InfoDetailsEvent>>()

    fun getFacilityInfoEvent(): MutableLiveData<Event<FacilityInfo>> = facilityInfoEvent

    fun refreshFacilityInfo() {
        val airportInfo = airportInfoParams.e()
            ?.facilityInfo ?: return
        facilityInfoEvent.l(Event(airportInfo))
    }

    fun getEventSource(): MutableLiveData<Event<InfoDetailsEvent>> = eventSource

    fun getAirportInfoParams() = airportInfoParams

    fun setParams(params: FacilityInfoDetailsArgs) {
        airportInfoParams.n(
            FacilityInfoState(params.info, params.details)
        )
    }

    fun postEvent(event: InfoDetailsEvent) {
        eventSource.l(Event(event))
    }
}
