/*
 * Holds a success flag for cancelling a reservation and an optional message.
 */
package com.selnofen.tpscustomer.api.responses

data class CancelReservationResponse(
    val success: Boolean,
    val message: String?
)
