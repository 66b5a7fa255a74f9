/*
 * Fetches an airport's parking inventory for a stay from the TPS service and maps it to app
 * inventory models, reporting failures as DataResult.Error rather than throwing. fetch formats the
 * check-in and check-out times, calls the service with the repository's auth token, then converts
 * each booking facility into a FacilityInventory whose parking types are ordered by sortOrder.
 */
package app.airport2

import airport.ui.AirportInventory
import airport.ui.ParkingTypeInfo
import airport.ui.ParkingTypePriceInfo
import airport.ui.PointInfo
import app.booking.remote.TpsRepository
import app.data.DataResult
import app.helpers.DateFormatter
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.bookingresponses.BookingParkingInventoryResponseModel.BookingFacility
import javax.inject.Inject

/**
 * The airport's parking inventory for a stay (GET inventory/parking): each facility with the
 * parking types it offers, their prices per day and the points that pay for them.
 */
class TpsFetcher @Inject constructor(
    private val tpsRepo: TpsRepository,
    private val service: TpsServiceCoreAgent) {

    suspend fun fetch(airportId: Int,
                      checkin: Long,
                      checkout: Long,
                      reservationId: Long,
                      promoCampaignCode: String?,
                      userOptsToSeePoints: Boolean,
                      startingPoint: String?): DataResult<AirportInventory> {
        val response = try {
            // A reservationId of zero or below is sent as null; the three nulls after it leave
            // those optional arguments unset.
            service.getBookingParkingInventory(tpsRepo.authToken(), airportId,
                DateFormatter.format(checkin, DATE_PATTERN), DateFormatter.format(checkout, DATE_PATTERN),
                reservationId.takeIf { it > 0 }, null, null, null, promoCampaignCode, userOptsToSeePoints, startingPoint)
        } catch (e: Exception) {
            // Any exception thrown by the call, such as a network failure, is returned as
            // DataResult.Error instead of propagating.
            return DataResult.Error(e)
        }
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            // For a non-successful response or a missing body, the error body text is preferred,
            // falling back to the HTTP status message.
            return DataResult.Error(Exception(response.errorBody()?.string() ?: response.message()))
        }
        return DataResult.Success(AirportInventory(body.airportID, body.discounts, body.facilities.map { it.toInventory() }, body.upsellInfos))
    }

    /**
     * Each parking type yields two ParkingTypePriceInfo values, pay-now then pay-later, and its
     * pointsRequired entries become PointInfo pairs of days and points.
     */
    private fun BookingFacility.toInventory() = FacilityInventory(
        id, name, address, pinImageUrl, distanceToAirport, latitude, longitude, discountDescription, showJoinSpotClubBlock,
        parkings.sortedBy { it.sortOrder }.map { p ->
            ParkingTypeInfo(
                p.id, p.iconImageUrl, p.parkingTypeName, p.parkingDescription, p.additionalInfo, p.tags,
                ParkingTypePriceInfo(p.payNowPricePerDay, p.payNowPricePerDayText, p.showPayNowOption),
                ParkingTypePriceInfo(p.payLaterPricePerDay, p.payLaterPricePerDayText, p.showPayLaterOption),
                p.textUnderPrice, p.totalPointsRequired, p.parkingAlertBannerHtml, p.carWashAvailable, p.evChargingAvailable,
                p.quickRebook, p.isAvailable, p.errorMessage, p.hasAnyFacilityServices,
                p.pointsRequired.map { PointInfo(it.numberOfDays, it.points) }, p.carInfoRequired, p.mobilePhoneRequired,
                p.showPremiumUpgradeMarker, p.platinumUpgradeNotAvailableMessage, p.useFiserv
            )
        }
    )

    private companion object {
        // Check-in and check-out are both formatted with this pattern, which carries no time zone
        // or offset.
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
