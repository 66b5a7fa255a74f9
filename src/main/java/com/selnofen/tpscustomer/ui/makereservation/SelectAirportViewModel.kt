/*
 * Connects the airport picker to a shared SelectAirportViewModelDelegate and to the reservation
 * details use case. Construction flags the checkout flow and feeds the current reservation's
 * location into the delegate's selected airport. Every other call forwards to the delegate, except
 * setReservationTime, which goes to the use case.
 */
package com.selnofen.tpscustomer.ui.makereservation

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.event.Event
import db.AirportItem
import delegate.SelectAirportDelegate
import delegate.SelectAirportViewModelDelegate
import model.Airport
import app.coupons2.Resource
import reservation.ReservationDetailsUseCase
import app.util.LiveDataUtils

class SelectAirportViewModel(
        private val viewModelDelegate: SelectAirportViewModelDelegate, private val reservationDetailsUseCase: ReservationDetailsUseCase
) : ViewModel(), SelectAirportDelegate {

    init {
        viewModelDelegate.getCheckoutFlow().setValue(true)
        // Copies data.location into the selected airport whenever the reservation stream emits a
        // resource that carries data. A null resource or null data keeps the previous selection.
        // Like any MediatorLiveData source, this runs only while the mediator has active
        // observers.
        viewModelDelegate.getSelectedAirport().addSource(reservationDetailsUseCase.getReservation()) {
            if (it != null && it.data != null) {
                LiveDataUtils.set(viewModelDelegate.getSelectedAirport(), it.data.location)
            }
        }
    }

    override fun onAirportSelected(airport: Airport) {
        viewModelDelegate.onAirportSelected(airport)
    }

    fun getAirportSelection(): LiveData<Event<Airport>> {
        return viewModelDelegate.getAirports()
    }

    fun getAirportList(): LiveData<List<AirportItem>> {
        return viewModelDelegate.getAirportList()
    }

    fun updateLocation(location: Location?) {
        viewModelDelegate.updateLocation(location)
    }

    /**
     * Passes the pair (time, false) to the use case and does not touch the delegate directly.
     */
    fun setReservationTime(time: Long) {
        reservationDetailsUseCase.execute(time to false)
    }

    override fun getLoading(): LiveData<Resource<Unit>> {
        return viewModelDelegate.getLoading()
    }

    override fun refresh() {
        viewModelDelegate.refresh()
    }
}
