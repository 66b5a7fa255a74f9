/*
 * Loads the customer's opt-ins through TpsRepository on the app's executors, and can reshape them
 * into CustomerToOptIn objects.
 */
package optin

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import androidx.lifecycle.map
import app.coupons2.CustomerToOptIn
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.responses.CustomerToOptInResponseModel
import javax.inject.Inject

/** The settings screen's name for it. */
typealias FetchCustomerOptInsUseCase = OptInsUseCase

/** The opt-ins the signed-in customer is subscribed to (GET customer/{id}/optIns). */
class OptInsUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepo: TpsRepository,
    private val appExecutors: AppExecutors
) {
    /**
     * Each call starts a separate request and returns its own LiveData; nothing is cached here.
     */
    fun loadOptIns(): LiveData<Resource<List<CustomerToOptInResponseModel>>> =
        tpsRepo.createExecutorNetworkResource(appExecutors, { service.getCustomerOptIns(tpsRepo.authToken(), tpsRepo.currentAccountId()) }) { it }

    /** The same, as the customer's links to each opt-in. */
    fun fetch(): LiveData<Resource<List<CustomerToOptIn>>> =
        loadOptIns().map { Resource(it.status, it.data?.map(CustomerToOptIn::fromResponseModel), it.message) }
}
