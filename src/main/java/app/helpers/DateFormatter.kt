/*
 * Converts between epoch millis and date text with SimpleDateFormat in the US locale and the
 * device's zone. Every parsing name comes down to parseMillis and every writing name to format, so
 * the aliases behave alike; reformatting is a parse followed by a format.
 */
package app.helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as the server writes them (patterns such as "yyyy-MM-dd'T'HH:mm:ss", in the device's time
 * zone) and as the screens show them. Parsing reads the leading part that matches the pattern, so
 * trailing fractions of a second are allowed; a text that does not parse counts as 0 millis.
 */
object DateFormatter {

    /**
     * A new formatter on each call, so no instance is shared between threads; Locale.US keeps
     * digits and month names the same on any device.
     */
    private fun formatter(pattern: String) = SimpleDateFormat(pattern, Locale.US)

    /** Epoch millis of [date] read with [pattern]. */
    @JvmStatic
    fun parseMillis(date: String?, pattern: String): Long =
        date?.let { runCatching { formatter(pattern).parse(it)?.time }.getOrNull() } ?: 0L

    /**
     * This and the aliases below return parseMillis unchanged: null gives 0 without parsing, and a
     * ParseException is caught and also gives 0.
     */
    @JvmStatic
    fun parseDate(date: String?, pattern: String): Long = parseMillis(date, pattern)

    @JvmStatic
    fun parseToMillis(date: String?, pattern: String): Long = parseMillis(date, pattern)

    @JvmStatic
    fun toMillis(date: String?, pattern: String): Long = parseMillis(date, pattern)

    /**
     * Parses, like the aliases above, and returns millis.
     */
    @JvmStatic
    fun formatJsonFormatDate(date: String?, pattern: String): Long = parseMillis(date, pattern)

    /** [ms] written with [pattern]. */
    @JvmStatic
    fun format(ms: Long, pattern: String): String = formatter(pattern).format(Date(ms))

    @JvmStatic
    fun formatAsString(ms: Long, pattern: String): String = format(ms, pattern)

    /** [ms] as a calendar date, like 2024-03-05. */
    @JvmStatic
    fun formatDate(ms: Long): String = format(ms, "yyyy-MM-dd")

    /** [date], read with [fromPattern], written again with [toPattern]. */
    @JvmStatic
    fun format(date: String, fromPattern: String, toPattern: String): String =
        format(parseMillis(date, fromPattern), toPattern)

    /**
     * A text that does not parse is written as moment 0, e.g. 1970-01-01 under yyyy-MM-dd in UTC,
     * 1969-12-31 in zones west of it.
     */
    @JvmStatic
    fun reformat(date: String, fromPattern: String, toPattern: String): String =
        format(date, fromPattern, toPattern)

    @JvmStatic
    fun convert(date: String, fromPattern: String, toPattern: String): String =
        format(date, fromPattern, toPattern)

    @JvmStatic
    fun currentMillis(): Long = System.currentTimeMillis()

    /** The present moment written with [pattern]. */
    @JvmStatic
    fun formatNow(pattern: String): String = format(currentMillis(), pattern)

    @JvmStatic
    fun nowFormatted(pattern: String): String = formatNow(pattern)
}
