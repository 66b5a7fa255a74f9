/*
 * Wraps a single non-null email string as a request body.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class EmailRequestBody(
    val email: String
)
