/*
 * Builds a missing-credit request for the current account and runs the call through the
 * repository's executor-backed network resource. It then suspends until that resource settles and
 * folds the outcome into an AddVehicleResult for the caller.
 */
package app.usecase

import app.booking.remote.TpsRepository
import app.executors.AppExecutors
import app.util.awaitValue
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.MissingCreditsRequestBody
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject

/**
 * Asks the server to credit the signed-in member for a past stay, found by its ticket (sequence)
 * number and facility (POST customer/missingCredit). A success carries the server's
 * MissingCreditsResponse: the points credited, or the reason none were.
 */
class RequestMissingCreditsUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) {
    suspend fun execute(sequenceNumber: String, facilityId: Int): AddVehicleResult {
        // The account id is read when execute runs, so the request is made for whoever is signed
        // in at that moment; it is widened to Long for the body.
        val body = MissingCreditsRequestBody(sequenceNumber, tpsRepository.currentAccountId().toLong(), facilityId)
        // The `{ it }` mapper keeps the call's result unchanged as the resource's data.
        val resource = tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.requestMissingCredits(tpsRepository.authToken(), body)
        }) { it }.awaitValue()
        // A failed resource's message becomes the Exception's message, so the caller sees the
        // resource's own text.
        return if (resource.isSuccess) AddVehicleResult.Success(resource.data)
        else AddVehicleResult.ErrorResult(Exception(resource.message))
    }
}
