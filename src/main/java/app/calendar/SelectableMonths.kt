package app.calendar

import `j$`.time.YearMonth

data class SelectableMonths(
	val from: YearMonth? = null,
	val to: YearMonth? = null,
)
