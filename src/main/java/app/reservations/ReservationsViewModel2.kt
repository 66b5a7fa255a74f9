/*
 * Drives the upcoming reservations screen by loading upcoming reservations, collecting their
 * distinct facility IDs, fetching those facilities, and passing reservations plus facilities to
 * the overlap use case to build list items. The stages are chained through MediatorLiveData
 * sources set up in init. A MediatorLiveData only listens to its sources while it has active
 * observers, so the chain runs while the screen observes its outputs. A separate chain folds these
 * states into the loading flag, the details flag and a message, which are exposed as the button
 * contract's enabled, visible and text values.
 */
package app.reservations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.airport.ui.BenefitsViewModelContract
import app.airport2.FacilitiesByIdsUseCase
import app.coupons2.Facility
import app.coupons2.Reservation
import app.coupons2.ReservationDetails
import app.coupons2.ReservationItem
import app.coupons2.Resource
import app.reservation.ReservationLookupUseCase
import app.reservation.ReservationOverlapUseCase
import app.reservation.UpcomingReservationsParams
import app.reservation.UpcomingReservationsViewModel
import app.trip.CheckTripToShowUseCase
import app.util.combine as linkWith
import app.util.nullIfBlank
import app.util.updateValue
import com.selnofen.tpscustomer.result.AddVehicleResult as DataResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.event.Event
import kotlinx.coroutines.launch

