/*
 * Robolectric test of ReservationNotificationWorker run through WorkManager, which
 * AppRunner.startWorkManager prepares before each test. run enqueues a one-time request with the
 * worker's input data and polls until the work finishes, idling the main looper in between. The
 * test then reads the posted notifications from the NotificationManager's shadow: nothing while
 * notifications are off, then the content and content intent of one stay, then a second stay's own
 * notification.
 */
package com.selnofen.tpscustomer.workers

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.ui.account.FeaturesActivity
import model.ReservationNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The upcoming-stay reminder: WorkManager runs the worker, which posts the stay's QR code. */
@RunWith(RobolectricTestRunner::class)
class ReservationNotificationWorkerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val notifications = context.getSystemService(NotificationManager::class.java)

    @Before
    fun startWorkManager() = AppRunner.startWorkManager()

    /**
     * Polls at most 200 times with 25 ms sleeps, about five seconds, and returns the first
     * finished state. Because isFinished also covers failed and cancelled work, callers assert
     * SUCCEEDED themselves.
     */
    private fun run(notification: ReservationNotification): WorkInfo.State {
        val request = OneTimeWorkRequest.Builder(ReservationNotificationWorker::class.java)
            .setInputData(ReservationNotificationWorker.createInputData(notification))
            .build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        repeat(200) {
            val state = workManager.getWorkInfoById(request.id).get()?.state
            if (state != null && state.isFinished) return state
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        error("the worker did not finish")
    }

    @Test
    fun postsTheStayWithItsQrCodeOpeningTheTripUnlessNotificationsAreOff() {
        shadowOf(notifications).setNotificationsEnabled(false)
        // With notifications off the worker still succeeds but posts nothing.
        assertEquals(WorkInfo.State.SUCCEEDED, run(ReservationNotification(700001L, 2, "PDX Economy Lot", "700001", 0L)))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())

        shadowOf(notifications).setNotificationsEnabled(true)
        val state = run(ReservationNotification(700001L, 2, "PDX Economy Lot", "700001", 1_800_000_000_000L))

        assertEquals(WorkInfo.State.SUCCEEDED, state)
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals("Your stay at PDX Economy Lot starts soon", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertTrue(posted.extras.containsKey(NotificationCompat.EXTRA_PICTURE))
        // The check-in time given in the input arrives unchanged in the notification's extras.
        assertEquals(1_800_000_000_000L, posted.extras.getLong("extraCheckIn"))
        // The shadow of the content PendingIntent exposes the Intent it wraps.
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals(FeaturesActivity::class.java.name, opened.component?.className)
        assertEquals("/upcoming_stay", opened.data.toString())
        assertEquals(700001L, opened.getLongExtra("extraReservationId", -1))

        run(ReservationNotification(700002L, 2, "PDX Economy Lot", "700002", 0L))
        // The lookup uses tag "reservationChannel" with the reservation id as notification id. The
        // second intent carries its own reservation id rather than the first one's.
        val second = shadowOf(notifications).getNotification("reservationChannel", 700002)
        assertEquals(700002L, shadowOf(second.contentIntent).savedIntent.getLongExtra("extraReservationId", -1))
    }
}
