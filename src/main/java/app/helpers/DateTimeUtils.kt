/*
 * Converts between hour-minute-mode triples, LocalTime, date strings, epoch millis and LocalDate,
 * implementing DateFormats. Every step that depends on a zone uses the system default zone, so
 * toMillis and fromMillis round-trip only while that setting stays the same.
 */
package app.helpers

import app.airport3.TimeFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale

object DateTimeUtils : DateFormats {

    override fun toLocalTime(hour: Int, minute: Int, mode: TimeFormat): LocalTime {
        val h24 = when {
            (mode == TimeFormat.TwentyFourHours) && (hour < 12) -> hour + 12
            (mode == TimeFormat.TwelveHours) && (hour == 12) -> 0
            else -> hour
        }
        return LocalTime.of(h24, minute)
    }

    override fun splitTime(localTime: LocalTime): Triple<Int, Int, TimeFormat> {
        val hour: Int = localTime.hour
        val minute: Int = localTime.minute
        // Hours 0 to 11 get mode index 0 and hours 12 to 23 get index 1. For example, 00:30 gives
        // (12, 30, fromIndex(0)) and 15:05 gives (3, 5, fromIndex(1)).
        val index: Int = if (hour < 12) 0 else 1

        val h12 = when {
            (hour == 0) || (hour == 12) -> 12
            hour > 12 -> hour - 12
            else -> hour
        }

        return Triple(h12, minute, TimeFormat.fromIndex(index))
    }

    override fun parseDate(date: String, format: String): Date {
        // Locale.US makes month and day names parse the same on every device. parse throws
        // ParseException when the start of the text does not match the format.
        return SimpleDateFormat(format, Locale.US).parse(date)
    }

    override fun reformatDate(date: String, oldFormat: String, newFormat: String): String {
        val parsedDate = DateFormatter.parseDate(date, oldFormat)
        // Month and day names in the output follow the device's default locale.
        return SimpleDateFormat(newFormat, Locale.getDefault()).format(parsedDate)
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun formatMillis(millis: Long, format: String, locale: Locale, adjustOffset: Boolean): String {
        // The given locale is applied only when adjustOffset is true; otherwise the default locale
        // is used and locale is ignored. Both branches format in the default time zone.
        return if (adjustOffset) {
            val sdf = SimpleDateFormat(format, locale)
            sdf.format(Date(millis))
        } else {
            val sdf = SimpleDateFormat(format)
            sdf.format(Date(millis))
        }
    }

    override fun formatLocalDate(date: LocalDate, format: String, locale: Locale, adjustOffset: Boolean): String {
        // Takes midnight at the start of the date in the system zone, so the same LocalDate gives
        // different millis on devices in different zones.
        val timeInMillis = date
            .atStartOfDay(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()

        // The format, locale and adjustOffset arguments are passed on to formatMillis.
        return formatMillis(timeInMillis, format, locale, adjustOffset)
    }

    override fun parseTimeMillis(time: String, format: String): Long {
        val date: Date = parseDate(time, format)
        return date.time
    }

    /**
     * atZone moves a time that falls in a daylight-saving gap later, so that time may not come
     * back unchanged from fromMillis.
     */
    fun toMillis(date: LocalDate, time: LocalTime): Long =
        date.atTime(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    fun fromMillis(millis: Long): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
}
