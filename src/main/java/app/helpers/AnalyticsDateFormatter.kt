/*
 * Writes epoch millis as yyyy-MM-dd in the device's time zone, through DateFormatter.
 */
package app.helpers

/**
 * Dates as the analytics events carry them.
 */
object AnalyticsDateFormatter {
    fun format(millis: Long): String = DateFormatter.format(millis, "yyyy-MM-dd")
}
