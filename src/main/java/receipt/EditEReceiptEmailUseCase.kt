/*
 * Runs the request as a LiveData resource on the app's executors, suspends for its value, and
 * turns that value into an AddVehicleResult.
 */
package receipt

import app.booking.remote.TpsRepository
import app.executors.AppExecutors
import app.util.awaitValue
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject

/** Sends the customer's receipts to [execute]'s email from now on (POST customer/{id}/setSendReceipts/{email}). */
class EditEReceiptEmailUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) {
    suspend fun execute(email: String): AddVehicleResult {
        // The token and account id are read inside the call lambda.
        val resource = tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.updateEmailForReceipts(tpsRepository.authToken(), tpsRepository.currentAccountId(), email)
        }) { it }.awaitValue()
        // Anything other than success becomes ErrorResult; its Exception carries the resource's
        // message, which may be null.
        return if (resource.isSuccess) AddVehicleResult.Success(resource.data)
        else AddVehicleResult.ErrorResult(Exception(resource.message))
    }
}
