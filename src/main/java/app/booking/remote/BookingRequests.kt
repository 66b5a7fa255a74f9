/*
 * Wraps three booking log calls to the TPS service as network resources. Each call is an
 * ExecutorNetworkResource whose createCall receives an agent token and forwards the booking
 * arguments to a logging method on TpsServiceCoreAgent. The parking and service selection calls
 * hand back the resource's LiveData. The price summary call suspends on awaitValue and returns
 * that result instead of the LiveData. Before sending, sentinel values such as non-positive coupon
 * ids or negative counts are turned into nulls.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.ReservationLogSummaryRequest
import com.selnofen.tpscustomer.api.responses.EmptyResponse as CallbackResult
import app.util.awaitValue
import app.util.StringUtils

class BookingRequests(
    private val tpsRepo: TpsRepository,
    private val tpsServiceCoreAgent: TpsServiceCoreAgent
) {

    /**
     * Logs a parking selection. The anonymous resource passes every argument to
     * logBookingParkingSelect unchanged and in the same order, so couponId and promoCode reach the
     * service exactly as given.
     */
    fun fetchParkingSelect(
        selected: Int,
        checkIn: String,
        checkOut: String,
        adultCount: Int,
        shuttleSelected: Boolean,
        kidCount: Int,
        couponId: Long?,
        promoCode: String?,
        member: Boolean,
        startingPoint: String
    ) = object : ExecutorNetworkResource<CallbackResult>(tpsRepo) {
        // agentToken is supplied by ExecutorNetworkResource; this method only builds the call and
        // does not run it.
        override fun createCall(agentToken: String): LiveData<ApiResponse<CallbackResult>> {
            return tpsServiceCoreAgent.logBookingParkingSelect(
                agentToken,
                selected,
                checkIn,
                checkOut,
                adultCount,
                shuttleSelected,
                kidCount,
                couponId,
                promoCode,
                member,
                startingPoint
            )
        }

        // Nothing is read from the CallbackResult, so the call matters only for its side effect on
        // the server.
        override fun onResponse(response: CallbackResult) {

        }
    }.asLiveData()

    /**
     * The arguments are copied into a PriceSummaryFetch, which does all the filtering. The
     * function returns whatever awaitValue gives for that resource's LiveData, so a caller gets
     * one value rather than an observable stream.
     */
    suspend fun loadPriceSummary(
        airportCode: String?,
        parkingLotId: Int? = null,
        vehicleTypeId: Int?,
        isCovered: Boolean,
        isShuttle: Boolean,
        isReturn: Boolean,
        adultCount: Int,
        kidCount: Int,
        bookingStartDate: String?,
        bookingEndDate: String?,
        extraIds: List<Int>? = null,
        serviceIds: List<Int>? = null,
        passengers: Int,
        couponId: Long? = null,
        member: Boolean,
        promoCode: String? = null,
        languageCode: String? = null,
        currency: String? = null,
        terminalId: Int? = null,
        vehicleModel: String?
    ) = PriceSummaryFetch(
        airportCode,
        parkingLotId,
        vehicleTypeId,
        isCovered,
        isShuttle,
        isReturn,
        adultCount,
        kidCount,
        bookingStartDate,
        bookingEndDate,
        extraIds,
        serviceIds,
        passengers,
        couponId,
        member,
        promoCode,
        languageCode,
        currency,
        terminalId,
        vehicleModel,
        tpsServiceCoreAgent,
        tpsRepo
    ).asLiveData().awaitValue()

    /**
     * Logs a service selection the same way as fetchParkingSelect, but adultCount and kidCount may
     * be null here.
     */
    fun selectService(
        airportCode: String,
        id: Int,
        checkIn: String,
        checkOut: String,
        adultCount: Int?,
        kidCount: Int?,
        couponId: Long?,
        promoCode: String?,
        isShuttle: Boolean,
        isMember: Boolean,
        startingPoint: String
    ) =

        object : ExecutorNetworkResource<CallbackResult>(
            tpsRepo
        ) {
            override fun createCall(agentToken: String): LiveData<ApiResponse<CallbackResult>> {
                // Only the coupon id is filtered: null, 0 or a negative id is sent as null, while
                // an id such as 15 is sent as 15. The other arguments pass through unchanged.
                return tpsServiceCoreAgent.logBookingServiceSelect(
                    agentToken,
                    airportCode,
                    id,
                    checkIn,
                    checkOut,
                    adultCount,
                    kidCount,
                    couponId.let { if (it != null && it > 0) it else null },
                    promoCode,
                    isShuttle,
                    isMember,
                    startingPoint
                )
            }

            override fun onResponse(response: CallbackResult) {

            }
        }.asLiveData()

    /**
     * Holds every price summary input as a field so that createCall can build the request body
     * once a token is available.
     */
    private class PriceSummaryFetch(
        private val airportCode: String?,
        private val parkingLotId: Int?,
        private val vehicleTypeId: Int?,
        private val isCovered: Boolean,
        private val isShuttle: Boolean,
        private val isReturn: Boolean,
        private val adultCount: Int,
        private val kidCount: Int,
        private val bookingStartDate: String?,
        private val bookingEndDate: String?,
        private val extraIds: List<Int>?,
        private val serviceIds: List<Int>?,
        private val passengers: Int,
        private val couponId: Long?,
        private val member: Boolean,
        private val promoCode: String?,
        private val languageCode: String?,
        private val currency: String?,
        private val terminalId: Int?,
        private val vehicleModel: String?,
        private val tpsServiceCoreAgent: TpsServiceCoreAgent,
        tpsRepo: TpsRepository
    ) : ExecutorNetworkResource<CallbackResult>(tpsRepo) {
        override fun createCall(agentToken: String): LiveData<ApiResponse<CallbackResult>> {
            // Sentinels become nulls. vehicleTypeId -1 and passengers -1 are sent as null, but 0
            // is kept. An empty extraIds list becomes null, while an empty serviceIds list is sent
            // as it is. couponId 0 becomes null. The airport code goes into lotId, and isV2 is
            // always true.
            val body = ReservationLogSummaryRequest(
                lotId = airportCode,
                parkingLotId = parkingLotId,
                isShuttle = isShuttle,
                vehicleTypeId = vehicleTypeId?.let { if (it < 0) null else it },
                isCovered = isCovered,
                isReturn = isReturn,
                adultCount = adultCount,
                kidCount = kidCount,
                bookingStartDate = bookingStartDate,
                bookingEndDate = bookingEndDate,
                extraIds = extraIds?.let { if (it.isEmpty()) null else it },
                serviceIds = serviceIds,
                numberOfPassengers = passengers.let { if (it < 0) null else it },
                couponId = couponId?.let { if (it > 0) it else null },
                member = member,
                promoCode = promoCode,
                languageCode = StringUtils.normalize(languageCode),
                currency = StringUtils.normalize(currency),
                terminalId = terminalId,
                isV2 = true,
                vehicle = vehicleModel
            )
            // The body is posted together with the agent token.
            return tpsServiceCoreAgent.logBookingPriceCalculatorSummary(agentToken, body)
        }

        override fun onResponse(response: CallbackResult) {
        }
    }
}
