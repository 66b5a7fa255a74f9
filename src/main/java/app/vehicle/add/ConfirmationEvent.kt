/*
 * Models the vehicle list's rows as a sealed hierarchy, so a when over a row can cover all three
 * kinds without an else branch.
 */
package app.vehicle.add

import app.airport.ui.HeaderSubHeader
import app.coupons2.Vehicle

/**
 * A row of the vehicle list: its header, a vehicle, or the add-vehicle button.
 */
sealed class ConfirmationEvent {
    data class Header(val header: HeaderSubHeader) : ConfirmationEvent()
    data class VehicleItem(val vehicle: Vehicle, val icon: Int) : ConfirmationEvent()
    data class ActionButton(val title: String) : ConfirmationEvent()
}
