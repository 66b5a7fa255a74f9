/*
 * Sends the notify request with the repository's auth token and turns the service's response
 * LiveData into a LiveData of AddVehicleResult.
 */
package app.valet

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.booking.remote.TpsRepository
import com.selnofen.tpscustomer.api.ApiSuccessResponse
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.ValetNotifyByParamsRequest
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject

/**
 * Tells the facility's valet to bring the car of a valet ticket (POST
 * transaction/valet/notifyByParams): Success when the server took it, else an ErrorResult.
 */
class NotifyValetUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository
) {
    /**
     * map runs only while the result is observed, once per response, on the main thread.
     */
    fun execute(valetTicket: String, facilityId: Int): LiveData<AddVehicleResult> =
        service.notifyValet(tpsRepository.authToken(), ValetNotifyByParamsRequest(valetTicket, facilityId)).map { response ->
            val status = (response as? ApiSuccessResponse)?.body
            if (status?.isSuccess == true) AddVehicleResult.Success(status)
            else AddVehicleResult.ErrorResult(IllegalStateException(status?.errorMessage ?: "The valet was not notified"))
        }
}
