/*
 * Drives an airport details screen from the airports use case: its result becomes a facility list,
 * and each non-empty list goes to the list mapper, which posts into selectedAirportId. The
 * expanded flag is recomputed on every airports result from that result and the mapper output.
 * init starts loading with one false argument, while refresh dispatches with two true arguments.
 */
package app.airport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.airport.ui.BenefitsViewModelContract
import app.airport.ui.ItemPresenter
import app.airport2.AirportListMapper
import app.airport2.AirportsUseCase
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event
import app.coupons2.Facility
import app.util.LiveDataUtils

class AirportDetailsViewModel(
    private val airportFacilityItemsUseCase: AirportListMapper,
    private val airportsUseCase: AirportsUseCase
) : ViewModel(), BenefitsViewModelContract, ItemPresenter {

    /**
     * Despite its name, this holds the mapper's result for the facility list, not an id; it is fed
     * by the source added in init.
     */
    private val selectedAirportId = MediatorLiveData<AddVehicleResult<List<Any>>>()
    private val facilityItems =
        LiveDataUtils.map(selectedAirportId) { airportFacilityResult ->
            airportFacilityResult?.facilities ?: emptyList()
        }

    private val expandedState = MediatorLiveData<Boolean>().apply {
        o(true)
    }
    override val expanded: LiveData<Boolean> = expandedState
    private val airportLiveData = airportsUseCase.result
    /**
     * Becomes an empty list while there is no result or its data is null.
     */
    private val facilitiesList = LiveDataUtils.map(airportLiveData) { result ->
        result?.data ?: emptyList()
    }
    /**
     * A null result maps to false.
     */
    override val openFacilities: LiveData<Boolean> =
        LiveDataUtils.map(airportLiveData) { result ->
            result != null && result.isSuccessEmpty
        }

    private val resultsState = MutableLiveData<Any?>()
    override val results: LiveData<Any?> = resultsState

    private val selectedFacilityState = MutableLiveData<Event<Facility?>>()
    private val selectedFacility: LiveData<Event<Facility?>> = selectedFacilityState

    override fun selectFacility(facility: Facility) {
        selectedFacilityState.o(Event(facility))
    }

    override fun refresh() {
        airportsUseCase.dispatch(
            true,
            true
        )
    }

    init {
        airportsUseCase.dispatch(
            false
        )
        // Empty lists are skipped, so an empty or pending load never reaches the mapper.
        selectedAirportId.addSource(facilitiesList) { facilities ->
            if (facilities.isEmpty()) return@addSource
            airportFacilityItemsUseCase.postResult(
                false to facilities,
                selectedAirportId
            )
        }

        // Each airports result reads the mapped items; expanded becomes true on isErrorEmpty, or
        // while the mapper is Loading with no error. A null result leaves the flag unchanged.
        expandedState.addSource(airportLiveData) { result ->
            LiveDataUtils.observeAndThen(expandedState, selectedAirportId) { airport ->

                val list = result ?: return@observeAndThen

                LiveDataUtils.updateValue(
                    expandedState,
                    list.isErrorEmpty || (airport is AddVehicleResult.Loading && airport.error == null)
                )
            }
        }
    }
}
