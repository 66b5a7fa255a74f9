/*
 * Holds a reservation creation result; all five fields are declared non-null, newMemberInfo
 * included.
 */
package com.selnofen.tpscustomer.api.responses

data class CreateReservationResponse(
    val message: String,
    val newMemberInfo: NewMemberInfo,
    val reservationID: Int,
    val result: Int,
    val resultDescription: String
)
