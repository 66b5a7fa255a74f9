/*
 * Declares the two callbacks through which a vehicle list reports its actions.
 */
package app.vehicle.add

import app.coupons2.Vehicle

/**
 * The vehicle list's actions: a vehicle picked, the list closed.
 */
interface ClickHandler {
    fun onVehicleSelected(vehicle: Vehicle)
    fun onDismiss()
}
