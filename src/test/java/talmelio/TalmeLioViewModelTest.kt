/*
 * Robolectric tests of TalmeLioViewModel, taken from ReservationsActivity and checked against the
 * members, opt-ins and cards of TpsServer's store. openFastExit must run first: it signs in,
 * launches home on the same server, waits for the stored QR code, then opens the host and sets the
 * Fast Exit flags. finished waits until a Resource LiveData stops loading and returns its value.
 */
package talmelio

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.coupons2.Resource
import app.reservations.MemberSession
import app.session.UserSessionPreferences
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.ui.reservations.ReservationsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.TpsServer

/** Fast Exit's rules, on its view model as the trip screens' host builds it: the e-receipt opt-in (3) on the server, and Fast Exit only with a card. */
@RunWith(RobolectricTestRunner::class)
class TalmeLioViewModelTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Declared as a getter, so each check reads the member from the store as it is at that moment.
     */
    private val member get() = server.store.members.values.first { it.isMember }
    private lateinit var viewModel: TalmeLioViewModel

    @After
    fun stop() = server.stop()

    /** The member signs in and home loads them (which keeps their QR code), then the trips' host is opened. */
    private fun openFastExit() {
        MemberSession.signIn(app)
        AppRunner.next(AppRunner.launch(newServer = false))
        AppRunner.waitFor { UserSessionPreferences(app).customerQrCode.isNotEmpty() }
        val host = AppRunner.open(ReservationsActivity.createIntent(app)) as FragmentActivity
        viewModel = ViewModelProvider(host)[TalmeLioViewModel::class.java]
        viewModel.setFastExitFlags(autoRenew = true)
    }

    /**
     * After MemberSession.await, the wait holds until a value exists and is no longer loading, so
     * value!! cannot be null.
     */
    private fun <T> LiveData<Resource<T>>.finished(): Resource<T> = MemberSession.await(this).also {
        AppRunner.waitFor { value?.isLoading == false }
    }.let { value!! }

    @Test
    fun theEReceiptOptInGoesOnAndOffAndAnAbsentOneIsNotRemoved() {
        openFastExit()
        viewModel.setDiscountId(3)
        assertTrue(viewModel.discountCountResult.finished().isSuccess)
        // The opt-in route keeps one row per opt-in, so the member now holds 3.
        assertTrue(3 in member.optIns)
        viewModel.setCount(3)
        assertTrue(viewModel.discountResult.finished().isSuccess)
        assertFalse(3 in member.optIns)
        // Opt-in 3 is already removed, so the server's delete route answers not found and the
        // result is an error.
        viewModel.setCount(3)
        assertTrue(viewModel.discountResult.finished().isError)
    }

    @Test
    fun fastExitNeedsACardOnFile() {
        // With no card in the store, the server's customer update refuses to turn Fast Exit on.
        server.store.cards.clear()
        openFastExit()
        // An observer keeps optInSelection active so that its value gets set.
        viewModel.optInSelection.observeForever { }
        assertTrue(viewModel.fastExitResult.finished().isSuccess)
        assertNull(viewModel.optInSelection.value)

        viewModel.setOptIn(true)
        val answer = viewModel.optInResult.finished()
        assertTrue(answer.isError)
        // This is the server's own error text, passed through unchanged.
        assertEquals("Fast Exit needs a credit card on file.", answer.message)
        assertFalse(member.fastExit)
    }
}
