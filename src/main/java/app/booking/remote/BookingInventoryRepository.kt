/*
 * Fetches booking service inventory for an airport and passes the service's result back as
 * LiveData built by createNetworkResource. Start and end times arrive as epoch milliseconds and
 * become formatted strings before the request, and the auth token is read from tpsRepo inside the
 * call lambda.
 */
package app.booking.remote

import androidx.lifecycle.LiveData as E_2
import app.helpers.DateFormats
import app.helpers.DateFormatter
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent

class BookingInventoryRepository(
    private val tpsRepo: TpsRepository,
    private val service: TpsServiceCoreAgent
) {

    fun fetchBookingInventory(
        airportCode: String,
        adultCount: Int,
        childCount: Int,
        startTime: Long,
        endTime: Long,
        userId: Long? = null,
        promoCode: String? = null,
        minPrice: Int? = null,
        maxPrice: Int? = null,
        sortBy: String? = null,
        includeAll: Boolean,
        startingPoint: String
    ): E_2<List<BookingServiceInventoryEntity?>> {
        // The identity mapper { it } hands the service result through unchanged as the list in the
        // LiveData.
        return createNetworkResource(
            tpsRepo,
            { it },
            {
                service.getBookingServiceInventory(
                    tpsRepo.authToken(),
                    airportCode,
                    adultCount,
                    childCount,
                    startTime.formatDate(),
                    endTime.formatDate(),
                    userId,
                    promoCode,
                    minPrice,
                    maxPrice,
                    sortBy,
                    includeAll,
                    startingPoint
                )
            }
        )
    }

    /**
     * Pattern yyyy-MM-dd+H:mm does not zero-pad the hour, so 9:05 becomes 9:05, while 21:05 stays
     * 21:05.
     */
    private fun Long.formatDate(): String =
        DateFormats.format(
            DateFormatter,
            this,
            "yyyy-MM-dd+H:mm"
        )
}
