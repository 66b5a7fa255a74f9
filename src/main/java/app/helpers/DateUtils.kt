/*
 * Writes epoch millis as yyyy-MM-dd in the device's time zone, through DateFormatter.
 */
package app.helpers

/**
 * Dates as the analytics events of the booking carry them.
 */
object DateUtils {
    fun formatDate(millis: Long): String = DateFormatter.format(millis, "yyyy-MM-dd")
}
