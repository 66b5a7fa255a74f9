/*
 * Holds a reservation result as immutable values; only description may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class MakeReservationResponse(
    val reservationID: Long,
    val statusCode: Int,
    val status: String,
    val description: String?
)
