/*
 * Carries a nullable title and message for a reservation-overlap response.
 */
package com.selnofen.tpscustomer.api.responses

data class ReservationOverlapResponseModel(
    val title: String?,
    val message: String?,
)
