/*
 * Builds a Vehicle from a CarResponseModel, flattening its nested make, color and plate state into
 * plain ids and names, and derives display strings from them.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.CarResponseModel
import java.util.Locale

data class Vehicle(
    val id: Long,
    val plateNumber: String,
    val carMakeId: Int,
    val carMake: String,
    val year: Int,
    val colorId: Int,
    val color: String,
    val stateId: Int?,
    val state: String?,
    val countryId: Int?,
    val country: String?
) {
    /**
     * A car with no model year gets year 0, so it reads as, for example, "Red 0".
     */
    val colorAndYear: String
        get() = "$color $year"

    /** The plate state before the plate number; a car with no plate state shows the number alone. */
    val plateLabel: String
        get() = listOfNotNull(state, plateNumber.uppercase(Locale.getDefault())).joinToString(" ")

    /**
     * A missing model year becomes 0, and a car with no plate state leaves stateId, state,
     * countryId and country all null.
     */
    constructor(car: CarResponseModel) : this(
        id = car.id,
        plateNumber = car.plateNumber,
        carMakeId = car.carMake.id.toInt(),
        carMake = car.carMake.name,
        year = car.modelYear ?: 0,
        colorId = car.color.id,
        color = car.color.name,
        stateId = car.plateState?.id?.toInt(),
        state = car.plateState?.name,
        countryId = car.plateState?.country?.id?.toInt(),
        country = car.plateState?.country?.name
    )
}
