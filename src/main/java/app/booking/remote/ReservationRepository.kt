package app.booking.remote

import androidx.lifecycle.LiveData
import app.coupons2.Reservation
import app.coupons2.ReservationDetails
import app.coupons2.ReservationOverlap
import app.coupons2.Resource
import app.executors.AppExecutors
import app.helpers.DateFormatter
import app.util.RateLimiters
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.CreateReservationRequestBody
import com.selnofen.tpscustomer.api.requestbodies.ExtendReservationRequestBodyModel
import com.selnofen.tpscustomer.api.responses.CreateReservationResponse
import com.selnofen.tpscustomer.api.responses.ReservationDetailsResponse
import com.selnofen.tpscustomer.api.responses.UpcomingReservationResponseModel

/**
 * The customer's reservations: booked, changed and extended on the server; their details and the
 * upcoming ones kept in [reservationDataSource] and fetched again when asked to or after ten
 * minutes.
 */
class ReservationRepository(
    private val appExecutors: AppExecutors,
    private val tpsRepo: TpsRepository,
    private val reservationDataSource: ReservationDataSource,
    private val service: TpsServiceCoreAgent,
    private val rateLimiters: RateLimiters
) {
    /** Books a new reservation (POST reservation). */
    fun createReservation(body: CreateReservationRequestBody): LiveData<Resource<CreateReservationResponse>> =
        tpsRepo.createExecutorNetworkResource(appExecutors, { service.createReservation(tpsRepo.authToken(), body) }) { it }

    /** Changes the reservation [id] (PUT reservation/{id}). */
    fun createReservation(id: Long, body: CreateReservationRequestBody): LiveData<Resource<CreateReservationResponse>> =
        tpsRepo.createExecutorNetworkResource(appExecutors, { service.editReservation(tpsRepo.authToken(), id, body) }) { it }

    /** Extends the reservation [updateReservationId] (PUT reservation/{id}/extend). */
    fun extendReservation(
        spaReservationId: Int,
        updateReservationId: Long,
        body: ExtendReservationRequestBodyModel
    ): LiveData<Resource<CreateReservationResponse>> =
        tpsRepo.createExecutorNetworkResource(appExecutors, {
            service.extendReservation(tpsRepo.authToken(), updateReservationId, body)
        }) { it }

    /** The details of reservation [id], as kept on the device and refreshed from the server. */
    fun getReservation(id: Long): LiveData<Resource<ReservationDetails>> = fetchReservation(id, false)

    /** The details of reservation [id] (GET reservation/{id}); [loadUpdates] fetches them even when kept. */
    fun fetchReservation(id: Long, loadUpdates: Boolean): LiveData<Resource<ReservationDetails>> {
        if (loadUpdates) rateLimiters.reservations().reset(id)
        return createBoundResource<ReservationDetailsResponse, ReservationDetails>(
            appExecutors,
            tpsRepo,
            saveCallResult = { reservationDataSource.save(ReservationDetails.fromResponse(it)) },
            shouldFetch = { rateLimiters.reservations().shouldFetch(id) || it == null },
            loadFromDb = { reservationDataSource.getReservation(id) },
            createCall = { service.getReservationDetails(tpsRepo.authToken(), id) },
            recordCall = { rateLimiters.reservations().reset(id) }
        )
    }

    /** A guest's reservation, found by its number and the email it was booked with. */
    fun findReservation(reservationId: String, email: String, useLastName: Boolean): LiveData<Resource<ReservationDetails>> =
        tpsRepo.createExecutorNetworkResource(appExecutors, {
            service.getGuestReservation(tpsRepo.authToken(), reservationId, email)
        }) { ReservationDetails.fromResponse(it) }

    /** Whether the customer already has a reservation at the airport in the given time (GET reservations/overlapping). */
    fun checkReservationOverlap(
        airportId: Int,
        checkIn: Long,
        checkOut: Long,
        customerId: Int,
        reservationId: Long?
    ): LiveData<Resource<ReservationOverlap>> =
        tpsRepo.createExecutorNetworkResource(appExecutors, {
            service.getReservationsOverlapping(
                tpsRepo.authToken(),
                customerId,
                airportId,
                reservationId,
                DateFormatter.format(checkIn, DATE_PATTERN),
                DateFormatter.format(checkOut, DATE_PATTERN)
            )
        }) { ReservationOverlap.fromResponse(airportId, it) }

    /** The signed-in customer's coming stays (GET reservations/upcoming), kept on the device. */
    fun getUpcomingReservations(forceFetch: Boolean): LiveData<Resource<List<Reservation>>> {
        val customerId = tpsRepo.currentAccountId()
        if (forceFetch) rateLimiters.upcomingReservations().reset(customerId)
        return createBoundResource<List<UpcomingReservationResponseModel>, List<Reservation>>(
            appExecutors,
            tpsRepo,
            saveCallResult = { list -> reservationDataSource.replaceReservations(customerId, list.map { Reservation.fromResponse(it) }) },
            shouldFetch = { rateLimiters.upcomingReservations().shouldFetch(customerId) || it.isNullOrEmpty() },
            loadFromDb = { reservationDataSource.getReservationsByStatus(customerId, UPCOMING_STATUS_IDS) },
            createCall = { service.getUpcomingReservations(tpsRepo.authToken()) },
            recordCall = { rateLimiters.upcomingReservations().reset(customerId) }
        )
    }

    private companion object {
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

        /** Reserved (1) and checked-in (10) reservations are the upcoming ones. */
        val UPCOMING_STATUS_IDS = listOf(1, 10)
    }
}
