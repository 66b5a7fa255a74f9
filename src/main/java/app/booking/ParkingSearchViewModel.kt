/*
 * Drives a parking search screen from one SelectParkingFragmentState held in _inventory, which
 * starts with a default value so every fetch can read it. search writes the query into that state
 * and then launches loadData, which runs fetchAirport, fetchInventory and fetchReservation in that
 * order, each reading fields the earlier steps or search wrote. When a fetch fails, showError
 * publishes the message and the fetch cancels its scope, so the rest of that load, stopLoading
 * included, does not run. The benefits contract members mirror the loading, error and message
 * values, and performAction retries.
 */
package app.booking

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.airport.ui.BenefitsViewModelContract
import app.airport2.AirportUseCase
import app.airport2.FacilityMarkerFactory
import app.airport2.TpsFetcher
import app.data.DataResult
import app.parking.LogParkingUseCase
import app.parking.SearchParams
import app.reservation.ReservationLookupUseCase
import app.session.PreferenceStorage
import app.util.LiveDataUtils
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@HiltViewModel
class ParkingSearchViewModel @Inject constructor(
    private val airportInventoryUseCase: TpsFetcher,
    private val airportUseCase: AirportUseCase,
    private val facilityLocationsWithIdUseCase: FacilityMarkerFactory,
    private val logParkingUseCase: LogParkingUseCase,
    private val reservationUseCase: ReservationLookupUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val context: Context
) : ViewModel(), BenefitsViewModelContract {

    /**
     * Filled at construction so the requireNotNull calls in the fetches always find a state.
     */
    private val _inventory = MutableLiveData<SelectParkingFragmentState>().apply {
        value = SelectParkingFragmentState()
    }
    private val _loading = MutableLiveData(false)
    private val _error = MutableLiveData(false)
    private val _message = MutableLiveData<CharSequence?>()

    val inventoryLiveData: LiveData<SelectParkingFragmentState> get() = _inventory
    val loading: LiveData<Boolean> get() = _loading
    val errorVisibility: LiveData<Boolean> get() = _error
    val errorMessage: LiveData<CharSequence?> get() = _message
    /**
     * The contract reads the loading flag as enabled and the error flag as visible.
     */
    override val enabledLiveData: LiveData<Boolean> get() = _loading
    override val visibleLiveData: LiveData<Boolean> get() = _error
    /**
     * Built on first access; a null message maps to an empty string rather than null.
     */
    override val textLiveData: LiveData<String> by lazy { _message.map { it?.toString().orEmpty() } }
    override fun performAction() = retry()

    // Airport details are only loaded while the abbreviation is still unknown.
    private suspend fun fetchAirport(): Unit = coroutineScope {
        val state = requireNotNull(_inventory.value)
        // search blanks the abbreviation when the airport id changes, which makes this step fetch
        // again for the new airport.
        if (state.airportAbbreviation.isNotBlank()) return@coroutineScope
        val result = airportUseCase(state.airportId)
        if (result.hasData) {
            val airport = requireNotNull(result.data)
            LiveDataUtils.update(_inventory) {
                airportAbbreviation = airport.abbreviation
                airportLocation = LatLng(airport.latitude, airport.longitude)
            }
        } else if (result.isError) {
            showError(result.message)
            // Cancelling ends the surrounding scope, so loadData stops here and the loading flags
            // keep what showError set.
            cancel()
        }
    }

    private suspend fun fetchInventory(): Unit = coroutineScope {
        val state = requireNotNull(_inventory.value)
        // All arguments come from fields that search stored just before launching the load.
        val result = airportInventoryUseCase.fetch(
            airportId = state.airportId,
            checkin = state.checkin,
            checkout = state.checkout,
            reservationId = state.reservationId,
            promoCampaignCode = state.promoCampaignCode,
            userOptsToSeePoints = state.userOptsToSeePoints,
            startingPoint = state.startingPoint
        )
        when (result) {
            is DataResult.Error -> {
                showError(result.exception.message)
                cancel()
            }
            is DataResult.Loading -> {}
            is DataResult.Success -> {
                LiveDataUtils.update(_inventory) {
                    inventory = result.data
                    // Markers are rebuilt from the same facility list, so they always match the
                    // stored inventory.
                    facilityMarkers = facilityLocationsWithIdUseCase(result.data.facilities)
                }
            }
        }
    }

    private suspend fun fetchReservation(): Unit = coroutineScope {
        val state = requireNotNull(inventoryLiveData.value)
        val reservationId = state.reservationId
        // Ids of zero or less mean there is no reservation; a reservation already loaded is kept,
        // since search clears it only when the id changes.
        if (reservationId <= 0 || state.reservation != null) return@coroutineScope
        val result = reservationUseCase(Pair(reservationId, false))
        if (result.isSuccess) {
            LiveDataUtils.update(_inventory) {
                // The result message is copied into the state even on success.
                error = result.message
                reservation = result.data
            }
        } else if (result.isError) {
            showError(result.message)
            cancel()
        }
    }

    /**
     * The order matters: the inventory request needs the airport fields, and the reservation step
     * runs only after both succeed.
     */
    private suspend fun loadData() {
        startLoading()
        fetchAirport()
        fetchInventory()
        fetchReservation()
        stopLoading()
    }

    /**
     * Clearing the error flag here hides an earlier error once a load finishes.
     */
    private fun stopLoading() {
        LiveDataUtils.update(_inventory) { loading = false }
        LiveDataUtils.set(_loading, false)
        LiveDataUtils.set(_error, false)
    }

    private fun startLoading() {
        LiveDataUtils.update(_inventory) { loading = true }
        LiveDataUtils.set(_loading, true)
    }

    private fun showError(message: CharSequence?) {
        LiveDataUtils.set(_loading, false)
        LiveDataUtils.update(_inventory) {
            loading = false
            error = message?.toString()
        }
        LiveDataUtils.set(_error, true)
        // With no message from the failing call, a general error text from resources is shown.
        LiveDataUtils.set(_message, message ?: context.getString(R.string.general_error))
    }

    /**
     * Only logs the search; the screen state is not touched.
     */
    fun searchParking(params: SearchParams) {
        viewModelScope.launch {
            logParkingUseCase(params)
        }
    }

    fun setSearchFlag(show: Boolean): Unit = LiveDataUtils.update(_inventory) {
        mapShown = show
    }

    fun search(
        airport: Int,
        checkin: Long,
        checkout: Long,
        reservationId: Long,
        payWithPoints: Boolean,
        userOptsToSeePoints: Boolean,
        customerId: Int,
        promoCampaignCode: String?,
        fromRecentSearch: Boolean,
        startingPoint: String
    ) {
        // A repeated search for the same reservation, customer, airport and dates keeps the loaded
        // facilities and does not fetch again.
        val current = inventoryLiveData.value
        // For example, with facilities loaded for airport 5, reservation 0 and the same dates, a
        // repeat call returns at once, while a different checkout value falls through and reloads.
        if (hasInventoryForSameCustomer(reservationId) && current?.airportId == airport &&
            current?.checkin == checkin && current?.checkout == checkout
        ) return

        LiveDataUtils.update(_inventory) {
            if (airportId != airport) airportAbbreviation = ""
            if (this.reservationId != reservationId) reservation = null
            this.checkin = checkin
            this.checkout = checkout
            this.payWithPoints = payWithPoints
            // A customer id held in preference storage wins over the one passed in.
            this.customerId = if (preferenceStorage.hasCustomerId()) preferenceStorage.customerId else customerId
            this.reservationId = reservationId
            this.userOptsToSeePoints = userOptsToSeePoints
            this.promoCampaignCode = promoCampaignCode
            this.startingPoint = startingPoint
            airportId = airport
            this.isFromRecentSearch = fromRecentSearch
        }

        // Each search that passes the check starts its own load coroutine.
        viewModelScope.launch {
            loadData()
        }
    }

    fun retry() {
        viewModelScope.launch {
            // Message and error are cleared before reloading; the airport and reservation steps
            // still skip what is already loaded.
            LiveDataUtils.set(_message, "")
            LiveDataUtils.set(_error, false)
            loadData()
        }
    }

    // True when facilities are already loaded for the stored customer and the same reservation.
    private fun hasInventoryForSameCustomer(reservationId: Long): Boolean {
        val state = inventoryLiveData.value
        val sameCustomer = state?.customerId == preferenceStorage.customerId
        val sameReservation = state?.reservationId == reservationId
        // A missing state or an empty facility list counts as not loaded, so search fetches again.
        return state?.inventory?.facilities?.isNotEmpty() == true && sameCustomer && sameReservation
    }
}
