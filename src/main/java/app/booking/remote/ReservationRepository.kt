package app.booking.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.coupons2.PastTripPage
import app.coupons2.Reservation
import app.coupons2.ReservationDetails
import app.coupons2.Resource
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

    fun getUpcomingReservations(forceFetch: Boolean): LiveData<Resource<List<Reservation>>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.getUpcomingReservations(tpsRepository.authToken())
        }) { reservations -> reservations.map(Reservation::fromResponse) }

    fun fetchReservation(id: Long, loadUpdates: Boolean): LiveData<Resource<ReservationDetails>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.getReservationDetails(tpsRepository.authToken(), id)
        }, ReservationDetails::fromResponse)

    /** A guest's reservation, found by its confirmation number and the contact email. */
    fun findReservation(reservationId: String, email: String, useLastName: Boolean): LiveData<Resource<ReservationDetails>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.getGuestReservation(tpsRepository.authToken(), reservationId.trim(), email.trim())
        }, ReservationDetails::fromResponse)

    /**
     * Cancels the reservation: true once the server cancelled it; a refusal is an error carrying
     * the server's message.
     */
    fun getReservation(spaReservationId: Long): LiveData<Resource<Boolean>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.cancelReservation(tpsRepository.authToken(), spaReservationId)
        }) { it }.map { resource ->
            val answer = resource.data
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
}
