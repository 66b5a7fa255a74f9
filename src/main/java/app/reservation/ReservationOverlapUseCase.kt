/*
 * Turns reservations and facilities into list items, running through ExecutorResultSource, whose
 * fetch hands off to buildItems. Reservations that are still current are sorted by check-in,
 * paired with their facility and given alternating drawables.
 */
package app.reservation

import app.coupons2.Facility
import app.coupons2.Reservation
import app.coupons2.ReservationItem
import app.executors.AppExecutors
import app.helpers.DateFormatter
import app.repository.ExecutorResultSource
import app.reservations.ReservationsAdapter.ListItem
import com.selnofen.tpscustomer.R
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ReservationOverlapUseCase @Inject constructor(appExecutors: AppExecutors)
    : ExecutorResultSource<Pair<List<Reservation>, List<Facility>>, List<ListItem>>(appExecutors) {

    /**
     * Orders by check-in time parsed with the same date pattern used for checkout, earliest first.
     */
    class ReservationStartComparator: Comparator<Reservation> {
        override fun compare(first: Reservation, second: Reservation): Int {
            val startFirst = DateFormatter.parseMillis(first.checkin, "yyyy-MM-dd'T'HH:mm:ss")
            val startSecond = DateFormatter.parseMillis(second.checkin, "yyyy-MM-dd'T'HH:mm:ss")
            return compareValues(startFirst, startSecond)
        }
    }

    override fun fetch(parameters: Pair<List<Reservation>, List<Facility>>): List<ListItem> {
        return buildItems(parameters)
    }

    protected fun buildItems(data: Pair<List<Reservation>, List<Facility>>): List<ListItem> {
        val (reservations, facilities) = data
        // If either list is empty there are no items, even when the other list is not empty.
        if (reservations.isEmpty() || facilities.isEmpty()) return emptyList()

        // With duplicate facility ids, toMap keeps the last facility.
        val facilityById = facilities.map{Pair(it.id, it)

        }.toMap()

        // Status 10 always stays; any other only while its checkout is less than a day ago
        val upcoming = reservations.filter{
            // The cutoff is recomputed for each reservation. A checkout 23 hours ago passes, while
            // one 25 hours ago drops out.
            val nowish = Calendar.getInstance().timeInMillis-TimeUnit.DAYS.toMillis(1L)
            it.statusId==10 || DateFormatter.parseMillis(it.checkout, "yyyy-MM-dd'T'HH:mm:ss")>nowish
        }.sortedWith(ReservationStartComparator())

        fun createItem(reservation: Reservation, order:Int): ListItem?{
            val facility = facilityById[reservation.facilityID] ?: return null
            val reservationItem = ReservationItem.from(reservation, facility)
            // The index comes from the sorted upcoming list before items without a facility are
            // dropped. So if index 1 is dropped, indices 0 and 2 both get
            // reservation_rounded_1_step.
            return ListItem(reservationItem, if(order%2==0)R.drawable.reservation_rounded_1_step else R.drawable.reservation_rounded_3_steps)
        }
        return upcoming.withIndex().mapNotNull {wrapper ->
            createItem(wrapper.value, wrapper.index)
        }
    }
}
