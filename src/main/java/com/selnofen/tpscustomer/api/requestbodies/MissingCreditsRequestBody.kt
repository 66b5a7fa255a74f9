/*
 * A receipt number with customer and facility ids; customer id is Long.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class MissingCreditsRequestBody(
    val receiptNumber: String,
    val customerID: Long,
    val facilityID: Int
)
