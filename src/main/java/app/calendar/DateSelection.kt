/*
 * A start/end date pair; either may be null while a selection is incomplete.
 */
package app.calendar

import java.time.LocalDate

data class DateSelection(
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
)