@HiltViewModel
internal class ReservationsViewModel2 @Inject constructor(
    private val upcomingReservationsUseCase: UpcomingReservationsViewModel,
    private val facilitiesByIdsUseCase: FacilitiesByIdsUseCase,
    private val reservationItemsUseCase: ReservationOverlapUseCase,
    private val reservationDetailsUseCase: ReservationLookupUseCase,
    private val checkIfThereIsTripToShowUseCase: CheckTripToShowUseCase
) : ViewModel(), ButtonState, BenefitsViewModelContract {

    /**
     * Starts true, so the screen stays in the loading state until the chain below settles.
     */
    private val loading = MediatorLiveData<Boolean>()
    private val details = MutableLiveData<Boolean>()
    private val emptyMessage = MutableLiveData<String>()
    /**
     * Null means the result is not decided yet. The loading chain treats any non-null value as the
     * end of loading.
     */
    private val emptyState = MediatorLiveData<Boolean?>()
    private val upcoming = MediatorLiveData<List<Reservation>>()
    /**
     * Holds the built list items on success. It stays null until the overlap step succeeds, and a
     * non-null value also ends loading.
     */
    private val error = MediatorLiveData<List<ReservationsAdapter.ListItem>?>()
    private val navigationEventTrips = MutableLiveData<Event<ReservationItem>>()
    private val navigationEventDetails = MutableLiveData<Event<ReservationItem>>()
    private val navigation = MutableLiveData<Event<Unit>>()

    private val reservationDetailsAll = facilitiesByIdsUseCase.getResult()
    private val reservationSummaries = MediatorLiveData<DataResult>()

    private val upcomingResult = upcomingReservationsUseCase.getResult()
    private val reservationDetails = MediatorLiveData<List<Facility>?>()

    private val reservations = MutableLiveData<List<Int>>()
    private val facilitiesEmptyMessageToShow = MutableLiveData<Resource<String>>()

    init {
        loading.value = true
        emptyState.value = null
        error.value = null
        facilitiesEmptyMessageToShow.value = Resource.loading()

        upcomingReservationsUseCase.dispatch(UpcomingReservationsParams(true))
        upcoming.addSource(upcomingResult) { source ->
            if (source == null) return@addSource
            // Resources with no data that are not successful, such as a plain loading state, are
            // ignored. A success with null data becomes an empty list.
            if (!source.data.isNullOrEmpty() || source.isSuccess) {
                upcoming.value = source.data ?: emptyList()
                // For example, facility IDs 3, null, 3 and 5 become [3, 5], which then triggers
                // the facility fetch below.
                source.data
                        ?.map { it.facilityID }
                        ?.filterNotNull()
                        ?.distinct()
                        ?.let { distinct ->
                            reservations.updateValue(distinct)
                        }
            }
        }

        emptyState.addSource(upcoming) {
            if (it == null) return@addSource
            emptyState.updateValue(it.isEmpty())
        }

        // Attached to error only as a trigger. The fetch runs for each non-empty ID list, and
        // error's own value is not set here.
        error.addSource(reservations) {
            if (!it.isNullOrEmpty()) {
                facilitiesByIdsUseCase.dispatch(it)
            }
        }

        // Loading and details visibility depend on the upcoming and facilities states and on the empty and list results
        loading.addSource(upcomingResult) { upcomingResource ->
            loading.linkWith(facilitiesEmptyMessageToShow) { facilitiesEmptyMessageToShowResource ->
                loading.linkWith(emptyState) { facilitiesEmpty ->
                    loading.linkWith(error) { facilitiesError ->

                        if (facilitiesEmpty != null || facilitiesError != null) {
                            // Once the empty state or the list is known, loading stops and the
                            // details view hides, whatever the resources report.
                            loading.updateValue(false)
                            details.updateValue(false)
                        } else {
                            if (upcomingResource == null || facilitiesEmptyMessageToShowResource == null) return@linkWith
                            // A failure on either side shows the details view with a message, and
                            // the upcoming error's text is preferred. If that text is blank and
                            // facilities report "X", "X" is shown, and if both are blank the text
                            // is empty.
                            if (upcomingResource.isError || facilitiesEmptyMessageToShowResource.isError) {
                                loading.updateValue(false)
                                details.updateValue(true)
                                val message = upcomingResource.message.nullIfBlank() ?: facilitiesEmptyMessageToShowResource.message
                                emptyMessage.updateValue(message.nullIfBlank() ?: "")
                            } else {
                                // While either request loads, loading shows. If both have
                                // succeeded but neither a list nor an empty result exists yet, the
                                // flags stay as they are.
                                if (upcomingResource.isLoading || facilitiesEmptyMessageToShowResource.isLoading) {
                                    loading.updateValue(true)
                                    details.updateValue(false)
                                }
                            }
                        }
                    }
                }
            }
        }

        reservationDetails.addSource(reservationDetailsAll) {
            if (it == null) return@addSource
            // Facility data is copied even for error or loading resources. The status is reduced
            // to the resource shape the loading chain reads.
            reservationDetails.updateValue(it.data)
            facilitiesEmptyMessageToShow.updateValue(
                    when {
                        it.isError -> Resource.error(message = it.message)
                        it.isLoading -> Resource.loading()
                        else -> Resource.success(null)
                    }
            )
        }

        reservationSummaries.addSource(upcoming) { upcomingReservations ->
            reservationSummaries.linkWith(reservationDetails) { facilities ->
                if (upcomingReservations != null && facilities != null && facilities.isNotEmpty()) {
                    // Runs only when reservations and a non-empty facility list both exist.
                    // reservationSummaries is passed as the target for the result.
                    reservationItemsUseCase.postResult(
                            upcomingReservations to facilities,
                            reservationSummaries
                    )
                }
            }
        }

        error.addSource(reservationSummaries) {
            when (it) {
                // Loading results are skipped. A failure is routed into
                // facilitiesEmptyMessageToShow, so the loading chain shows it as an error.
                null -> return@addSource
                is DataResult.Loading -> return@addSource
                is DataResult.ErrorResult -> facilitiesEmptyMessageToShow.updateValue(Resource.error(message = it.exception.message))
                is DataResult.Success -> {
                    @Suppress("UNCHECKED_CAST")
                    error.value = it.data as List<ReservationsAdapter.ListItem>

                    // An empty built list marks the screen empty, which also ends loading through
                    // the chain above.
                    emptyState.updateValue(error.value.isNullOrEmpty())
                }
            }
        }
    }

    override val visibleLiveData: LiveData<Boolean> get() = details

    override val enabledLiveData: LiveData<Boolean> get() = loading

    fun getNavigateToTripsEventLiveData(): LiveData<Event<ReservationItem>> = navigationEventTrips

    fun getNavigateToDetailsEventLiveData(): LiveData<Event<ReservationItem>> = navigationEventDetails

    fun getNavigationEventLiveData(): LiveData<Event<Unit>> = navigation

    fun getErrorStateLiveData(): LiveData<List<ReservationsAdapter.ListItem>?> = error

    fun getEmptyStateLiveData(): LiveData<Boolean?> = emptyState

    fun requestNavigation() {
        navigation.value = Event(Unit)
    }

    override val textLiveData: LiveData<String> get() = emptyMessage

    /**
     * Retries the stage that is missing. With known facility IDs it refetches facilities, passing
     * true, and otherwise it restarts the upcoming reservations load.
     */
    override fun performAction() {
        reservations.value?.takeIf { it.isNotEmpty() }?.also {
            facilitiesByIdsUseCase.dispatch(it, true)
        } ?: run {
            upcomingReservationsUseCase.dispatch(UpcomingReservationsParams(true))
        }
    }

    /**
     * Loads the reservation's details and then emits the details event if the trip check returns a
     * value, or the trips event if it returns null.
     */
    override fun onItemClick(item: ReservationItem) {
        viewModelScope.launch {
            val detailsResource: Resource<ReservationDetails?> =
                    reservationDetailsUseCase.awaitValue(item.reservationId to false)

            checkIfThereIsTripToShowUseCase.check(detailsResource.data)?.also {
                navigationEventDetails.value = Event(item)
            } ?: run {
                navigationEventTrips.value = Event(item)
            }
        }
    }
}
