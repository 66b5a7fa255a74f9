/*
 * Declares the one callback the add-vehicle screen's host receives.
 */
package app.vehicle.add

import app.coupons2.Vehicle

/**
 * The host of the add-vehicle screen: told of the vehicle once the server saved it.
 */
interface AddVehicleNavigator {
    fun onVehicleAdded(vehicle: Vehicle)
}
