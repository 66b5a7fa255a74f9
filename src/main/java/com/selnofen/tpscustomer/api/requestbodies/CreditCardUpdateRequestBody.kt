/*
 * Request payload holding two flags for updating a credit card's settings.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class CreditCardUpdateRequestBody(
    val default: Boolean,
    val chargeAutomatically: Boolean
)
