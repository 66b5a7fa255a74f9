/*
 * Wraps the reservation, pricing, upsell and AAA calls to TpsServiceCoreAgent. Almost all of them
 * go through TpsRepository.createExecutorNetworkResource, which reads the stored token, starts the
 * call, publishes loading and then converts a successful body into a Resource. Suspend functions
 * read the resulting LiveData with awaitValue. Results for the booking screens are also passed
 * through toResult into AddVehicleResult. Past trips and receipts skip the factory and keep only
 * an ApiSuccessResponse body, so any other answer becomes null.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.coupons2.PastTripPage
import app.coupons2.Reservation
import app.coupons2.ReservationDetails
import app.coupons2.Resource
import app.coupons2.ReservationOverlap
import app.coupons2.UpsellMessage
import app.helpers.DateFormatter
import com.selnofen.tpscustomer.api.bookingrequests.BookingPriceCalculatorBody
import com.selnofen.tpscustomer.api.requestbodies.CreateReservationRequestBody
import com.selnofen.tpscustomer.api.requestbodies.ExtendReservationRequestBodyModel
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.executors.AppExecutors
import app.util.awaitValue
import com.selnofen.tpscustomer.api.ApiSuccessResponse
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.responses.toDomain
import javax.inject.Inject

/**
 * The customer's reservations on the server: the upcoming ones, one reservation's details (the
 * customer's own, or a guest's found by its number and contact email), cancelling one, and the
 * pages of past trips. Each call sends the session's token.
 */
class ReservationRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsRepository: TpsRepository,
    private val service: TpsServiceCoreAgent,
) {

    /**
     * Each response item becomes a Reservation through Reservation.fromResponse, and List.map
     * keeps the order the server sent.
     */
    fun getUpcomingReservations(forceFetch: Boolean): LiveData<Resource<List<Reservation>>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // The token is read when this lambda runs, which happens each time the method is
            // called, not once when the repository is built.
            service.getUpcomingReservations(tpsRepository.authToken())
        }) { reservations -> reservations.map(Reservation::fromResponse) }

    fun fetchReservation(id: Long, loadUpdates: Boolean): LiveData<Resource<ReservationDetails>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // A failed call reaches the caller as an error Resource with null data. An empty
            // answer from the server arrives as a success with null data.
            service.getReservationDetails(tpsRepository.authToken(), id)
        }, ReservationDetails::fromResponse)

    /** A guest's reservation, found by its confirmation number and the contact email. */
    fun findReservation(reservationId: String, email: String, useLastName: Boolean): LiveData<Resource<ReservationDetails>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // Both values are trimmed first, so spaces typed before or after the confirmation
            // number or the email are not sent.
            service.getGuestReservation(tpsRepository.authToken(), reservationId.trim(), email.trim())
        }, ReservationDetails::fromResponse)

    /**
     * Cancels the reservation: true once the server cancelled it; a refusal is an error carrying
     * the server's message.
     */
    fun getReservation(spaReservationId: Long): LiveData<Resource<Boolean>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // The body passes through unchanged, so the map below can read its success flag and
            // message.
            service.cancelReservation(tpsRepository.authToken(), spaReservationId)
        }) { it }.map { resource ->
            val answer = resource.data
            // Worked cases: a body with success false becomes an error with data false and the
            // server's message. A body with success true keeps the resource's status, with data
            // true. While loading, or after a failed call, data is null and the message falls back
            // to the resource's own.
            if (answer != null && !answer.success) Resource.error(false, answer.message)
            else Resource(resource.status, answer?.success, answer?.message ?: resource.message)
        }

    /** One page of past trips, or null when the server gave none. */
    suspend fun loadPage(page: Int, pageSize: Int): PastTripPage? =
        (service.fetchPastTrips(tpsRepository.authToken(), page, pageSize).awaitValue() as? ApiSuccessResponse)
            ?.body?.toDomain()

    /** A stay's receipt text, or null when the server has none. */
    suspend fun fetchReceipt(transactionId: String): String? =
        (service.fetchReceipt(tpsRepository.authToken(), transactionId).awaitValue() as? ApiSuccessResponse)
            ?.body?.receiptText

    /** Makes a reservation (POST reservation): the new reservation's id. */
    fun createReservation(body: CreateReservationRequestBody): LiveData<Resource<Long>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // The id returned is the response's reservationID converted with toLong.
            service.createReservation(tpsRepository.authToken(), body)
        }) { it.reservationID.toLong() }

    /** Changes the reservation [reservationId] (PUT reservation/{id}): its id. */
    fun createReservation(reservationId: Long, body: CreateReservationRequestBody): LiveData<Resource<Long>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // The returned id comes from the server's answer, not from the reservationId passed
            // in.
            service.editReservation(tpsRepository.authToken(), reservationId, body)
        }) { it.reservationID.toLong() }

    /** Moves the check-out of the reservation [updateReservationId] (PUT reservation/{id}/extend): its id. */
    fun extendReservation(spaReservationId: Int, updateReservationId: Long, body: ExtendReservationRequestBodyModel): LiveData<Resource<Long>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // Only updateReservationId goes into the request path, together with the body.
            service.extendReservation(tpsRepository.authToken(), updateReservationId, body)
        }) { it.reservationID.toLong() }

    /**
     * The customer's reservation at the airport that the stay would overlap (GET
     * reservations/overlapping); its message is null when there is none.
     */
    fun checkReservationOverlap(airportId: Int, checkIn: Long, checkOut: Long, customerId: Int, reservationId: Long?): LiveData<Resource<ReservationOverlap>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // takeIf keeps only a positive reservationId, so null, 0 or a negative id is sent as
            // null, while 57 stays 57. Check-in and check-out are formatted with DATE_PATTERN, and
            // airportId is added back when the answer is converted.
            service.getReservationsOverlapping(tpsRepository.authToken(), customerId, airportId, reservationId?.takeIf { it > 0 },
                DateFormatter.format(checkIn, DATE_PATTERN), DateFormatter.format(checkOut, DATE_PATTERN))
        }) { ReservationOverlap.fromResponse(airportId, it) }

    /** The price of a stay and its extras (POST priceCalculator/reservation). */
    fun fetchPriceCalculation(
        facilityServiceId: Int?,
        facilityServiceAwarded: Boolean,
        goingToJoinSpotClub: Boolean,
        facilityId: Int,
        facilityParkingId: Int,
        checkIn: String,
        checkOut: String,
        couponIds: List<*>,
        facilityServicesAwarded: List<*>?,
        parkingDaysAwarded: String?,
        customerId: Int,
        reservationId: Long?,
        prepaid: Boolean,
        promoCode: String?,
        aaaNumber: String?,
        aaaZip: String?,
        upsellCampaignId: Int?,
        waiveReservationFee: Boolean?,
    ): LiveData<AddVehicleResult> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // couponIds is untyped, so filterIsInstance keeps only its Int entries.
            // parkingDaysAwarded is split on commas and each trimmed part that is not an integer
            // is dropped, so "3, x,5" becomes [3, 5]; a null string stays null. A customerId of
            // zero or below is sent as null.
            service.calculatePrice(tpsRepository.authToken(), BookingPriceCalculatorBody(
                facilityServiceId, facilityServiceAwarded, goingToJoinSpotClub, facilityId, facilityParkingId, checkIn, checkOut,
                couponIds.filterIsInstance<Int>(), parkingDaysAwarded?.split(",")?.mapNotNull { it.trim().toIntOrNull() },
                customerId.takeIf { it > 0 }, reservationId, prepaid, promoCode, aaaNumber, aaaZip, upsellCampaignId, waiveReservationFee))
        }) { it }.map(::toResult)

    /** The customer's contact details, cards and vehicles for a reservation (GET customer/{id}/forReservation). */
    suspend fun getCustomerForReservation(customerId: Long): AddVehicleResult =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // The body is kept as is and turned into an AddVehicleResult by toResult before the
            // value is awaited.
            service.fetchCustomerDataForReservation(tpsRepository.authToken(), customerId)
        }) { it }.map(::toResult).awaitValue()

    /** The upsell offer for a parking, priced by its difference (GET page/upsellPromobox). */
    fun updateReservation(reservationId: Long, upsellId: Int, quantity: Int, price: Double): LiveData<AddVehicleResult> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // Quantity is raised to at least 1 before dividing, so a zero or negative quantity
            // gives the full price rather than Infinity. For example, price 30.0 with quantity 3
            // sends 10.0, and with quantity 0 sends 30.0. The same per-unit value goes into the
            // UpsellMessage, where a missing title or message becomes an empty string.
            service.fetchUpsell(tpsRepository.authToken(), upsellId, null, price, price / quantity.coerceAtLeast(1))
        }) { UpsellMessage(upsellId, reservationId.toInt(), it.title.orEmpty(), it.message.orEmpty(), price, price / quantity.coerceAtLeast(1), null) }
            .map(::toResult)

    /** A guest's reservation found by its number and the name or email given with it. */
    suspend fun lookupReservation(lastName: String, reservationId: String): Resource<ReservationDetails> =
        findReservation(reservationId, lastName, true).awaitValue()

    /** Whether the server accepts the AAA membership number with its ZIP code (GET customer/validateAaa). */
    suspend fun validateAaa(memberNumber: String, zipCode: String): Boolean =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            // Only data that is exactly true counts. Null data, from an error, an empty answer or
            // a null body, gives false.
            service.validateAaaNumber(tpsRepository.authToken(), memberNumber, zipCode)
        }) { it }.awaitValue().data == true

    /**
     * Loading is checked first, so a loading resource stays Loading even when its data is null,
     * and keeps any partial data.
     */
    private fun toResult(resource: Resource<*>): AddVehicleResult = when {
        resource.isLoading -> AddVehicleResult.Loading(resource.data)
        // An empty server answer arrives as success with null data, so it also ends here as an
        // ErrorResult, with the resource's message, possibly null.
        resource.isError || resource.data == null -> AddVehicleResult.ErrorResult(Exception(resource.message))
        else -> AddVehicleResult.Success(resource.data)
    }

    private companion object {
        /**
         * A local date and time to the second, with no zone or offset; here it is used only by the
         * overlap check.
         */
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
