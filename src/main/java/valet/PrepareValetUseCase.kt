/*
 * Builds a LiveData resource for the prepare-car request from the auth token, the transaction id
 * and an empty ValetNotifyRequestBody, and passes the StatusResponse through unchanged. Each call
 * to prepareValet makes a new LiveData, so observers must use the one it returns.
 */
package valet

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.booking.remote.createNetworkResource
import app.coupons2.Resource
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.ValetNotifyRequestBody
import com.selnofen.tpscustomer.api.responses.StatusResponse
import javax.inject.Inject

/** Asks the valet to bring the car of an open valet stay (POST transaction/valet/{id}/prepareCar). */
class PrepareValetUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository
) {
    fun prepareValet(transactionId: String): LiveData<Resource<StatusResponse>> =
        createNetworkResource(tpsRepository, { response: StatusResponse -> response }, {
            service.prepareValetCar(tpsRepository.authToken(), transactionId, ValetNotifyRequestBody())
        })
}
