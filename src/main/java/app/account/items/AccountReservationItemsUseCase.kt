/*
 * Turns raw reservations into display items: fetch keeps those checked out within the last seven
 * days, orders them by check-in through ReservationDateComparator, caps them at visibleItems and
 * pairs each with its facility by id.
 */
package app.account.items

import app.coupons2.Reservation
import app.coupons2.ReservationItem
import app.executors.AppExecutors
import app.helpers.DateFormatter
import app.repository.ExecutorResultSource
import java.util.concurrent.TimeUnit
import javax.inject.Inject

open class AccountReservationItemsUseCase @Inject constructor(appExecutors: AppExecutors) :
    ExecutorResultSource<AccountReservationItemsParams, List<ReservationItem>>(appExecutors) {

    override fun fetch(parameters: AccountReservationItemsParams): List<ReservationItem> {
        val (reservations, facilities, visibleItems) = parameters
        if (reservations.isEmpty() || facilities.isEmpty()) return emptyList()

        // facilities by id, used to bind each reservation to its facility
        val facilitiesMap = facilities.associateBy { it.id }

        // we also only show recent items
        val sevenDaysBack = DateFormatter.currentMillis() - TimeUnit.DAYS.toMillis(7)
        return reservations
            .filter { DateFormatter.parseToMillis(it.checkout, "yyyy-MM-dd'T'HH:mm:ss") >= sevenDaysBack }
            .sortedWith(ReservationDateComparator())
            .take(visibleItems)
            .map { ReservationItem.from(it, facilitiesMap.getValue(it.facilityID)) }
    }

    /**
     * Orders by parsed check-in date, earliest first.
     */
    private class ReservationDateComparator : Comparator<Reservation> {
        override fun compare(r1: Reservation, r2: Reservation): Int {
            val date1 = DateFormatter.parseDate(r1.checkin, "yyyy-MM-dd'T'HH:mm:ss")
            val date2 = DateFormatter.parseDate(r2.checkin, "yyyy-MM-dd'T'HH:mm:ss")
            return compareValues(date1, date2)
        }
    }
}
