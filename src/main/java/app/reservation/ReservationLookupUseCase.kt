/*
 * Fetches one reservation's details as LiveData by forwarding a reservation id and a load-updates
 * flag to the repository's fetchReservation.
 */
package app.reservation

import androidx.lifecycle.LiveData
import app.booking.remote.ReservationRepository
import app.coupons2.ReservationDetails
import app.coupons2.Resource
import app.repository.LiveDataFetcher
import javax.inject.Inject

class ReservationLookupUseCase @Inject constructor(private val reservationRepository: ReservationRepository) :
    LiveDataFetcher<Pair<Long, Boolean>, Resource<ReservationDetails>>() {

    /**
     * Expects a Pair of reservation id and whether to load updates.
     */
    override fun load(request: Pair<Long, Boolean>): LiveData<Resource<ReservationDetails>> {
        return findReservation(request)
    }

    /**
     * Accepts an untyped Pair. first may be any Number and is converted with toLong, so an Int 7
     * becomes 7L; second must be a Boolean, or the cast throws.
     */
    protected fun findReservation(parameters: Pair<*, *>): LiveData<Resource<ReservationDetails>> {
        val id = (parameters.first as Number).toLong()
        val loadUpdates = parameters.second as Boolean
        return reservationRepository.fetchReservation(id, loadUpdates)
    }

}
