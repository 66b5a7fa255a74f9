/*
 * Cancels one monthly subscription on the server and emits the updated subscription as a Resource.
 */
package app.billing.usecases

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.coupons2.MonthlySubscription
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.responses.toDomain
import javax.inject.Inject

/** Cancels a monthly subscription (POST monthlySubscription/{id}/cancel); the answer is the cancelled subscription. */
class CancelSubscriptionUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) {
    fun execute(id: Long): LiveData<Resource<MonthlySubscription>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.cancelSubscription(tpsRepository.authToken(), id)
        }) { it.toDomain() }
}
