/*
 * Implemented by the car-care screen's presenter; onItemSelected also carries whether the member
 * pays with points.
 */
package app.booking

import app.coupons2.CarCareModel

/** The car-care screen's actions: its load, and the service chosen (null clears the choice). */
interface CarCarePresenter {
    fun start()

    fun onItemSelected(item: CarCareModel.CarCareItem?, payWithPoints: Boolean)
}
