/*
 * Exposes parking types, banner images and loading results to the UI. Each call, including
 * location updates, airport selection and refresh, is forwarded to the injected
 * ParkingViewModelDelegate, and the class keeps no state of its own.
 */
package airport.ui

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.airport.ui.ActionModel
import app.airport.ui.ParkingViewModelDelegate
import app.coupons2.Airport

class ParkingViewModel(private val viewModelDelegate: ParkingViewModelDelegate) : ViewModel(), ActionModel {
    fun getParkingTypes(): LiveData<List<ParkingTypeInfo>> = viewModelDelegate.getParkingTypes()
    fun getBannerImages() = viewModelDelegate.getBannerImages()

    fun updateLocation(location: Location) {
        viewModelDelegate.updateLocation(location)
    }

    init {
        // Runs once when the view model is built, before any caller can use it.
        viewModelDelegate.getEnabledFlag().o(false)
    }

    override fun getResult(): LiveData<Result<AirportRepository.LoadingState, String?>> {
        return viewModelDelegate.getResult()
    }

    override fun selectAirport(airport: Airport) {
        viewModelDelegate.selectAirport(airport)
    }

    override fun refresh() {
        viewModelDelegate.refresh()
    }
}
