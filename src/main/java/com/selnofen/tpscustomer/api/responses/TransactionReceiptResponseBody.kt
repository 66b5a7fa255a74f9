/*
 * Holds receipt text, which is null when the constructor omits it.
 */
package com.selnofen.tpscustomer.api.responses

data class TransactionReceiptResponseBody(
    val receiptText: String? = null
)
