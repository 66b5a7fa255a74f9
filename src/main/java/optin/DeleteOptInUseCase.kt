/*
 * Wraps one DELETE call in a LiveData resource run on the app's executors; the response is an
 * EmptyResponse, imported as CallbackResult.
 */
package optin

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.responses.EmptyResponse as CallbackResult
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import javax.inject.Inject

/** Takes the signed-in customer off one opt-in (DELETE customer/{id}/optIn/{optInId}). */
class DeleteOptInUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepo: TpsRepository,
    private val appExecutors: AppExecutors
) {
    /**
     * Unlike AddOptInUseCase, this takes no customer id: both the id and the token are read from
     * TpsRepository inside the call lambda.
     */
    fun deleteOptIn(optInId: Int): LiveData<Resource<CallbackResult>> =
        tpsRepo.createExecutorNetworkResource(appExecutors, { service.deleteOptIn(tpsRepo.authToken(), tpsRepo.currentAccountId(), optInId) }) { it }

    /** The settings screen's name for [deleteOptIn]. */
    fun create(optInId: Int) = deleteOptIn(optInId)
}
