package com.selnofen.tpscustomer.api.responses

/**
 * Model class representing serialized upsell network response data.
 */
data class UpsellResponseBody(
    val title: String?,
    val message: String?,
)
