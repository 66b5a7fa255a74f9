package optin

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.responses.CustomerToOptInResponseModel
import javax.inject.Inject

/** The opt-ins the signed-in customer is subscribed to (GET customer/{id}/optIns). */
class OptInsUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepo: TpsRepository,
    private val appExecutors: AppExecutors
) {
    fun loadOptIns(): LiveData<Resource<List<CustomerToOptInResponseModel>>> =
        tpsRepo.createExecutorNetworkResource(appExecutors, { service.getCustomerOptIns(tpsRepo.authToken(), tpsRepo.currentAccountId()) }) { it }
}
