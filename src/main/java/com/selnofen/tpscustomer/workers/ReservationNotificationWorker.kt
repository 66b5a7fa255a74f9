/*
 * Posts a reminder notification before a reservation's stay. It shows the reservation's QR code as
 * the expanded picture and opens the home screen when tapped. Callers build the input with
 * createInputData, whose keys doWork reads back. doWork then sets up the channels, renders the QR
 * bitmap, builds the launch intent and the notification, and posts it under the reservation's id.
 * Both exits of doWork report success, so WorkManager does not retry the job even when
 * notifications cannot be posted.
 */
package com.selnofen.tpscustomer.workers

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import androidx.core.os.bundleOf

import com.google.zxing.BarcodeFormat
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.account.FeaturesActivity

import model.ReservationNotification

import util.BarcodeGenerator
import util.NotificationHelper

class ReservationNotificationWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        private const val CHANNEL_NAME = "reservationChannel"

        /**
         * These keys must match the ones read in doWork, and extraCheckIn is also the key later
         * put in the notification's extras.
         */
        fun createInputData(
            notification: ReservationNotification,
        ): Data {
            return Data.Builder()
                .putLong("data-key-reservation-id", notification.reservationId)
                .putInt("data-key-facility-id", notification.facilityId)
                .putString("data-key-facility-name", notification.facilityName)
                .putString("data-key-qr-code", notification.qrCode)
                .putLong("extraCheckIn", notification.checkIn)
                .build()
        }
    }

    override fun doWork(): Result {
        if (!NotificationHelper.canPostNotifications(applicationContext)) return Result.success()
        // Missing values fall back to -1 for the id and check-in and to empty strings for text, so
        // a notification is still built, for example with an empty facility name in the title.
        val reservationId = inputData.getLong("data-key-reservation-id", -1L)
        val facilityName = inputData.getString("data-key-facility-name").orEmpty()
        val qrCodeString = inputData.getString("data-key-qr-code").orEmpty()
        val checkIn = inputData.getLong("extraCheckIn", -1L)

        // On Android 8 and later a notification whose channel id does not exist is not shown, so
        // channels are set up before posting.
        createNotificationChannel()

        val qrCodeBitmap = createQrCode(qrCodeString)
        val intent = createLaunchIntent(reservationId)

        val notification = buildNotification(
            facilityName,
            qrCodeBitmap,
            intent,
            checkIn,
            reservationId,
        )

        postNotification(reservationId, notification)

        return Result.success()
    }

    private fun buildNotification(
        facilityName: String,
        qrCode: Bitmap,
        intent: Intent,
        checkIn: Long,
        reservationId: Long,
    ): Notification {
        // CHANNEL_NAME is the channel id here and the tag in postNotification. The Bitmap cast on
        // bigLargeIcon selects that overload, and null hides the large icon while expanded.
        // FLAG_IMMUTABLE sets the PendingIntent's mutability.
        return NotificationCompat.Builder(
            applicationContext,
            CHANNEL_NAME,
        ).setContentTitle(applicationContext.getString(R.string.your_stay_at_starts_soon, facilityName))
            .setContentText(applicationContext.getString(R.string.reservation_notification_subtext))
            .setSmallIcon(R.drawable.tps_pin_svg_notification)
            .setAutoCancel(true)
            .setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(qrCode)
                    .bigLargeIcon(null as Bitmap?),
            ).setContentIntent(
                PendingIntent.getActivity(
                    applicationContext,
                    reservationId.toInt(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE,
                ),
            ).addExtras(bundleOf("extraCheckIn" to checkIn))
            .build()
    }

    private fun createQrCode(qrCodeString: String): Bitmap {
        return BarcodeGenerator.generate(1024, 512, qrCodeString, BarcodeFormat.QR_CODE)
    }

    /**
     * The id travels under extraReservationId, a different key from the worker's own input key.
     */
    private fun createLaunchIntent(reservationId: Long): Intent {
        return FeaturesActivity.createIntent(applicationContext, R.id.dest_home_screen)
            .setData(Uri.parse("/upcoming_stay"))
            .putExtra("extraReservationId", reservationId)
            .setAction(Intent.ACTION_VIEW)
    }

    private fun createNotificationChannel() {
        NotificationHelper.createChannels(applicationContext, getNotificationManager())
    }

    private fun getNotificationManager(): NotificationManager {
        return applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun postNotification(reservationId: Long, notification: Notification) {
        // The tag and id together identify the notification, so a second run for the same
        // reservation replaces the first. toInt keeps only the low 32 bits of the id, and the
        // PendingIntent request code does the same.
        getNotificationManager().notify(CHANNEL_NAME, reservationId.toInt(), notification)
    }
}
