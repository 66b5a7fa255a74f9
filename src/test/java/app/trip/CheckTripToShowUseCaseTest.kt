package app.trip

import app.coupons2.ReservationDetails
import app.coupons2.Transaction
import app.trip.TripState.TripStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CheckTripToShowUseCaseTest {
    private val hour = 60 * 60 * 1000L
    private val check = CheckTripToShowUseCase()

    private fun reservation(statusId: Int, checkInFromNow: Long, checkOutFromNow: Long): ReservationDetails {
        val now = System.currentTimeMillis()
        return ReservationDetails(
            700001, 11, now + checkInFromNow, now + checkOutFromNow, 1, "SEA Park", statusId, null, false,
            null, 0.0, null, null, null, 1001, "Pat", "Member", true, null, "", null, null, emptyList(),
            null, null, true, true, true, null, null, null, emptyList(), false, null, null, 0, 0, null, null
        )
    }

    private val openStay = Transaction("T-1", 1, 1001, 2, null, null, false, null, null)

    @Test
    fun reservedWithinADayIsUpcomingButNotLater() {
        assertEquals(TripStatus.Upcoming, check.check(reservation(1, 3 * hour, 50 * hour))?.status)
        assertNull(check.check(reservation(1, 72 * hour, 96 * hour)))
        assertNull(check.check(null, null))
    }

    @Test
    fun parkedIsCheckedInUntilCheckOutThenToReturn() {
        assertEquals(TripStatus.CheckedIn, check.check(reservation(10, -5 * hour, 5 * hour))?.status)
        assertEquals(TripStatus.ToReturn, check.check(reservation(10, -50 * hour, -1 * hour))?.status)
        val stay = check.check(null, openStay)
        assertEquals(TripStatus.CheckedIn, stay?.status)
        assertEquals("T-1", stay?.transaction?.id)
    }
}
