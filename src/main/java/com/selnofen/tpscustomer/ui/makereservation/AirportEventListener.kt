/*
 * Rows of the car-care list: category titles, and service options that each wrap a CarCareModel
 * and turn from Unselected to Selected once a choice exists.
 */
package com.selnofen.tpscustomer.ui.makereservation

import app.coupons2.CarCareModel

/** A row of the car-care list: a service category's title, or one of its services. */
sealed interface AirportEventListener {
    data class Category(val name: String) : AirportEventListener

    sealed class CarCareOption : AirportEventListener {
        abstract val carCareModel: CarCareModel

        data class Unselected(override val carCareModel: CarCareModel) : CarCareOption()

        /** Once a service is chosen every option is Selected; [isSelected] marks the chosen one. */
        data class Selected(override val carCareModel: CarCareModel, val isSelected: Boolean, val isRequired: Boolean) : CarCareOption()
    }
}
