/*
 * Holds one promotion's headline, text, image and date fields, with an optional action such as a
 * custom URL, a reservation promo code or sign-up.
 */
package app.coupons2

data class Promotion(
	val id: Long,
	val headLine: String,
	val text: String,
	val action: PromotionAction?,
	val forMember: Boolean,
	val facilityIDs: List<*>,
	val imageID: Long,
	val startDate: String?,
	val endDate: String?,
	val imageUrl: String?,
) {
	sealed interface PromotionAction {
		data class CustomUrl(val url: String) : PromotionAction
		data class MobileAppReserve(val promoCode: String) : PromotionAction
		data object MobileAppSignUp : PromotionAction
	}
}
