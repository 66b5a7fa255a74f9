/*
 * Exposes airport list screen state by forwarding every property and callback to
 * AirportsViewModelDelegate, which holds the selected airport, list items, status and loading
 * state. Its only logic beyond forwarding is initializing loading.
 */
package com.selnofen.tpscustomer.ui.facility

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import cd.Airport
import app.coupons2.Resource
import app.airport2.AirportListItem
import app.event.Event
import lc.AirportsListener
import lc.AirportsViewModelDelegate

class AirportsViewModel constructor(
    private val viewModelDelegate: AirportsViewModelDelegate
) : ViewModel(), AirportsListener {

    override val selectedAirport: LiveData<Event<Airport>> get() = viewModelDelegate.selectedAirport
    override val airports: LiveData<List<AirportListItem>> get() = viewModelDelegate.airports

    init {
        // This writes to the delegate's own loadingState, so each new instance resets the delegate
        // to not loading.
        viewModelDelegate.loadingState.value = false
    }

    override fun updateLocation(location: Location) {
        viewModelDelegate.updateLocation(location)
    }

    override fun getStatus(): LiveData<Resource<Unit>> {
        return viewModelDelegate.status
    }

    override fun onAirportSelected(airport: Airport) {
        viewModelDelegate.onAirportSelected(airport)
    }

    override fun onRetry() {
        viewModelDelegate.onRetry()
    }
}
