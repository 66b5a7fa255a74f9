/*
 * Single-method callback whose item is a non-null CarMake by its type.
 */
package app.airport.ui

import app.coupons2.CarMake

/**
 * Told the car make picked in the bound spinner.
 */
interface ItemSelectionListener {
    fun onItemSelected(item: CarMake)
}
