/*
 * Request body carrying vehicle details as Long IDs, an Int model year and plate text.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class VehicleRequestBody(
    val customerID: Long,
    val carMakeID: Long,
    val modelYear: Int,
    val colorID: Long,
    val plateStateID: Long,
    val plateNumber: String
)
