package app.booking.remote

import androidx.paging.PagingSource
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
import stubs.server.TpsServer

@RunWith(RobolectricTestRunner::class)
class ReservationRepositoryTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun <T> settled(resource: LiveData<Resource<T>>): Resource<T> {
        var latest: Resource<T>? = null
        resource.observeForever { latest = it }
        MemberSession.waitFor { latest?.isLoading == false }
        return latest!!
    }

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

        val cancelled = settled(repository.getReservation(700001))
        assertTrue(cancelled.isSuccess && cancelled.data == true)

        val again = settled(repository.getReservation(700001))
        assertTrue(again.isError && again.data == false)
        assertEquals("Reservation #700001 is already cancelled.", again.message)
    }

    @Test
    fun pastTripsComeAsOnePageForTheMemberAndAsAnErrorWithoutASession() {
        val signedOut = result { RepoPagingSource(MemberSession.repository(app)).load(refresh()) }
        assertTrue(signedOut is PagingSource.LoadResult.Error)

        MemberSession.signIn(app)
        val page = result { RepoPagingSource(MemberSession.repository(app)).load(refresh()) }
        page as PagingSource.LoadResult.Page
        assertEquals(listOf("T-9001", "T-9002"), page.data.map { it.stayTransactionID })
        assertNull(page.nextKey)
    }

    private fun refresh() = PagingSource.LoadParams.Refresh<Int>(null, 10, false)
}
