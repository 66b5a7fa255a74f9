/*
 * Carries the result of a promo code check and an optional error message.
 */
package com.selnofen.tpscustomer.api.responses

data class PromoCodeValidationResponse(
    val isValid: Boolean,
    val errorMessage: String?
)
