/*
 * Wraps one transaction, which may be null, using the nested type from TransactionsResponse.
 */
package com.selnofen.tpscustomer.api.responses

data class BindTicketResponse(
    val transaction: TransactionsResponse.Transaction?
)
