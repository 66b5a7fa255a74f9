package app.discount

import androidx.lifecycle.LiveData
import app.booking.remote.CouponRepository
import app.coupons2.Resource

/**
 * Forwards a promo code check to the repository; a null campaign id is passed through unchanged.
 */
class PromoCodeUseCase(private val discountRepo: CouponRepository) {
  fun applyPromoCode(
      promoCampaignCode: String,
      promoCampaignId: Int? = null
  ): LiveData<Resource<Boolean>> {
    return discountRepo.isPromoCodeValid2(promoCampaignCode, promoCampaignId)
  }
}
