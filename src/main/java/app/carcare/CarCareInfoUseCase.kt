/*
 * Fetches the car-care inventory for a stay as a LiveDataFetcher. load sends the Params with the
 * session token through TpsRepository.createExecutorNetworkResource and passes the body list
 * through unchanged. The map extension builds Params from a booking's contact info, taking its
 * productId as the facility parking id.
 */
package app.carcare

import androidx.lifecycle.LiveData
import app.booking.ContactInfoParams
import app.booking.remote.TpsRepository
import app.coupons2.Resource
import app.executors.AppExecutors
import app.helpers.DateFormatter
import app.repository.LiveDataFetcher
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.bookingresponses.ServiceInventoryResponse
import javax.inject.Inject

/** The car-care services a parking product offers for a stay, by category (GET inventory/service). */
class CarCareInfoUseCase @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsRepository: TpsRepository,
    private val service: TpsServiceCoreAgent,
) : LiveDataFetcher<CarCareInfoUseCase.Params, Resource<List<ServiceInventoryResponse>>>() {

    override fun load(request: Params): LiveData<Resource<List<ServiceInventoryResponse>>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // A reservationId of zero or below is sent as null. The three arguments after it are
            // always null from here, and check-in and check-out are formatted with DATE_PATTERN.
            service.getBookingServiceInventory(
                tpsRepository.authToken(), request.airportCode, request.facilityId, request.facilityParkingId,
                DateFormatter.format(request.checkIn, DATE_PATTERN), DateFormatter.format(request.checkOut, DATE_PATTERN),
                request.reservationId.takeIf { it > 0 }, null, null, null, request.promoCampaignCode,
                request.userOptsToSeePoints, request.startingPoint
            )
        }) { it }

    /**
     * checkIn and checkOut are the values DateFormatter formats, and facilityParkingId is always
     * sent, unlike in the booking log request.
     */
    data class Params(
        val airportCode: String,
        val facilityId: Int,
        val facilityParkingId: Int,
        val checkIn: Long,
        val checkOut: Long,
        val reservationId: Long,
        val promoCampaignCode: String?,
        val userOptsToSeePoints: Boolean,
        val startingPoint: String,
    )

    private companion object {
        /**
         * A local date and time to the second, with no zone or offset.
         */
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    }
}

/** The inventory request for the product and stay of a booking. */
fun ContactInfoParams.map() = CarCareInfoUseCase.Params(
    airportCode, facilityId, productId, checkIn, checkOut, reservationId, promoCampaignCode, userOptsToSeePoints, startingPoint
)
