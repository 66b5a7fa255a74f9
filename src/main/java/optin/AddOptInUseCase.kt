/*
 * Builds one network resource per call through TpsRepository, running the request on the app's
 * executors.
 */
package optin

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.responses.CustomerToOptInResponseModel
import javax.inject.Inject

/** Subscribes a customer to one opt-in, e.g. the auto-renew of a Fast Exit subscription (POST customer/{id}/optIn/{optInId}). */
class AddOptInUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepo: TpsRepository,
    private val appExecutors: AppExecutors
) {
    /**
     * The parameters come as (optInId, customerId), but the service takes (token, customerId,
     * optInId). The { it } passes the response through unmapped, and the token is read inside the
     * call lambda.
     */
    fun addOptIn(optInId: Int, customerId: Int): LiveData<Resource<CustomerToOptInResponseModel>> =
        tpsRepo.createExecutorNetworkResource(appExecutors, { service.addOptIn(tpsRepo.authToken(), customerId, optInId) }) { it }

    /** The settings screen's name for [addOptIn]. */
    fun create(optInId: Int, customerId: Int) = addOptIn(optInId, customerId)
}
