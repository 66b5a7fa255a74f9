/*
 * Bundles a card number, customer ID and notes, none nullable.
 */
package com.selnofen.tpscustomer.api.responses

data class DisableCustomerCardBody(
    val cardNumber: String,
    val customerId: Int,
    val notes: String
)
