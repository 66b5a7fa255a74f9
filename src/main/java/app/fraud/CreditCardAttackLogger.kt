/*
 * Sends one warning line naming the contact email to the server's log, through the repository's
 * network-resource helper.
 */
package app.fraud

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.LogRequest
import javax.inject.Inject

/**
 * Reports a held-back card payment to the server's log (POST misc/log), naming the contact email.
 */
class CreditCardAttackLogger @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsRepository: TpsRepository,
    private val service: TpsServiceCoreAgent,
) {
    /**
     * The response body is ignored, and a successful call yields true.
     */
    fun log(email: String): LiveData<Resource<Boolean>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // The auth token is read when the request runs, not when log is called.
            service.log(tpsRepository.authToken(), LogRequest(LEVEL_WARNING, "Possible credit card attack at checkout: $email"))
        }) { true }

    private companion object {
        /**
         * The level that the log request is sent with.
         */
        const val LEVEL_WARNING = 2
    }
}
