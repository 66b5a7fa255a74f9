/*
 * Loads the customer's vehicles and exposes them as a list of display rows, plus dismiss and
 * vehicle-selected signals wrapped in Event. refresh and onRetry both run loadVehicles, and
 * nothing is loaded until one of them is called. loadVehicles publishes a loading state, clears
 * the rows, then fetches in viewModelScope and publishes either the rows with a success state or
 * an error message.
 */
package app.vehicle.add

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.airport.ui.ActionDispatcher
import app.airport.ui.HeaderSubHeader
import app.coupons2.Resource
import app.coupons2.Vehicle
import app.event.Event
import app.session.PreferenceStorage
import app.vehicle.usecase.VehiclesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class VehiclesViewModel @Inject constructor(
    private val vehiclesUseCase: VehiclesUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val context: Context,
) : ViewModel(), ClickHandler, ActionDispatcher {

    private val state = MutableLiveData<Resource<List<Vehicle>>>()
    private val items = MutableLiveData<List<ConfirmationEvent>>()
    private val dismissEvent = MutableLiveData<Event<Unit>>()
    private val vehicleSelectedEvent = MutableLiveData<Event<Vehicle>>()

    fun getDismissEvent(): LiveData<Event<Unit>> = dismissEvent
    fun getVehicleSelectedEvent(): LiveData<Event<Vehicle>> = vehicleSelectedEvent
    fun getItemsLiveData(): LiveData<List<ConfirmationEvent>> = items
    fun getStateLiveData(): LiveData<Resource<List<Vehicle>>> = state

    fun refresh() {
        loadVehicles()
    }

    private fun loadVehicles() {
        state.value = Resource.loading()
        items.value = emptyList()

        // viewModelScope runs on the main dispatcher, so the LiveData values below can be set
        // directly, and the fetch is cancelled when the view model is cleared.
        viewModelScope.launch {
            val response = vehiclesUseCase.fetchVehicles(preferenceStorage.customerId)
            if (response.isSuccess) {
                // Rows are always the header, one VehicleItem per vehicle (none when data is
                // null), then the action button; e.g. two vehicles give four rows.
                val viewItems =
                    listOf(
                        ConfirmationEvent.Header(
                            HeaderSubHeader(context.getString(R.string.address_title))
                        ),
                        *response.data.orEmpty().map { vehicle ->
                            ConfirmationEvent.VehicleItem(
                                vehicle = vehicle,
                                icon = R.drawable.outline_az_car_24
                            )
                        }.toTypedArray(),
                        ConfirmationEvent.ActionButton(
                            title = context.getString(R.string.add_new_car)
                        )
                    )
                // Success carries no data; observers read the vehicles from items instead.
                state.value = Resource.success(null)
                items.value = viewItems
            } else {
                // items keeps the empty list set at the start, so on failure observers get the
                // error state alongside no rows.
                state.value =
                    Resource.error(message = context.getString(R.string.error_fetching_data))
            }
        }
    }

    override fun onDismiss() {
        dismissEvent.value = Event(Unit)
    }

    override fun onRetry() {
        loadVehicles()
    }

    override fun onVehicleSelected(vehicle: Vehicle) {
        vehicleSelectedEvent.value = Event(vehicle)
    }

}
