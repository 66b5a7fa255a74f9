package app.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.booking.remote.TpsRepository
import app.coupons2.MonthlySubscription
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.responses.toDomain
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/** The member's monthly parking subscriptions (GET monthlySubscriptions), loaded on each call. */
class FetchSubscriptionsUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) {
    fun observe(): LiveData<Resource<List<MonthlySubscription>>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // The token is read inside the request lambda when the call runs, not when observe()
            // is called.
            service.getSubscriptions(tpsRepository.authToken())
        }) { subscriptions -> subscriptions.map { it.toDomain() } }

    /**
     * The Unit parameter only gives this overload a distinct signature. It turns the same LiveData
     * into a flow with asFlow, which collects it on the main thread.
     */
    fun observe(params: Unit): Flow<Resource<List<MonthlySubscription>>> = observe().asFlow()

    /** One subscription, by its id (GET monthlySubscription/{id}). */
    fun execute(id: Long): LiveData<Resource<MonthlySubscription>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.getSubscriptionBy(tpsRepository.authToken(), id)
        }) { it.toDomain() }

    /** The subscriptions as one load's LiveData (what the account screen reads once). */
    val flowLiveData: LiveData<Resource<List<MonthlySubscription>>> get() = observe()
}
