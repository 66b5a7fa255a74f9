/*
 * Maps a CalculatorSummary onto the server's log request and sends it through TpsRepository,
 * waiting for the call. The response maps to a constant true, so nothing is read from it.
 */
package app.summary

import app.booking.remote.TpsRepository
import app.helpers.DateFormatter
import app.util.awaitValue
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.ReservationLogSummaryRequest
import javax.inject.Inject

/**
 * Records a shown price quote in the server's price log (POST priceCalculator/logSummary).
 */
class CalculatorSummaryLogger @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsRepository: TpsRepository,
    private val service: TpsServiceCoreAgent,
) {
    /**
     * The awaited result is discarded, so the caller gets no outcome back.
     */
    suspend fun log(summary: CalculatorSummary) {
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.logBookingPriceCalculatorSummary(tpsRepository.authToken(), summary.toRequest())
        }) { true }.awaitValue()
    }

    /**
     * Fields the summary lacks are sent as null or false, and both dates use DATE_PATTERN.
     * parkingDaysAwarded is a comma list turned into ints, skipping parts that are not numbers: "
     * 3, x,5" becomes [3, 5]. Customer and reservation ids of 0 or less are sent as null.
     */
    private fun CalculatorSummary.toRequest() = ReservationLogSummaryRequest(
        airportCode = airportCode,
        customerCouponID = null,
        userOptsToSeePoints = userOptsToSeePoints,
        facilityServiceId = facilityServiceId,
        facilityServiceAwarded = facilityServiceAwarded,
        goingToJoinSpotClub = goingToJoinSpotClub,
        facilityID = facilityId,
        facilityParkingID = facilityParkingId,
        checkinDate = DateFormatter.format(checkIn, DATE_PATTERN),
        checkoutDate = DateFormatter.format(checkOut, DATE_PATTERN),
        couponIds = null,
        daysAwarded = parkingDaysAwarded?.split(",")?.mapNotNull { it.trim().toIntOrNull() },
        memberID = customerId.takeIf { it > 0 },
        reservationID = reservationId.takeIf { it > 0 },
        payNow = payNow,
        promoCampaignCode = promoCode,
        aaaPan = aaaNumber,
        aaaZip = aaaZip,
        upsellCampaignID = null,
        waiveReservationFee = false,
        startingPoint = startingPoint,
    )

    private companion object {
        // 'T' is quoted so it is a literal letter between date and time; the pattern carries no
        // zone.
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
