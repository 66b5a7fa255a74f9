/*
 * Describes a car with nested make, color and optional plate state objects beside their IDs, plus
 * model year and plate number.
 */
package com.selnofen.tpscustomer.api.responses

data class CarResponseModel(
    val id: Long, val carMake: Make,
    val color: SimpleModel,
    val plateState: PlateState?,
    val customerID: Long?,
    val carMakeID: Long?,
    val modelYear: Int?,
    val colorID: Long,
    val plateStateID: Long?,
    val plateNumber: String,
)
