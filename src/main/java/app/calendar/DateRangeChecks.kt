/*
 * Date rules for a range calendar, with no state of its own. Two tests decide, with half-open
 * bounds, whether greyed days before or after a month fall inside the range. A tap rule builds the
 * next DateSelection from the current one.
 */
package app.calendar

import java.time.LocalDate

/**
 * The range rules of the calendar: which greyed days of the neighbouring months the range covers,
 * and how a tap changes the range.
 */
object DateRangeChecks {
    /** A day of the previous month shown before this month's first day lies in the range when the range runs on past it. */
    fun isInDateInRange(date: LocalDate, start: LocalDate, end: LocalDate): Boolean =
        !date.isBefore(start) && date.isBefore(end)

    /** A day of the next month shown after this month's last day lies in the range when the range began before it. */
    fun isOutDateInRange(date: LocalDate, start: LocalDate, end: LocalDate): Boolean =
        date.isAfter(start) && !date.isAfter(end)

    /**
     * The first tap sets the start; a tap on or after the start sets the end; a tap before the
     * start, or any tap once both are set, starts a new range there.
     */
    fun newRangeSelection(day: LocalDate, selection: DateSelection): DateSelection {
        // For a range from the 10th to the 14th, a leading day counts from the 10th up to the
        // 13th, and a trailing day from the 11th up to the 14th.
        val start = selection.startDate
        // A tap on the start day itself counts as on or after the start, so it makes a one-day
        // range.
        return if (start != null && selection.endDate == null && !day.isBefore(start)) {
            selection.copy(endDate = day)
        } else {
            // Starting over drops the old end, so the new selection holds only a start.
            DateSelection(startDate = day)
        }
    }
}
