/*
 * Pairs a new member's Customer record with a token string.
 */
package com.selnofen.tpscustomer.api.responses

data class NewMemberInfo(
    val customer: Customer,
    val token: String
)
