/*
 * Keeps the home screen's trip state in one StateFlow and rebuilds it from several loaders
 * whenever the selection changes or performAction runs. selectReservation stores the chosen ids
 * and calls reloadState. reloadState marks the state as loading. It then awaits, one after another
 * in a single coroutine, the member, reservations, reservation details, geofences, facilities,
 * facility content, trip state and bottom banner, and it reuses any value the state already holds.
 * One final copy writes the results, an error flag, a title, list items and resource ids. The
 * contract LiveData fields are mapped from the same flow.
 */
package app.reservations

import android.content.Context
import android.location.Location
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.R
import app.airport.ui.BenefitsViewModelContract
import app.airport2.AirportDetailsLoader
import app.airport2.FacilitiesUseCase
import app.banner.FetchBottomBannerUseCase
import app.coupons2.AirportContent
import app.coupons2.Facility
import app.coupons2.GeoFence as GeofenceApi
import app.coupons2.Member
import app.coupons2.Reservation
import app.coupons2.ReservationDetails
import app.coupons2.Transaction
import app.geofence.GpsStateUseCase
import app.helpers.DateFormatter as DateFormats
import app.member.MemberUseCase
import app.reservation.ReservationDetailsLoader
import app.reservation.ReservationLookupUseCase
import app.reservation.UpcomingReservationsParams
import app.reservation.UpcomingReservationsViewModel
import transactions.TransactionsParams
import transactions.TransactionsUseCase
import app.trip.CheckTripToShowUseCase
import app.trip.TripState.TripStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val reservationsUseCase: UpcomingReservationsViewModel,
    private val reservationDetailsUseCase: ReservationLookupUseCase,
    private val facilitiesUseCase: FacilitiesUseCase,
    private val uiItemsUseCase: ReservationDetailsLoader,
    private val transactionsUseCase: TransactionsUseCase,
    private val checkIfThereIsTripToShow: CheckTripToShowUseCase,
    private val airportContentUseCase: AirportDetailsLoader,
    private val memberUseCase: MemberUseCase,
    private val fetchBottomBannerUseCase: FetchBottomBannerUseCase,
    private val geoFencesUseCase: GpsStateUseCase,
    private val context: Context
) : ViewModel(), BenefitsViewModelContract {

    /**
     * Immutable snapshot: every change goes through copy inside mutableState.update, so fields
     * that a copy does not name keep their current values.
     */
    data class UiState(
        val isError: Boolean = false,
        val isLoading: Boolean = false,
        val reservationId: Long? = null,
        val title: String? = null,
        val upcomingReservations: List<Reservation>? = null,
        val reservation: ReservationDetails? = null,
        val geoFences: List<GeofenceApi>? = null,
        val facilities: List<Facility>? = null,
        val facility: Facility? = null,
        val facilityInfo: AirportContent.CallbackHandler? = null,
        val transactionId: String? = null,
        val transaction: Transaction? = null,
        val member: Member? = null,
        val userLocation: Location? = null,
        val bottomBanner: Facility.BottomBanner? = null,
        val items: List<TripListAdapter.TripItem> = emptyList(),
        @StringRes val contentId: Int? = null,
        val screenName: String? = null,
        val isScreenTracked: Boolean = false
    )

    private val mutableState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableState
    /**
     * Both flags are mapped from uiState, so each state update also drives the contract's visible
     * and enabled LiveData.
     */
    private val loading = uiState.map { it.isLoading }.asLiveData()
    private val error = uiState.map { it.isError }.asLiveData()
    /**
     * Emits the screen_home string once, when the LiveData first becomes active.
     */
    private val initJob = liveData<String> {
        emit(context.getString(R.string.screen_home))
    }

    /**
     * Returns the facilities already held in the state when they are non-null. Otherwise it loads
     * them, and a null result is passed through, which later sets isError.
     */
    private suspend fun fetchUpcomingReservations(): List<Facility>? {

        return mutableState.value.facilities ?: facilitiesUseCase.load(false).data
    }

    /**
     * The cached facility is reused only when its id equals the requested id; otherwise the loaded
     * list is searched. Because facility ids are non-null, a null id matches nothing and gives
     * null.
     */
    private suspend fun findReservationById(id: Int?): Facility? = mutableState.value.facility?.takeIf { it.id == id }
        ?: facilitiesUseCase.load(false).data?.find { it.id == id }

    /**
     * Loads the content for the airport code, then picks the entry whose id matches the facility
     * id widened to Long.
     */
    private suspend fun findFacilityInfo(
        airportCode: String,
        id: Long
    ): AirportContent.CallbackHandler? = airportContentUseCase.awaitValue(airportCode).data?.facilities?.find { it.id == id }

    private suspend fun fetchGeoFences(): List<GeofenceApi>? {

        return mutableState.value.geoFences ?: geoFencesUseCase.awaitValue(false).data
    }

    private suspend fun fetchMember() = memberUseCase.load(false).data

    /**
     * Returns the cached reservation details whatever the id is. This relies on selectReservation
     * clearing that field when reservationId changes.
     */
    private suspend fun fetchFacility(id: Long) = mutableState.value.reservation
        ?: reservationDetailsUseCase.awaitValue(id to false).data

    /**
     * Searches the loaded transactions by id. When no transaction matches, or the load returns no
     * data, the result is null.
     */
    private suspend fun findTransaction(id: String) =
        transactionsUseCase.awaitValue(TransactionsParams()).data?.find { it.transactionId == id }

    private suspend fun fetchReservations() =
        mutableState.value.upcomingReservations ?: reservationsUseCase.awaitValue(UpcomingReservationsParams()).data

    private fun reloadState() {
        mutableState.update { it.copy(isError = false, isLoading = true) }
        viewModelScope.launch {
            // The snapshot is taken inside the coroutine, and all inputs are read from it. The
            // final update copies from the current value instead, so a userLocation or
            // isScreenTracked change made during loading is kept.
            val state = mutableState.value
            val hasTransactionId = state.transactionId != null
            // A held transaction is reused only if its id still equals the selected transactionId.
            // Otherwise it is looked up, but only when a transactionId is set.
            val transaction = state.transaction?.takeIf { it.transactionId == state.transactionId }
                ?: state.transactionId?.run { findTransaction(this) }
            val member = state.member ?: fetchMember()
            val reservations = fetchReservations()
            val reservation = state.reservationId?.run { fetchFacility(this) }
            val geoFences = fetchGeoFences()
            val facilities = fetchUpcomingReservations()
            // The transaction's facilityId takes priority. For example, if both exist, the
            // facility is chosen from the transaction rather than the reservation.
            val reservationId = transaction?.facilityId ?: reservation?.facilityId
            val facility = findReservationById(reservationId)
            val facilityInfo = facility?.run { findFacilityInfo(airportCode, id.toLong()) }
            val tripState = checkIfThereIsTripToShow(reservation, transaction)
            val bottomBanner = fetchBottomBannerUseCase(
                reservations,
                transaction?.run { listOf(this) },
                member,
                facilities,
                geoFences,
                state.userLocation
            )

            // The first resource of each pair becomes contentId, and the second is resolved to a
            // string for screenName. With no trip status, both stay null.
            val tripDetails = when (tripState?.status) {
                TripStatus.Upcoming -> R.string.widget_title_upcoming_trip to R.string.scr_features_upcoming_trip_details
                TripStatus.CheckedIn -> R.string.widget_title_current_trip to R.string.scr_features_current_trip_details
                TripStatus.ToReturn -> R.string.widget_title_return to R.string.scr_features_return_shuttle_service
                null -> null
            }

            mutableState.update {

                // && binds tighter than ||, so a missing reservation or transaction counts only
                // when its id was selected. For example, reservationId = null with reservation =
                // null is not an error, but a missing facility, member, facilities list, geofences
                // or reservations list always is.
                it.copy(
                    isError = state.reservationId != null && reservation == null || facility == null || hasTransactionId && transaction == null || member == null || facilities == null || geoFences == null || reservations == null,
                    isLoading = false,
                    title = when (tripState?.status) {
                        // Formats checkIn with the pattern "MMM d, yyyy" into the upcoming title.
                        // If no reservation details were loaded, the title is null.
                        TripStatus.Upcoming ->
                            reservation?.run {
                                context.getString(
                                    R.string.reservation_upcoming_in,
                                    DateFormats.format(checkIn, "MMM d, yyyy")
                                )
                            }
                        TripStatus.CheckedIn -> context.getString(R.string.recently_checked_out)
                        TripStatus.ToReturn -> context.getString(R.string.return_car_for)

                        null -> null
                    },
                    reservation = reservation,
                    geoFences = geoFences,
                    facilities = facilities,
                    facility = facility,
                    facilityInfo = facilityInfo,
                    transaction = transaction,
                    member = member,
                    bottomBanner = bottomBanner,
                    items = uiItemsUseCase.loadDetails(
                        ReservationDetailsLoader.LoadParams(
                            reservation = reservation,
                            transaction = transaction,
                            facility = facility,
                            facilityContent = facilityInfo,
                            tripState = tripState,
                            member = member
                        )
                    ),
                    contentId = tripDetails?.let { it.first },
                    screenName = tripDetails?.let { it.second }?.run(context::getString)
                )
            }
        }
    }

    /**
     * Skips the reload when both ids equal the current ones. For example, calling it twice with
     * (5, null) reloads only once.
     */
    fun selectReservation(reservationId: Long?, transactionId: String?) {
        val state = mutableState.value
        if (state.reservationId == reservationId && state.transactionId == transactionId) return

        mutableState.update {
            it.copy(
                reservationId = reservationId,
                transactionId = transactionId,
                reservation = if (reservationId == it.reservationId) it.reservation else null
            )
        }
        reloadState()
    }

    fun updateUserLocation(location: Location?) {
        mutableState.update { it.copy(userLocation = location) }
    }

    /**
     * Sets isScreenTracked to true so that the tracking flag stays in the state.
     */
    fun markScreenTracked() {
        mutableState.update { it.copy(isScreenTracked = true) }
    }

    /**
     * Resets only the tracking flag; the loaded data stays in the state.
     */
    fun resetTransientState() {
        mutableState.update { it.copy(isScreenTracked = false) }
    }

    /**
     * The contract shows the widget while the state is in error and enables it while loading.
     */
    override val visibleLiveData: LiveData<Boolean> = error
    override val enabledLiveData: LiveData<Boolean> = loading

    override val textLiveData: LiveData<String> = initJob

    /**
     * Retries via reloadState. Values already held in the state are reused, so after an error only
     * the missing pieces are loaded again.
     */
    override fun performAction() {
        reloadState()
    }
}
