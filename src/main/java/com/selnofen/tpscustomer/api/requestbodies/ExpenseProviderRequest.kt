/*
 * Pairs a customer's integer ID with their email in one request body.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class ExpenseProviderRequest(
    val customerID: Int,
    val customerEmail: String
)
