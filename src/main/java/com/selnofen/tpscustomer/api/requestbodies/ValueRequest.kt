/*
 * Request body wrapping exactly one string field, typed as non-null in Kotlin.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class ValueRequest(
    val value: String
)
