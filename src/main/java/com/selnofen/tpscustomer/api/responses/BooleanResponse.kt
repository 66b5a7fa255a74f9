/*
 * Wraps a single non-null boolean value in an object.
 */
package com.selnofen.tpscustomer.api.responses

data class BooleanResponse(
    val value: Boolean
)
