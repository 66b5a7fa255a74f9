/*
 * Declares the navigation calls the vehicle list and form screens make on their host, on top of
 * AddVehicleNavigator.
 */
package com.selnofen.tpscustomer.ui.vehicle

import app.coupons2.Vehicle
import app.vehicle.add.AddVehicleNavigator
import com.selnofen.tpscustomer.data.payment.CardDetails
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationListener

/**
 * The vehicle screens' host: it opens the add form and a vehicle's details, and goes back when one
 * of them is done.
 */
interface VehicleNavigator : AddVehicleNavigator {
    fun showVehicleList()
    fun showVehicleDetail(vehicle: Vehicle)
    fun closeWithVehicle(
        vehicle: Vehicle,
        makeReservationListener: MakeReservationListener?,
        cardDetails: CardDetails?,
        showTimeRemainingEditor: Boolean
    )
    /**
     * VehicleDetailFragment passes the vehicle's id here after a save or a delete.
     */
    fun goBack(amount: Long)
    fun dismissVehicle(vehicle: Vehicle)
}
