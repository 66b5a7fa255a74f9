/*
 * Suspends until the network resource built through TpsRepository yields its value, then folds
 * that value into a pair.
 */
package app.subscriptions

import app.booking.remote.TpsRepository
import app.executors.AppExecutors
import app.util.awaitValue
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.UpdateSubscriptionPaymentMethodRequestBody
import javax.inject.Inject

/**
 * Pays a monthly subscription with another saved card (PUT monthlySubscription/{id}/creditCard):
 * whether the server took it, and its message (the server's success text, or its error).
 */
class UpdateSubscriptionUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) {
    suspend fun update(id: Long, body: UpdateSubscriptionPaymentMethodRequestBody): Pair<Boolean, String?> {
        val result = tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.updateSubscriptionPaymentMethod(tpsRepository.authToken(), id, body)
        }) { it.successMessage }.awaitValue()
        // For example, a success returns (true, the mapped successMessage) and a failure returns
        // (false, result.message), which may be null.
        return Pair(result.isSuccess, if (result.isSuccess) result.data else result.message)
    }
}
