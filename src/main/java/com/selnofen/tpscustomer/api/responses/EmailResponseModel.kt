package com.selnofen.tpscustomer.api.responses

/**
 * Data model representing an email address with its receipt and default flags.
 */
data class EmailResponseModel(
    val id: Long,
    val email: String,
    val sendReceipts: Boolean,
    val isDefault: Boolean
)
