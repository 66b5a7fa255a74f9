/*
 * Pairs a reservation's details with a token string; neither may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class GuestReservationResponse(
    val reservation: ReservationDetailsResponse,
    val token: String
)
