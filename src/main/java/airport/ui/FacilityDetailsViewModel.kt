/*
 * Loads one facility and chains from it to its airport, the airport content, marker data and the
 * member's favorite state, exposing each through a read-only LiveData getter. loadFacility starts
 * the chain. The facility result fills facilityState, which requests the airport, and the airport
 * result requests the content. Once facility, airport and content all exist, the markers task
 * posts into airportFacilityLiveData, and its Success values reach stateLiveData. Member data is
 * requested at construction for logged-in users and compared with the facility for the favorite
 * flags. The click handlers wrap their argument in an Event for the view.
 */
package airport.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.airport2.AirportDetailsLoader
import app.airport2.AirportUseCase
import app.airport2.FacilityParamsLoader
import airport.markers.AirportMarkersTask
import airport.markers.FacilityMarkersParams
import app.coupons2.Airport
import app.coupons2.AirportContent
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.Resource
import app.session.PreferenceStorage
import app.member.MemberUseCase
import app.util.LiveDataUtils
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event

class FacilityDetailsViewModel(
    private val facilityUseCase: FacilityParamsLoader,
    private val airportUseCase: AirportUseCase,
    private val facilityDetailsMarkersUseCase: AirportMarkersTask,
    private val airportContentUseCase: AirportDetailsLoader,
    preferenceStorage: PreferenceStorage,
    memberUseCase: MemberUseCase
) : ViewModel(), FacilityDetailsContract {
    /**
     * Result stream of the facility loader, fed by the request that loadFacility dispatches.
     */
    private val facilityLiveData: LiveData<Resource<Facility>> = facilityUseCase.getLiveData()
    /**
     * Stays -1 until an airport result with data arrives, then follows each later one.
     */
    var airportId: Int = -1
        private set
    private val facilityState = MediatorLiveData<Facility>()
    private val facilityRequest = MediatorLiveData<Resource<Facility>>()
    private val stateLiveData = MediatorLiveData<Any?>()
    private val airportLiveData = MediatorLiveData<Airport>()

    private val airportContentLiveData: LiveData<Resource<AirportContent>> = airportContentUseCase.getLiveData()
    private val markersLiveData = MediatorLiveData<Event<*>>()
    private val airportFacilityLiveData = MediatorLiveData<AddVehicleResult>()

    /**
     * True only for a present facility without parkings; a null facility, as before loading, gives
     * false.
     */
    val filteredFacilityLiveData: LiveData<Boolean> =
        LiveDataUtils.mapLiveData(getFacilityStateOutput()) { facility: Facility? -> facility != null && !facility.hasParkings }
    private val memberLiveData = MediatorLiveData<Member>()
    private val memberStatusLiveData = MediatorLiveData<Boolean>()
    private val favoritedLiveData = MediatorLiveData<Boolean>()

    private val phoneNumberEvent = MutableLiveData<Event<String>>()
    private val facilityIdEvent = MutableLiveData<Event<Int>>()
    private val facilityEvent = MutableLiveData<Event<Facility>>()
    private val favoriteChangedEvent = MutableLiveData<Event<Facility>>()
    private val unfavoriteEvent = MutableLiveData<Event<Facility>>()

    fun getFacilityStateOutput(): LiveData<Facility> {
        return facilityState
    }

    fun getAirportLiveDataOutput(): LiveData<Airport> {
        return airportLiveData
    }

    fun getStateLiveDataOutput(): LiveData<Any?> {
        return stateLiveData
    }

    fun getMarkersLiveDataOutput(): LiveData<Event<*>> {
        return markersLiveData
    }

    fun getFavoritedLiveDataOutput(): LiveData<Boolean> {
        return favoritedLiveData
    }

    fun getMemberStatusLiveDataOutput(): LiveData<Boolean> {
        return memberStatusLiveData
    }

    fun getPhoneNumberEventOutput(): LiveData<Event<String>> {
        return phoneNumberEvent
    }

    fun getFacilityIdEventOutput(): LiveData<Event<Int>> {
        return facilityIdEvent
    }

    fun getFacilityEventOutput(): LiveData<Event<Facility>> {
        return facilityEvent
    }

    fun getFavoriteChangedEventOutput(): LiveData<Event<Facility>> {
        return favoriteChangedEvent
    }

    fun getUnfavoriteEventOutput(): LiveData<Event<Facility>> {
        return unfavoriteEvent
    }

    /**
     * Each call dispatches a new load and adds facilityLiveData to markersLiveData again, so at
     * most one notification event is produced per call.
     */
    fun loadFacility(facilityId: Int) {
        facilityUseCase.dispatch(FacilityParamsLoader.LoadParams(facilityId))
        LiveDataUtils.combineWith(markersLiveData, facilityLiveData) { result: Resource<Facility>? ->
            if (result != null && result.isActive) {
                // only the first active result is forwarded
                markersLiveData.removeSource(facilityLiveData)
                // The source is already removed here, so an active result without data or
                // notification ends forwarding with no event.
                val data = result.data
                if (data != null) {
                    val notification = data.notification
                    if (notification != null) {
                        markersLiveData.o(Event(notification))
                    }
                }
            }
        }
    }

    override fun onPhoneNumberClicked(number: String) {
        phoneNumberEvent.o(Event(number))
    }

    override fun setChatUnread(hasUnread: Int) {
        facilityIdEvent.o(Event(hasUnread))
    }

    override fun onChatMessage(facility: Facility) {
        facilityEvent.o(Event(facility))
    }

    /**
     * Does nothing until a member has loaded. Equal ids, such as facility 42 with
     * favoriteLocationId 42, mean unfavorite; any other id means change the favorite.
     */
    override fun onFavoriteToggled(facility: Facility) {
        val member = memberLiveData.value
        if (member != null) {
            if (facility.id != member.favoriteLocationId) {
                favoriteChangedEvent.o(Event(facility))
            } else {
                unfavoriteEvent.o(Event(facility))
            }
        }
    }

    init {
        facilityRequest.o(Resource.loading())
        // Without this dispatch nothing here requests member data, so the member-based outputs
        // stay empty.
        if (preferenceStorage.isLoggedIn) {
            memberUseCase.dispatch(true)
        }
        // Results with null data are skipped, so facilityState keeps its last facility.
        facilityState.addSource(facilityLiveData) { resource: Resource<Facility>? ->
            val facility = resource?.data
            if (facility != null) {
                LiveDataUtils.assign(facilityState, facility)
            }
        }
        // The airport reaches airportLiveData only through the next source, after the loader
        // answers.
        airportLiveData.addSource(facilityState) { facility: Facility? ->
            if (facility != null) airportUseCase.dispatch(facility.airportId)
        }
        airportLiveData.addSource(airportUseCase.getLiveData()) { result: Resource<Airport>? ->
            val airport = result?.data
            if (airport != null) {
                // The id is set before the airport is published, so its observers already see the
                // matching airportId.
                airportId = airport.airportId
                LiveDataUtils.assign(airportLiveData, airport)
                airportContentUseCase.dispatch(airport.airportCode)
            }
        }

        // Nested sources: each facility adds airportLiveData, and each airport adds the content,
        // so the inner lambdas use the facility and airport current at that time. Markers are
        // posted only when all three exist.
        airportFacilityLiveData.addSource(facilityState) { facility: Facility? ->
            LiveDataUtils.combineWith(airportFacilityLiveData, airportLiveData) { airport: Airport? ->
                if (facility != null && airport != null) {
                    LiveDataUtils.combineWith(airportFacilityLiveData, airportContentLiveData) { content: Resource<AirportContent>? ->
                        val airportContent = content?.data
                        if (airportContent != null) {
                            facilityDetailsMarkersUseCase.postResult(
                                FacilityMarkersParams(
                                airport,
                                facility,
                                airportContent
                            ), airportFacilityLiveData)
                        }
                    }
                }

            }
        }
        // Results that are not Success leave the state unchanged.
        stateLiveData.addSource(airportFacilityLiveData) { event: AddVehicleResult? ->
            if (event is AddVehicleResult.Success) {
                stateLiveData.o(event.value)
            }
        }

        memberLiveData.addSource(memberUseCase.getLiveData()) { result: Resource<Member>? ->
            val member = result?.data
            if (member != null) LiveDataUtils.assign(memberLiveData, member)
        }

        // True when facility id and favoriteLocationId match, for example 7 and 7. It stays unset
        // until both exist.
        memberStatusLiveData.addSource(facilityState) { facility: Facility? ->
            LiveDataUtils.combineWith(memberStatusLiveData, memberLiveData) { member: Member? ->
                if (facility != null && member != null) {
                    LiveDataUtils.assign(
                        memberStatusLiveData, facility.id == member.favoriteLocationId
                    )
                }
            }
        }

        // False for a null facility and otherwise equal to hasParkings, the opposite of
        // filteredFacilityLiveData.
        favoritedLiveData.addSource(facilityState) { facility: Facility? ->
            LiveDataUtils.assign(favoritedLiveData, facility != null && facility.hasParkings)
        }
    }
}
