/*
 * Declares the date and time conversions the screens need, so callers depend on this contract and
 * not on one implementation. toLocalTime joins a picker's hour, minute and TimeFormat into a
 * LocalTime, and splitTime takes one apart again.
 */
package app.helpers

import app.airport3.TimeFormat
import java.time.LocalDate
import java.time.LocalTime
import java.util.Date
import java.util.Locale

/**
 * Date and time conversions between the pickers' hour, minute and AM/PM, epoch milliseconds and
 * formatted text.
 */
interface DateFormats {
    fun toLocalTime(hour: Int, minute: Int, mode: TimeFormat): LocalTime

    fun splitTime(localTime: LocalTime): Triple<Int, Int, TimeFormat>

    fun parseDate(date: String, format: String): Date

    fun reformatDate(date: String, oldFormat: String, newFormat: String): String

    fun currentTimeMillis(): Long

    /**
     * Defaults declared here hold for every implementation, since an overriding function may not
     * declare its own.
     */
    fun formatMillis(millis: Long, format: String, locale: Locale = Locale.getDefault(), adjustOffset: Boolean = true): String

    fun formatLocalDate(date: LocalDate, format: String, locale: Locale = Locale.getDefault(), adjustOffset: Boolean = true): String

    fun parseTimeMillis(time: String, format: String): Long
}
