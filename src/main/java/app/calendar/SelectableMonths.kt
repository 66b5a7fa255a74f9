/*
 * Optional month bounds for the calendar; setupCalendar fills in defaults when either is null.
 */
package app.calendar

import java.time.YearMonth

data class SelectableMonths(
	val from: YearMonth? = null,
	val to: YearMonth? = null,
)
