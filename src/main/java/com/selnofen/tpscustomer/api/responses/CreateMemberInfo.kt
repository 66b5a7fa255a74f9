/*
 * Pairs a required token with an optional customer record.
 */
package com.selnofen.tpscustomer.api.responses

data class CreateMemberInfo(
    val token: String,
    val customer: CreateMemberCustomerInfo?,
)
