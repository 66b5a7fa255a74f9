/*
 * Holds a success flag for a booking status and an optional message.
 */
package com.selnofen.tpscustomer.api.responses

data class BookingStatusResponse(
    val success: Boolean,
    val message: String?
)
