/*
 * Holds a nullable points count and a nullable error message.
 */
package com.selnofen.tpscustomer.api.responses

data class MissingCreditsResponse(
    val points : Int?,
    val errorMessage : String?
)
