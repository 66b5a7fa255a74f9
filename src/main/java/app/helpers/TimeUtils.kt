/*
 * Snaps picker times to half hours and trims them to the minute; also adds a Long helper that
 * keeps only positive values.
 */
package app.helpers

import java.time.LocalTime
import java.time.temporal.ChronoUnit

/**
 * Times as the search's pickers offer them: whole hours and half hours.
 */
object TimeUtils {
    /** The nearest half hour: 10:14 gives 10:00, 10:15 to 10:44 give 10:30, 10:45 gives 11:00. */
    fun round(time: LocalTime): LocalTime {
        val hour = time.truncatedTo(ChronoUnit.HOURS)
        // Seconds never count, so 10:14:59 still gives 10:00; from 23:45 on, the added hour wraps
        // round to 00:00.
        return when (time.minute) {
            in 0..14 -> hour
            in 15..44 -> hour.plusMinutes(30)
            else -> hour.plusHours(1)
        }
    }

    /** Drops seconds and smaller parts. */
    fun normalize(time: LocalTime): LocalTime = time.truncatedTo(ChronoUnit.MINUTES)
}

/** The value when it is above zero, else null. */
fun Long.takeIfPositive(): Long? = takeIf { it > 0 }
