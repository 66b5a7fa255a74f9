/*
 * Immutable holder pairing a valet ticket number with customer and facility IDs.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class BindValetTicketRequestBody (
        val valetTicketNumber: String,
        val customerID: Int,
        val facilityID: Int
)
