/*
 * Holds a calendar date together with its day position, serializable for passing around.
 */
package app.calendar2

import java.io.Serializable
import java.time.LocalDate
import com.kizitonwose.calendar.core.DayPosition

data class CalendarDay(val date: LocalDate, val position: DayPosition) : Serializable
