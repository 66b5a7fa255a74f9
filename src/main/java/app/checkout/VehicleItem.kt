/*
 * Adapts a Vehicle to CountItem, indexed by its id through toInt(), keeping the vehicle private.
 */
package app.checkout

import app.airport.ui.CountItem
import app.coupons2.Vehicle

class VehicleItem(private val vehicle: Vehicle, override val index: Int = vehicle.id.toInt()) : CountItem {
    override fun toString(): String {
        // Text is color, make, a dash, then plate, so Red, Sedan and ABC123 give "Red Sedan -
        // ABC123".
        return "${vehicle.color} ${vehicle.carMake} - ${vehicle.plateNumber}"
    }
}
