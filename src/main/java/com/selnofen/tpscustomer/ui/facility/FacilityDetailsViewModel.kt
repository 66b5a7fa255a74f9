/*
 * Combines the facility, airport, airport content and member streams for a facility details screen
 * into observable outputs, and turns listener callbacks into one-shot Event values. The init block
 * wires MediatorLiveData chains. A facility from facilityUseCase drives an airport request, and
 * the airport drives a content request. Once facility, airport and content are all present,
 * facilityDetailsMarkersUseCase writes into detailsSource, and its Success data becomes the
 * facility list. The member stream and the current facility together decide favorite status.
 * loadFacility must be called with an id to start the chain, and the mediators only react to their
 * sources while they have active observers.
 */
package com.selnofen.tpscustomer.ui.facility

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.session.PreferenceStorage

import model.Airport
import model.AirportContent
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.Resource

import db.AirportContentUseCase
import db.AirportUseCase
import db.FacilityUseCase

import app.event.Event
import common.Result

import markers.FacilityDetailsMarkersParams
import markers.FacilityDetailsMarkersUseCase
import markers.GetGuestsInShuttleUseCase

import app.member.MemberUseCase

import pages.FacilityDetailsListener

import app.util.LiveDataUtils

/**
 * Implements FacilityDetailsListener, so the screen's number, facility and airport clicks arrive
 * here and are exposed again as Event streams.
 */
