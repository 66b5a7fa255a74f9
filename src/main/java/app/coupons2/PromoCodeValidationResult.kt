/*
 * Reports whether a promo code is valid, with an optional error message.
 */
package app.coupons2

data class PromoCodeValidationResult(
		val isValid: Boolean,
		val errorMessage: String?
)
