/*
 * Holds one customer's status ID and optional email for each of four expense providers as an
 * immutable value.
 */
package com.selnofen.tpscustomer.api.responses

data class ExpenseProvidersResponse(
    val customerID: Int,
    val certifyStatusID: Int,
    val certifyEmail: String?,
    val expensifyStatusID:Int,
    val expensifyEmail: String?,
    val concurStatusID: Int,
    val concurEmail: String?,
    val chromeRiverStatusID: Int,
    val chromeRiverEmail: String?
)