class FacilityDetailsViewModel(
    private val facilityUseCase: FacilityUseCase,
    private val airportUseCase: AirportUseCase,
    private val facilityDetailsMarkersUseCase: FacilityDetailsMarkersUseCase,
    private val airportContentUseCase: AirportContentUseCase,
    preferenceStorage: PreferenceStorage,
    memberUseCase: MemberUseCase
) : ViewModel(), FacilityDetailsListener {

    /**
     * Shared stream of facility loads, read by facilitySource and, after each loadFacility call,
     * by parkingInfoEvent.
     */
    private val facilityLiveData: LiveData<Resource<Facility>> = facilityUseCase.observe()
    /**
     * Receives only facilities that arrived with data, so a resource with null data leaves the
     * last facility in place.
     */
    private val facilitySource = MediatorLiveData<Facility>()

    private val facilityStatus = MediatorLiveData<Resource<Unit>>()

    private val numberInput = MutableLiveData<Event<String>>()
    private val airportIdInput = MutableLiveData<Event<Int>>()
    private val facilityClickEvent = MutableLiveData<Event<Facility>>()

    /**
     * Filled only from Success results of detailsSource; any other result keeps the previous list.
     */
    private val facilityListSource = MediatorLiveData<List<GetGuestsInShuttleUseCase>>()
    /**
     * Fed by two sources: each facility triggers an airport request, and each airport resource
     * with data is stored here.
     */
    private val airportInfoSource = MediatorLiveData<Airport>()
    private val airportContentLiveData: LiveData<Resource<AirportContent>> =
        airportContentUseCase.observe()

    /**
     * Receives parking info when a facility load started by loadFacility reports isComplete.
     */
    private val parkingInfoEvent = MediatorLiveData<Event<Facility.ParkingInfo>>()
    private val detailsSource =
        MediatorLiveData<Result<List<GetGuestsInShuttleUseCase>>>()

    /**
     * True only when a facility is present and not closed. getFacility reads facilitySource, which
     * must be declared above this property or it would still be null during initialisation.
     */
    private val notFavoriteLiveData = LiveDataUtils.map(
        getFacility()
    ) { facility ->
        facility != null && !facility.isClosed
    }

    private val memberSource = MediatorLiveData<Member>()

    private val favoriteSource = MediatorLiveData<Boolean>()
    private val favoriteClickEvent = MutableLiveData<Event<Facility>>()
    private val unfavoriteClickEvent = MutableLiveData<Event<Facility>>()

    private val isFacilityClosedSource = MediatorLiveData<Boolean>()

    /**
     * Stays -1 until updateAirportInfo receives the first airport with data.
     */
    private var selectedAirportId: Int = -1

    /**
     *
     *Initialize the live data objects
     *
     */
    init {
        facilityStatus.n(Resource.loading())

        // Member data is requested only when the stored session reports a logged-in user; favorite
        // status and onFacilitySelected depend on memberSource holding a member.
        if (preferenceStorage.isUserLoggedIn()) {
            memberUseCase.execute(
                true
            )
        }

        facilitySource.addSource(facilityLiveData) { resource ->
            updateFacility(resource)
        }

        // Each facility change requests that facility's airport, and the result comes back through
        // the airportUseCase source below.
        airportInfoSource.addSource(getFacility()) { selectedFacility ->
            loadAirport(selectedFacility)
        }

        airportInfoSource.addSource(
            airportUseCase.observe()
        ) { resource ->
            updateAirportInfo(resource)
        }

        // Each facility change starts loadDetails, which waits for the airport and its content
        // before building the details.
        detailsSource.addSource(getFacility()) { facility ->
            loadDetails(facility)
        }

        facilityListSource.addSource(detailsSource) { result ->
            updateFacilityList(result)
        }

        memberSource.addSource(memberUseCase.observe()) { resource ->
            updateMember(resource)
        }

        favoriteSource.addSource(getFacility()) { facility ->
            updateFavoriteStatus(facility)
        }

        isFacilityClosedSource.addSource(getFacility()) { result ->
            updateFacilityClosed(result)
        }
    }

    //
    // ViewModel helper methods to define LiveData to event relationships.
    //
    private fun updateFacility(resource: Resource<Facility>?) {
        // Resources whose data is null are skipped, so the facility stream keeps its last value.
        resource?.data?.let { selectedFacility ->
            LiveDataUtils.updateValue(
                facilitySource,
                selectedFacility
            )
        }
    }

    private fun updateAirportInfo(resource: Resource<Airport>?) {
        val data = resource?.data ?: return
        data.let { airport ->
            selectedAirportId = airport.id
            LiveDataUtils.updateValue(
                airportInfoSource,
                airport
            )
            // Each stored airport triggers a content request by its code, and loadDetails waits on
            // airportContentLiveData for the result.
            airportContentUseCase.execute(airport.code)
        }
    }

    /**
     * Acts only when memberSource.e() returns a member. A facility that is not the member's
     * favorite raises favoriteClickEvent, and the current favorite raises unfavoriteClickEvent.
     */
    fun onFacilitySelected(facility: Facility) {
        memberSource.e()?.let { member ->

            // check if this facility is the users favorite
            if (facility.facilityId != member.favoriteFacilityId) {
                // emit an event to save as favorite
                favoriteClickEvent.n(
                    Event(
                        facility
                    )
                )
            } else {
                // emit an event to save as unfavorite
                unfavoriteClickEvent.n(
                    Event(
                        facility
                    )
                )
            }
        }
    }

    fun getUnfavoriteEvent(): LiveData<Event<Facility>> = unfavoriteClickEvent

    fun getFavoriteEvent(): LiveData<Event<Facility>> = facilityClickEvent

    fun getFavoriteStatus(): LiveData<Boolean> = favoriteSource

    // ================== input/output ==================
    override fun onNumberClicked(number: String) {
        numberInput.n(
            Event(
                number
            )
        )
    }

    override fun onFacilityClicked(facility: Facility) {
        facilityClickEvent.n(
            Event(
                facility
            )
        )
    }


    override fun onAirportClicked(airportId: Int) {
        airportIdInput.n(
            Event(
                airportId
            )
        )
    }

    /**
     * Starts the load and listens on facilityLiveData until a resource reports isComplete. That
     * source is then removed, so later updates of the shared stream raise no further parking
     * event. For example, a loading resource followed by a complete one with parking info yields
     * exactly one event, while a complete resource with null parkingInfo yields none.
     */
    fun loadFacility(facilityId: Int) {
        facilityUseCase.execute(facilityId)

        LiveDataUtils.observeSource(parkingInfoEvent, facilityLiveData
        ) { resource ->
            if (resource?.isComplete == true) {
                parkingInfoEvent.removeSource(facilityLiveData)

                resource.data?.parkingInfo?.let {
                    parkingInfoEvent.n(
                        Event(
                            it
                        )
                    )
                }
            }
        }
    }

    private fun loadAirport(facility: Facility?) {
        // Null facilities start no airport request.
        facility ?: return

        airportUseCase.execute(facility.airportId)
    }

    /**
     * Waits in two steps for the given facility. When getParkingInfo, the airport stream, has an
     * airport, this also listens to airportContentLiveData. Each content value with data then runs
     * the markers use case with airport, facility and content, and the use case writes its result
     * into detailsSource.
     */
    private fun loadDetails(facility: Facility?) {
        LiveDataUtils.observeSource(detailsSource, getParkingInfo()) { airport ->
            facility ?: return@observeSource
            airport ?: return@observeSource
            LiveDataUtils.observeSource(detailsSource, airportContentLiveData
            ) { contentResource ->
                contentResource?.data?.let { content ->
                    facilityDetailsMarkersUseCase.execute(
                        FacilityDetailsMarkersParams(
                            airport,
                            facility,
                            content
                        ), detailsSource
                    )
                }
            }
        }
    }

    private fun updateFacilityList(result: Result<List<GetGuestsInShuttleUseCase>>?) {
        // Results other than Success are dropped, so the list keeps its last value.
        if (result is Result.Success) {
            facilityListSource.n(result.data)
        }
    }

    private fun updateMember(resource: Resource<Member>?) {
        // Null resources and resources without data leave memberSource unchanged.
        resource ?: return
        resource.data?.let {
            LiveDataUtils.updateValue(
                memberSource,
                it
            )
        }
    }

    /**
     * Reacts to each member value for the given facility and writes true when facility.facilityId
     * equals member.favoriteFacilityId. For example, ids 12 and 12 give true, while 12 and 7 give
     * false; nothing is written until both facility and member are present.
     */
    private fun updateFavoriteStatus(facility: Facility?) {
        LiveDataUtils.observeSource(favoriteSource, memberSource) { member ->
            facility ?: return@observeSource
            member ?: return@observeSource
            LiveDataUtils.updateValue(
                favoriteSource,
                facility.facilityId == member.favoriteFacilityId
            )
        }
    }

    /**
     * A null facility counts as open, so the output is false.
     */
    private fun updateFacilityClosed(facility: Facility?) {
        LiveDataUtils.updateValue(
            isFacilityClosedSource,
            facility != null && facility.isClosed
        )
    }

    // ================== public ==================
    fun getNumberInput(): LiveData<Event<String>> = numberInput

    /**
     * Facility stream that drives the airport, details, favorite and closed chains.
     */
    fun getFacility(): LiveData<Facility> = facilitySource

    fun getAirportIdInput(): LiveData<Event<Int>> = airportIdInput

    // Facility List
    fun getFacilityList() =
        facilityListSource as LiveData<List<GetGuestsInShuttleUseCase>>

    fun getFavoriteClickEvent(): LiveData<Event<Facility>> = favoriteClickEvent

    /**
     * Returns the parking info events produced by loadFacility, not airport data.
     */
    fun getAirportInfo(): LiveData<Event<Facility.ParkingInfo>> =
        parkingInfoEvent

    /**
     * Returns the airport stream that loadDetails waits on.
     */
    fun getParkingInfo() = airportInfoSource as LiveData<Airport>

    fun getSelectedAirportId() = selectedAirportId

    fun getNotFavoriteStatus(): LiveData<Boolean> = notFavoriteLiveData

    fun isFacilityClosed(): LiveData<Boolean> = isFacilityClosedSource
}
