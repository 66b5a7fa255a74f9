/*
 * Loads the customer's saved vehicles for a list screen and exposes the load state, the list rows
 * and click events as LiveData. Construction does not load anything: only refreshVehicles and
 * onRetry start a load. Each load resets the state to loading with an empty list, then fetches
 * inside viewModelScope.
 */
package com.selnofen.tpscustomer.ui.vehicle

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.PreferenceStorage
import app.coupons2.Resource
import app.coupons2.Vehicle
import com.selnofen.tpscustomer.R
import app.event.Event
import kotlinx.coroutines.launch
import lc.CardSelectionListener
import lc.SectionHeader
import wb.VehiclesUseCase
import zc.VehicleListItem
import zc.VehiclesViewActions

class VehiclesViewModel(
    private val vehiclesUseCase: VehiclesUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val context: Context
) : ViewModel(), VehiclesViewActions, CardSelectionListener {
    private val loadState = MediatorLiveData<Resource<Unit>>()
    private val vehicleList = MediatorLiveData<List<VehicleListItem>>()
    private val addVehicleEvent = MutableLiveData<Event<Unit>>()
    private val selectedVehicleEvent = MutableLiveData<Event<Vehicle>>()

    /**
     * On success the rows are a header, one row per vehicle with a right-arrow icon, and then an
     * add-vehicle row. For example, two vehicles give four rows. On failure, loadState becomes an
     * error with a generic message and the list stays empty from the reset.
     */
    private fun loadVehicles() {
        loadState.value = Resource.loading()
        vehicleList.value = emptyList()
        viewModelScope.launch {
            val vehiclesResponse = vehiclesUseCase.getVehicles(preferenceStorage.getCustomerId())
            if (vehiclesResponse.isSuccess) {
                // Null data counts as no vehicles, so the header and the add row still appear.
                val vehicles = vehiclesResponse.data ?: listOf()
                val headerItem = VehicleListItem.Header(
                    SectionHeader(
                        context.getString(R.string.my_saved_vehicles)
                    )
                )
                val addCardItem =
                    VehicleListItem.AddVehicle(context.getString(R.string.add_new_vehicle))
                val rightIcon = R.drawable.ic_arrow_right_black_48dp
                val items = mutableListOf<VehicleListItem>(headerItem).apply {
                    addAll(vehicles.map { VehicleListItem.VehicleItem(it, rightIcon = rightIcon) })
                    add(addCardItem)
                }
                // loadState is set before the list, so success is posted before the new rows
                // arrive.
                loadState.value = Resource.success(null)
                vehicleList.value = items
            } else {
                loadState.value = Resource.error(
                    message = context.getString(R.string.error_generic)
                )
            }
        }
    }

    fun getAddVehicleEvent(): LiveData<Event<Unit>> = addVehicleEvent
    fun getSelectedVehicleEvent(): LiveData<Event<Vehicle>> = selectedVehicleEvent

    fun getVehicleListData(): LiveData<List<VehicleListItem>> = vehicleList
    fun getLoadStateData(): LiveData<Resource<Unit>> = loadState

    fun refreshVehicles() {
        loadVehicles()
    }

    override fun onAddVehicleClicked() {
        // A new Event is posted on every click, so repeated clicks each produce a distinct value.
        addVehicleEvent.value = Event(Unit)
    }

    override fun onVehicleClicked(vehicle: Vehicle) {
        selectedVehicleEvent.value = Event(vehicle)
    }

    override fun onRetry() {
        loadVehicles()
    }
}
