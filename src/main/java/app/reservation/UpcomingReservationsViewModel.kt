/*
 * Loads upcoming reservations through the LiveDataFetcher base class and hands them out sorted by
 * check-in. load delegates to loadUpcoming, which asks the repository and maps each emitted
 * Resource so its list comes back in check-in order. refresh and observe pass parameters to the
 * base class, and liveData exposes its result.
 */
package app.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.booking.remote.ReservationRepository
import app.coupons2.Reservation
import app.coupons2.Resource
import app.helpers.DateFormatter
import app.repository.LiveDataFetcher
import java.util.Comparator
import javax.inject.Inject

class UpcomingReservationsViewModel @Inject constructor(private val reservationRepo: ReservationRepository)
    : LiveDataFetcher<UpcomingReservationsParams, Resource<List<Reservation>>>() {

    override fun load(parameters: UpcomingReservationsParams): LiveData<Resource<List<Reservation>>> {
        return loadUpcoming(parameters)
    }

    /** The upcoming reservations once, as a stream. */
    fun observe(params: Unit) = asFlow(UpcomingReservationsParams())

    /** Loads the upcoming reservations into [liveData]. */
    fun refresh(params: UpcomingReservationsParams) = dispatch(params)

    val liveData: LiveData<Resource<List<Reservation>>> get() = getResult()

    protected fun loadUpcoming(parameters: UpcomingReservationsParams): LiveData<Resource<List<Reservation>>> {
        val (forceFetch) = parameters
        // The mapping runs on every emission of the repository LiveData.
        return reservationRepo.getUpcomingReservations(forceFetch).map(
            SortedReservationsMapper::mapResource)
    }

    private object SortedReservationsMapper {

        fun mapResource(resource: Resource<List<Reservation>>): Resource<List<Reservation>> {
            val reservations = resource.data
            // copy keeps the resource's other fields. Null data stays null, and the sort returns a
            // new list rather than reordering the original.
            return resource.copy(data = reservations?.sortedWith(
                ReservationDateComparator())
            )
        }

        private class ReservationDateComparator : Comparator<Reservation> {
            override fun compare(o1: Reservation, o2: Reservation): Int {
                val checkin1 = DateFormatter.parseMillis(o1.checkin,
                    "yyyy-MM-dd'T'HH:mm:ss")
                val checkin2 = DateFormatter.parseMillis(o2.checkin,
                    "yyyy-MM-dd'T'HH:mm:ss")
                return compareValues(checkin1, checkin2)
            }
        }
    }
}
