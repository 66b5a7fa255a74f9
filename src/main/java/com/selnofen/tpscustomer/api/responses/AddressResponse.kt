/*
 * Address response model; disabled defaults to false, and address2 and state may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class AddressResponse(
    val disabled: Boolean = false,
    val id: Int,
    val address1: String,
    val address2: String?,
    val city: String,
    val addressType: SimpleModel,
    val zip: String,
    val state: StateResponseModel?
)
