package app.calendar

import `j$`.time.LocalDate

data class DateSelection(
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
)
