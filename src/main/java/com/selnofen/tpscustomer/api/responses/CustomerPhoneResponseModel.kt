/*
 * Immutable record pairing a non-null phone number with its own id and a customer id.
 */
package com.selnofen.tpscustomer.api.responses

data class CustomerPhoneResponseModel(
    val id: Long,
    val customerID: Long,
    val phoneNumber: String
)
