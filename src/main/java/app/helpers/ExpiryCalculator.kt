/*
 * Counts the days of a month of the current year with YearMonth, so February gives 29 in leap
 * years; a month outside 1 to 12 throws DateTimeException.
 */
package app.helpers

import java.time.YearMonth

/**
 * How long a card stays valid from the first day of its expiry month: it expires when that month
 * ends.
 */
class ExpiryCalculator private constructor() {

    /** The number of days of [month] (1 to 12) in the current year. */
    fun daysUntilExpiry(month: Int): Long = YearMonth.now().withMonth(month).lengthOfMonth().toLong()

    companion object {
        val instance = ExpiryCalculator()
    }
}
