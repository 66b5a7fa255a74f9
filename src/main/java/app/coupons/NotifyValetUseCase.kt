/*
 * createExecutorNetworkResource supplies the token to createCall and passes the response through
 * unchanged.
 */
package app.coupons

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.booking.remote.createExecutorNetworkResource
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.ValetNotifyByParamsRequest
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject

/** Asks the valet at a facility to bring up the car of the given ticket; a refusal is an error. */
class NotifyValetUseCase @Inject constructor(
    private val tpsRepository: TpsRepository,
    private val tpsServiceCoreAgent: TpsServiceCoreAgent
) {
    /**
     * successResult reads the status body. If isSuccess is false, it becomes an ErrorResult
     * carrying errorMessage, so a refusal reaches observers as an error even though the call
     * itself went through.
     */
    @Suppress("UNCHECKED_CAST")
    fun execute(valetTicket: String, facilityId: Int): LiveData<AddVehicleResult> = createExecutorNetworkResource(
        tpsRepository,
        processResponse = { it },
        createCall = { token -> tpsServiceCoreAgent.notifyValet(token, ValetNotifyByParamsRequest(valetTicket, facilityId)) },
        successResult = { response ->
            val status = response.body
            if (status.isSuccess) AddVehicleResult.Success(status) else AddVehicleResult.ErrorResult(Exception(status.errorMessage))
        }
    ) as LiveData<AddVehicleResult>
}
