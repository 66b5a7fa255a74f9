/*
 * Drives ReservationsViewModel against the TpsServer through a FindReservation built on
 * MemberSession's repository. onLastNameChanged carries the reservation number and onEmailChanged
 * carries the email.
 */
package app.reservations

import app.reservation.FindReservation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Store
import stubs.server.TpsServer

/** The guest reservation lookup's form and answers. */
@RunWith(RobolectricTestRunner::class)
class ReservationsViewModelTest {
    /**
     * Declared first so that the server, and its URL property, exist before
     * MemberSession.repository builds its client.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()
    private val lookup = ReservationsViewModel(FindReservation(MemberSession.repository(app))).apply {
        // Empty observers keep these LiveData active, so values derived from other sources are
        // computed and .value can be read.
        formValid.observeForever { }
        showError.observeForever { }
        reservationResult.observeForever { }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theFormNeedsANumberAndAWellFormedEmail() {
        lookup.onLastNameChanged("700001")
        // An address with no dot in its domain part is not well formed.
        lookup.onEmailChanged("member@example")
        assertFalse(lookup.formValid.value!!)

        lookup.onEmailChanged(Store.MEMBER_EMAIL)
        assertTrue(lookup.formValid.value!!)

        // A null number makes the form invalid again.
        lookup.onLastNameChanged(null)
        assertFalse(lookup.formValid.value!!)
    }

    @Test
    fun aKnownNumberFindsTheReservationAndAnUnknownOneShowsTheError() {
        lookup.onLastNameChanged("700001")
        lookup.onEmailChanged(Store.MEMBER_EMAIL)
        lookup.lookupReservation()
        MemberSession.waitFor { lookup.reservationResult.value != null }
        assertEquals(700001L, lookup.reservationResult.value!!.content.id)
        assertFalse(lookup.showError.value!!)

        lookup.onLastNameChanged("123456")
        lookup.lookupReservation()
        MemberSession.waitFor { lookup.showError.value == true }
        // The loading flag is cleared once an error answer has arrived.
        assertFalse(lookup.loading.value!!)
    }
}
