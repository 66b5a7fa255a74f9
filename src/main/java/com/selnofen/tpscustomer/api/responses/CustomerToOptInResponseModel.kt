/*
 * Immutable record linking a customer id to an integer opt-in id.
 */
package com.selnofen.tpscustomer.api.responses

data class CustomerToOptInResponseModel(
    val id: Long,
    val customerId: Long,
    val optInID: Int
)
