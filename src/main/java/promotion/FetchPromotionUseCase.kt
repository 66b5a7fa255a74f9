/*
 * Suspends on PromotionRepository.fetchPromotion2 and returns its result unchanged, null included;
 * the id, or null, is passed straight through.
 */
package promotion

import app.booking.remote.PromotionRepository
import app.coupons2.Promotion
import javax.inject.Inject

/**
 * The promotion for home: [promotionId] asks for one promotion; null asks for the one that fits
 * the signed-in customer (or a guest) today.
 */
class FetchPromotionUseCase @Inject constructor(private val promotionRepository: PromotionRepository) {
    suspend fun fetch(promotionId: Int?): Promotion? = promotionRepository.fetchPromotion2(promotionId)
}
