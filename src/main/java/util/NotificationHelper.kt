/*
 * Holds the reservation channel's id and creates that channel at high importance, named from a
 * string resource. It also asks NotificationManagerCompat whether the app may post at all.
 */
package util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.selnofen.tpscustomer.R

/** The app's notification channels, and whether the user lets it post notifications. */
object NotificationHelper {
    const val RESERVATION_CHANNEL = "reservationChannel"

    fun canPostNotifications(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun createChannels(context: Context, notificationManager: NotificationManager) {
        // Notification channels exist only from API 26 on. Below that there is nothing to create,
        // and NotificationChannel can't be used.
        if (Build.VERSION.SDK_INT < 26) return
        notificationManager.createNotificationChannel(
            NotificationChannel(
                RESERVATION_CHANNEL,
                context.getString(R.string.reservation_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
        )
    }
}
