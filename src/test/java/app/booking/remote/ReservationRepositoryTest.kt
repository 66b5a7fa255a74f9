/*
 * Drives the member repository against a local stub server, using a session that MemberSession
 * signs in and reservation 700001 held in the server's store. Two waiting helpers turn LiveData
 * and suspend answers into plain values. Each test signs in before it uses the repository, except
 * the first half of the paging test, which checks the signed-out case. Assertions read both the
 * returned Resource and the server's store, so a change made through the repository is also
 * checked where the server keeps it.
 */
package app.booking.remote

import androidx.paging.PagingSource
import app.booking.ContactInfoParams
import app.checkout.ConfirmationSectionData
import app.checkout.request.buildExtensionRequest
import app.coupons2.Resource
import app.reservations.MemberSession
import androidx.lifecycle.LiveData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Store
import stubs.server.TpsServer
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class ReservationRepositoryTest {
    /**
     * JUnit makes a new instance for each test, so a server is started per test and stopped after
     * it by stop().
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * Keeps the newest emission and waits until it is no longer loading, so an earlier Loading
     * value is skipped. If nothing has arrived when waitFor returns, latest!! fails the test.
     */
    private fun <T> settled(resource: LiveData<Resource<T>>): Resource<T> {
        var latest: Resource<T>? = null
        resource.observeForever { latest = it }
        MemberSession.waitFor { latest?.isLoading == false }
        return latest!!
    }

    /**
     * Launches block on MainScope and waits for a non-null value. The T : Any bound keeps null out
     * of the result, so null can stand for not finished yet.
     */
    private fun <T : Any> result(block: suspend () -> T): T {
        var value: T? = null
        MainScope().launch { value = block() }
        MemberSession.waitFor { value != null }
        return value!!
    }

    @Test
    fun aCancelledReservationCannotBeCancelledAgainAndTheServersReasonIsKept() {
        MemberSession.signIn(app)
        val repository = MemberSession.repository(app)

        // The first call on 700001 settles as a success whose data is true.
        val cancelled = settled(repository.getReservation(700001))
        assertTrue(cancelled.isSuccess && cancelled.data == true)

        // The same id again settles as an error whose data is false, and the message is the
        // server's text unchanged.
        val again = settled(repository.getReservation(700001))
        assertTrue(again.isError && again.data == false)
        assertEquals("Reservation #700001 is already cancelled.", again.message)
    }

    @Test
    fun anExtensionMovesTheCheckOutLaterAndOneNotAfterItIsRefusedWithTheServersReason() {
        MemberSession.signIn(app)
        val repository = MemberSession.repository(app)
        val reservation = server.store.reservations.getValue(700001)
        val checkOut = reservation.checkout
        // The stored check-out as epoch milliseconds in the device zone, the unit that
        // ContactInfoParams and buildExtensionRequest take.
        val millis = checkOut.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // As the checkout sends it for a reservation opened to extend (ContactInfoParams.extendReservation).
        val stay = ContactInfoParams(millis, millis, 1, 1, 11, carInfoRequired = false, payInfoRequired = false, isPrepaid = false,
            reservationId = 700001, customerId = 1001, extendReservation = true, phoneInfoRequired = false, showJoinSpotClub = false, airportCode = "SEA")
        val form = ConfirmationSectionData(contactEmail = Store.MEMBER_EMAIL, creditCardID = 401)
        // Each call builds the request from the same form and stay, changing only the new
        // check-out, and waits for it to settle.
        fun extendTo(newCheckOut: Long) = settled(repository.extendReservation(1001, 700001, buildExtensionRequest(form, stay, null, newCheckOut)))

        // Asking for the current check-out itself is refused, and the stored check-out must stay
        // as it was.
        val refused = extendTo(millis)
        assertTrue(refused.isError)
        assertTrue(refused.message!!.startsWith("The new check-out must be after"))
        assertEquals(checkOut, reservation.checkout)

        // One day later, 24 × 60 × 60 × 1000 = 86,400,000 ms. Success returns the reservation id,
        // and the store's check-out moves by exactly one day.
        val extended = extendTo(millis + 24 * 60 * 60 * 1000L)
        assertTrue(extended.isSuccess)
        assertEquals(700001L, extended.data)
        assertEquals(checkOut.plusDays(1), reservation.checkout)
    }

    @Test
    fun pastTripsComeAsOnePageForTheMemberAndAsAnErrorWithoutASession() {
        // Without signIn, the first load returns LoadResult.Error rather than a page.
        val signedOut = result { RepoPagingSource(MemberSession.repository(app)).load(refresh()) }
        assertTrue(signedOut is PagingSource.LoadResult.Error)

        MemberSession.signIn(app)
        val page = result { RepoPagingSource(MemberSession.repository(app)).load(refresh()) }
        // A cast that fails the test with ClassCastException if the load was not a Page, and lets
        // page.data be read after it.
        page as PagingSource.LoadResult.Page
        assertEquals(listOf("T-9001", "T-9002"), page.data.map { it.stayTransactionID })
        // A null nextKey means both trips came in one page, so no further load follows.
        assertNull(page.nextKey)
    }

    /**
     * A first load with no key and a load size of 10. The false turns placeholders off.
     */
    private fun refresh() = PagingSource.LoadParams.Refresh<Int>(null, 10, false)
}
