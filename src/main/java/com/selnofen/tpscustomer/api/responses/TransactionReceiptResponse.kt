/*
 * Wraps a receipt's text, which may be null, as one field.
 */
package com.selnofen.tpscustomer.api.responses

data class TransactionReceiptResponse(
    val receiptText: String?
)
