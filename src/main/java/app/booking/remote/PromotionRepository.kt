/*
 * Fetches a single promotion for the current user straight from the server, with no local store,
 * and returns it from a suspend function.
 */
package app.booking.remote

import javax.inject.Inject
import app.coupons2.Promotion
import app.executors.AppExecutors
import app.helpers.DateFormatter
import app.util.awaitResource
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.responses.PromotionsResponseModel
import com.selnofen.tpscustomer.api.responses.toEntity

class PromotionRepository @Inject constructor(
    private val tpsRepo: TpsRepository,
    private val appExecutors: AppExecutors,
    private val tpsServiceCoreAgent: TpsServiceCoreAgent
) {
    /**
     * Suspends until the network resource completes and returns its data. A null promotionId is
     * passed through unchanged, the current time is sent in the yyyy-MM-dd'T'HH:mm:ss pattern, and
     * a reply with no value yields null.
     */
    suspend fun fetchPromotion2(promotionId: Int?): Promotion? {
        return tpsRepo.createExecutorNetworkResource<PromotionsResponseModel,Promotion?>(
            appExecutors,
            processResponse = { response -> response.value?.toEntity() },
            createCall = {
                tpsServiceCoreAgent.fetchPromotion(
                    tpsRepo.currentUserId(),
                    promotionId,
                    DateFormatter.nowFormatted("yyyy-MM-dd'T'HH:mm:ss")
                )}
        ).awaitResource().data
    }
}
