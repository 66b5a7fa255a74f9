/*
 * Forwards a promo code and an optional campaign id to CouponRepository.isPromoCodeValid and
 * returns its result unchanged.
 */
package app.discount

import app.booking.remote.CouponRepository
import javax.inject.Inject

class PromoCodeUseCase @Inject constructor(private val discountRepo: CouponRepository) {
  fun applyPromoCode(
      promoCampaignCode: String,
      promoCampaignId: Int? = null
  ) = discountRepo.isPromoCodeValid(promoCampaignCode, promoCampaignId)
}
