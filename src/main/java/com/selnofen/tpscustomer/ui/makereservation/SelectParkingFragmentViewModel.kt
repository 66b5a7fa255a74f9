/*
 * Loads the data for a parking-selection screen and exposes it as one ParkingState plus separate
 * streams for loading, the error flag and the error text. requestData writes the query into the
 * state. Unless the inventory is already loaded for the same airport and reservation, it then
 * launches fetchData, which runs the airport, inventory and reservation lookups in that order.
 * Each lookup reads its inputs from the state and writes its result back, so later steps see
 * earlier results. A failing step publishes the error and stops the run until retry runs the same
 * sequence again.
 */
package com.selnofen.tpscustomer.ui.makereservation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.selnofen.tpscustomer.R
import db.AirportInventoryUseCase
import db.AirportUseCase
import db.FacilityLocationsWithIdUseCase
import ec.Result
import ib.LogParkingParams
import ib.LogParkingUseCase
import app.session.PreferenceStorage
import lc.FacilityPointsDelegate
import airport.ui.AirportInventory
import rb.ReservationDetailsUseCase
import xb.publish
import app.util.update
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SelectParkingFragmentViewModel(
    private val airportInventoryUseCase: AirportInventoryUseCase,
    private val airportUseCase: AirportUseCase,
    private val facilityLocationsWithIdUseCase: FacilityLocationsWithIdUseCase,
    private val logParkingUseCase: LogParkingUseCase,
    private val reservationUseCase: ReservationDetailsUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val context: Context
) : ViewModel(), FacilityPointsDelegate {

    /**
     * Holds every query input and loaded result. It starts as a default ParkingState so the
     * requireNotNull reads in the fetch steps do not fail.
     */
    private val state = MutableLiveData<ParkingState>().apply { value = ParkingState() }

    private val isLoading = MutableLiveData(false)

    override val loading: LiveData<Boolean> = isLoading

    private val hasError = MutableLiveData(false)

    override val hasErrorState: LiveData<Boolean> = hasError

    private val errorMessage = MutableLiveData<CharSequence>()

    override val errorText: LiveData<CharSequence> = errorMessage

    val stateLiveData: LiveData<ParkingState>
        get() = state

    fun requestData(
        selectedFacilityId: Int,
        startDate: Long,
        endDate: Long,
        reservationId: Long,
        isRoundTrip: Boolean,
        isFlexible: Boolean,
        airportId: Int,
        sectionName: String?,
        startingPoint: String
    ) {
        val currentState = state.value
        // This is compared with the stored preference, not the airportId argument, so a preference
        // change since the last load counts as a new airport.
        val changedAirport = currentState?.airportId != preferenceStorage.airportId
        val changedReservation = reservationId != currentState?.reservationId
        val hasInventory = currentState?.inventory?.facilities?.isNotEmpty() == true

        // Nothing to reload when inventory is present and neither airport nor reservation changed
        if (hasInventory && !changedAirport && !changedReservation) {
            return
        }

        state.update {
            it.startDate = startDate
            it.endDate = endDate
            it.isRoundTrip = isRoundTrip
            // Clearing the code makes fetchAirport look the airport up again instead of skipping
            // it.
            if (changedAirport) {
                it.airportCode = ""
            }
            // A null reservation lets fetchReservation load the new one instead of keeping the old
            // one.
            if (changedReservation) {
                it.reservation = null
            }
            // A stored airport preference wins; the argument is used only when no preference is
            // stored.
            it.airportId = if (preferenceStorage.hasAirport) {
                preferenceStorage.airportId
            } else {
                airportId
            }
            it.reservationId = reservationId
            it.isFlexible = isFlexible
            it.sectionName = sectionName
            it.startingPoint = startingPoint
            it.selectedFacilityId = selectedFacilityId
        }

        // Each call that passes the check starts its own run, and an earlier run is not cancelled
        // here.
        viewModelScope.launch {
            fetchData()
        }
    }

    /**
     * The steps run one after another in the same coroutine. When a step cancels its scope,
     * coroutineScope rethrows the cancellation, so the remaining steps and resetState are skipped
     * and the error flag stays set.
     */
    private suspend fun fetchData() {
        showLoading()
        fetchAirport()
        fetchInventory()
        fetchReservation()
        resetState()
    }

    private suspend fun fetchAirport() {
        coroutineScope {
            val currentState = requireNotNull(state.value)

            // Once an airport code is present, the lookup is skipped on retries and on later calls for the same airport. A
            // retry then resumes at whichever step failed.
            if (currentState.airportCode.isBlank().not()) {
                return@coroutineScope
            }

            // The lookup is keyed by the selected facility id, not by the state's airportId.
            val airportResource = airportUseCase.execute(currentState.selectedFacilityId)

            // A result that is neither a success nor an error leaves the state unchanged and lets
            // the run go on.
            when {
                airportResource.isSuccess -> {
                    val airport = requireNotNull(airportResource.data)

                    state.update {
                        it.airportCode = airport.code
                        it.location = LatLng(airport.latitude, airport.longitude)
                    }
                }
                airportResource.isError -> {
                    showError(airportResource.message)
                    cancel()
                }
            }
        }
    }

    private suspend fun fetchInventory() {
        coroutineScope {
            val currentState = requireNotNull(state.value)
            // Unlike the other two steps, the inventory is requested on every run, retries
            // included.
            val inventoryResource: Result<AirportInventory> =
                airportInventoryUseCase.execute(
                    currentState.selectedFacilityId,
                    currentState.startDate,
                    currentState.endDate,
                    currentState.reservationId,
                    currentState.sectionName,
                    currentState.isFlexible,
                    currentState.startingPoint
                )
            when {
                inventoryResource is Result.Error -> {
                    showError(inventoryResource.exception.message)
                    cancel()
                }
                inventoryResource is Result.Success -> {
                    val inventory = inventoryResource.data as AirportInventory

                    state.update {
                        it.inventory = inventory
                        // The facility points are built from the facilities just loaded, so they
                        // match the stored inventory.
                        it.facilityLocations = facilityLocationsWithIdUseCase.execute(inventory.facilities)
                    }
                }
            }
        }
    }

    private suspend fun fetchReservation() {
        coroutineScope {
            val currentState = requireNotNull(stateLiveData.value)
            val reservationId = currentState.reservationId

            // An id of zero or below means there is no reservation to load, and a reservation that
            // is already loaded is kept.
            if (reservationId <= 0 || currentState.reservation != null) {
                return@coroutineScope
            }

            val reservationResource = reservationUseCase.execute(Pair(reservationId, false))

            when {
                // hasData is checked first, so a result that carries both data and a message
                // stores the message in the state without publishing an error.
                reservationResource.hasData -> {
                    state.update {
                        it.errorMessage = reservationResource.message
                        it.reservation = reservationResource.data
                    }
                }
                reservationResource.isError -> {
                    showError(reservationResource.message)
                    cancel()
                }
            }
        }
    }

    private fun showLoading() {
        state.update {
            it.isLoading = true
        }

        // The flag is kept both in the state and in the separate loading stream exposed through
        // FacilityPointsDelegate.
        isLoading.publish(true)
    }

    /**
     * This runs only after all three steps have finished, and it clears both the loading flag and
     * any error flag.
     */
    private fun resetState() {
        state.update {
            it.isLoading = false
        }

        isLoading.publish(false)
        hasError.publish(false)
    }

    private fun showError(message: CharSequence?) {
        isLoading.publish(false)

        state.update {
            it.isLoading = false
            it.errorMessage = message?.toString()
        }

        hasError.publish(true)
        // A null message falls back to the generic error text, while the state keeps null.
        errorMessage.publish(message ?: context.getString(R.string.error_generic))
    }

    fun logParkingSelection(params: LogParkingParams) {
        viewModelScope.launch {
            // The result of the call is not read.
            logParkingUseCase.execute(params)
        }
    }

    fun setSelected(isSelected: Boolean) {
        state.update {
            it.isSelected = isSelected
        }
    }

    override fun retry() {
        viewModelScope.launch {
            // The rerun uses the query already stored in the state, so no arguments are needed.
            // Clearing the text and flag first hides the previous error while the steps run.
            errorMessage.publish("")
            hasError.publish(false)
            fetchData()
        }
    }
}
