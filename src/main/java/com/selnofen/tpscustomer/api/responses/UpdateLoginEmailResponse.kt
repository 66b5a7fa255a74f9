package com.selnofen.tpscustomer.api.responses

/**
 * Model class representing serialized update login email network response data.
 */
data class UpdateLoginEmailResponse(
    val email: String,
)
