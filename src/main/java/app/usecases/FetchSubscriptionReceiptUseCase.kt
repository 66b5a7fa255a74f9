/*
 * Fetches one subscription receipt through the repository's executor-backed network resource,
 * suspends until it settles and returns only its data.
 */
package app.usecases

import app.booking.remote.TpsRepository
import app.executors.AppExecutors
import app.util.awaitValue
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import javax.inject.Inject

/**
 * The receipt of one payment of a monthly subscription, as HTML
 * (GET monthlySubscription/{id}/receipt/{webTransactionID}); null when the server gives none.
 */
class FetchSubscriptionReceiptUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) {
    /**
     * The `{ it.value }` mapper takes the receipt text out of the call's result. No exception is
     * raised here for a failed call, so the caller gets only whatever data the settled resource
     * holds.
     */
    suspend operator fun invoke(subscriptionId: Long, webTransactionId: Long): String? =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.getSubscriptionReceipt(tpsRepository.authToken(), subscriptionId, webTransactionId)
        }) { it.value }.awaitValue().data
}
