/*
 * Holds one phone number together with its Long identifier.
 */
package com.selnofen.tpscustomer.api.responses

data class PhoneResponseModel(
    val id: Long,
    val phoneNumber: String
)
