package app.reservations

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.reservations.ReservationsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Reservation
import stubs.server.Store
import stubs.server.TpsServer

/** The trip screens in their host (ReservationsActivity): the reservation look-up, a reservation's confirmation, cancelling. */
@RunWith(RobolectricTestRunner::class)
class TripScreensTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun host(): ReservationsActivity {
        MemberSession.signIn(app)
        return Robolectric.buildActivity(ReservationsActivity::class.java, ReservationsActivity.createIntent(app)).setup().get()
    }

    @Test
    fun theLookUpOfAnUnknownNumberShowsItsError() {
        val activity = host()
        activity.showFragment(ReservationFragment2.newInstance(), "lookup")
        MemberSession.waitFor { activity.findViewById<View>(R.id.lookup_number) != null }
        val submit = activity.requireViewById<Button>(R.id.lookup_submit)
        val error = activity.requireViewById<TextView>(R.id.lookup_error)
        assertEquals(View.GONE, error.visibility)

        activity.requireViewById<EditText>(R.id.lookup_number).setText("123456")
        activity.requireViewById<EditText>(R.id.lookup_email).setText(Store.MEMBER_EMAIL)
        MemberSession.waitFor { submit.isEnabled }
        submit.performClick()
        MemberSession.waitFor { error.visibility == View.VISIBLE }
    }

    @Test
    fun cancellingAReservationTellsTheCallerOnceTheServerCancelledIt() {
        val activity = host()
        var cancelled = false
        val dialog = ReservationCancelDialog.newInstance(700001L) { cancelled = true; it.dismiss() }
        dialog.show(activity.supportFragmentManager, "cancel")
        MemberSession.waitFor { dialog.dialog?.isShowing == true }
        buttonIn(dialog.requireDialog().window!!.decorView, app.getString(R.string.reservation_cancel))!!.performClick()

        MemberSession.waitFor { cancelled }
        assertEquals(Reservation.CANCELLED, server.store.reservations.getValue(700001L).status)
        MemberSession.waitFor { !dialog.isAdded }
    }

    private fun buttonIn(view: View, text: String): Button? = (view as? Button)?.takeIf { it.text.toString() == text }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { buttonIn(group.getChildAt(it), text) } }
}
