/*
 * Sends one logParkingSelect call built from SearchParams and suspends until it ends; the mapping
 * keeps nothing of the body.
 */
package app.parking

import app.booking.remote.TpsRepository
import app.executors.AppExecutors
import app.helpers.DateFormatter
import app.util.awaitValue
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import javax.inject.Inject

/**
 * Logs the parking product chosen for a search (GET inventory/logParkingSelect); the server keeps
 * it as the member's recent search.
 */
class LogParkingUseCase @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsRepository: TpsRepository,
    private val service: TpsServiceCoreAgent,
) {
    suspend operator fun invoke(params: SearchParams) = tpsRepository.createExecutorNetworkResource(appExecutors, {
        // A reservation id of 0 or below is sent as null; dates go out in the device's zone, like
        // 2024-03-05T10:30:00.
        service.logBookingParkingSelect(
            tpsRepository.authToken(), params.airportId, DateFormatter.format(params.checkIn, DATE_PATTERN),
            DateFormatter.format(params.checkOut, DATE_PATTERN), params.facilityParkingId, params.payNow, params.daysAwarded,
            params.reservationId.takeIf { it > 0 }, params.promoCampaignCode, params.userOptsToSeePoints, params.startingPoint
        )
    }) { }.awaitValue()

    private companion object {
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
