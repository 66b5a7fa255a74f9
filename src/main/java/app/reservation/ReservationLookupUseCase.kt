package app.reservation

import androidx.lifecycle.LiveData as E_2
import app.booking.remote.ReservationRepository
import app.repository.LiveDataFetcher

class ReservationLookupUseCase(private val reservationRepository: ReservationRepository) : LiveDataFetcher() {

    /**
     * Expects a Pair of reservation id and whether to load updates; any other type fails at the
     * cast.
     */
    override fun load(o: Any?): E_2<*> {
        @Suppress("UNCHECKED_CAST")
        return findReservation(o as Pair<Long, Boolean>)
    }

    protected fun findReservation(parameters: Pair<*, *>): E_2<*> {
        // The id is read as a Number, so an Int first element is widened rather than failing a
        // Long cast.
        val id = (parameters.first as Number).toLong()
        val loadUpdates = parameters.second as Boolean
        return reservationRepository.fetchReservation(id, loadUpdates)
    }

}
