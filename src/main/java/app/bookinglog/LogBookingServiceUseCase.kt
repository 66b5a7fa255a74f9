/*
 * Sends the booking's selected service to the server through
 * TpsRepository.createExecutorNetworkResource and reads the result with awaitValue. The converter
 * returns Unit, so the body is dropped and only the Resource's status and message reach the
 * caller.
 */
package app.bookinglog

import app.booking.remote.TpsRepository
import app.executors.AppExecutors
import app.helpers.DateFormatter
import app.util.awaitValue
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import javax.inject.Inject

/** Logs the car-care service chosen for a booking (GET inventory/logServiceSelect). */
class LogBookingServiceUseCase @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsRepository: TpsRepository,
    private val service: TpsServiceCoreAgent,
) {
    /**
     * Check-in and check-out are formatted with DATE_PATTERN, and a reservationId of zero or below
     * is sent as null.
     */
    suspend fun log(params: LogBookingServiceParams) = tpsRepository.createExecutorNetworkResource(appExecutors, {
        service.logBookingServiceSelect(
            tpsRepository.authToken(), params.airportCode, params.facilityId, DateFormatter.format(params.checkIn, DATE_PATTERN),
            DateFormatter.format(params.checkOut, DATE_PATTERN), params.facilityParkingId, params.selectedServiceId,
            params.reservationId.takeIf { it > 0 }, params.promoCampaignCode, params.paidWithPoints, params.userOptsToSeePoints,
            params.startingPoint
        )
    }) { }.awaitValue()

    private companion object {
        // A local date and time to the second, with no zone or offset.
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    }
}

/**
 * A reservationId of zero or below is not sent, so such a value means no existing reservation in
 * the request.
 */
data class LogBookingServiceParams(
    val airportCode: String,
    val facilityId: Int,
    val checkIn: Long,
    val checkOut: Long,
    val facilityParkingId: Int?,
    val selectedServiceId: Int?,
    val reservationId: Long,
    val promoCampaignCode: String?,
    val paidWithPoints: Boolean,
    val userOptsToSeePoints: Boolean,
    val startingPoint: String,
)
