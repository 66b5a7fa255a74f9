/*
 * Holds a car's IDs, model year and plate number without the nested make, color or plate state
 * objects.
 */
package com.selnofen.tpscustomer.api.responses

data class CarResponseModelSimplified(
    val id: Long,
    val customerID: Long?,
    val carMakeID: Long?,
    val modelYear: Int?,
    val colorID: Long,
    val plateStateID: Long?,
    val plateNumber: String,
)
