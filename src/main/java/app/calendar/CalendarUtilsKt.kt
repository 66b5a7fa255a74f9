/*
 * Extension helpers that give English labels for weekdays and months and that set up and page a
 * CalendarView. setupCalendar installs a DayViewBinder for the cells and a DayHeaderBinder for the
 * month headers, then sets the month range. It then jumps to the month of the selection start, or
 * to the current month when there is none. That month is reported at once through onMonthChanged,
 * and later months are reported as the user scrolls. The scroll helpers step one month back or
 * forward from the first visible month.
 */
package app.calendar

import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.nextMonth
import com.kizitonwose.calendar.core.previousMonth
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Month
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

/**
 * Output is always English, uppercasing included, so it does not follow the device locale; for
 * example MONDAY gives "Mon", "MON" with upperCase, and "M" with isNarrow.
 */
fun DayOfWeek.name(upperCase: Boolean = false, isNarrow: Boolean = false): String {
    val style = if (isNarrow) TextStyle.NARROW else TextStyle.SHORT
    return getDisplayName(style, Locale.ENGLISH).let {
        if (upperCase) it.uppercase(Locale.ENGLISH) else it
    }
}

private fun Month.name(isShort: Boolean): String {
    return getDisplayName(if (isShort) TextStyle.SHORT else TextStyle.FULL, Locale.ENGLISH)
}

/**
 * Gives the full or short English month name, a space, then the year, for example "March" or "Mar"
 * followed by the year.
 */
fun YearMonth.title(isShort: Boolean = false): String {
    return "${month.name(isShort)} $year"
}

/**
 * Does nothing when no month is visible, because the null chain stops before smoothScrollToMonth.
 */
fun CalendarView.scrollToPreviousMonth() {
    findFirstVisibleMonth()?.yearMonth?.previousMonth?.let(this::smoothScrollToMonth)
}

fun CalendarView.scrollToNextMonth() {
    findFirstVisibleMonth()?.yearMonth?.nextMonth?.let(this::smoothScrollToMonth)
}

fun CalendarView.setupCalendar(
    mode: SelectionMode,
    onMonthChanged: (CalendarMonth) -> Unit,
    onSelectionChanged: (DateSelection) -> Unit,
    selectableMonths: SelectableMonths = SelectableMonths()
) {
    // Falls back to today when the selection has no start date.
    val currentMonth = (mode.selection.startDate ?: LocalDate.now()).run {
        YearMonth.of(year, month)
    }
    // The header binder calls daysOfWeek() the same way, so the header labels line up with the day
    // columns.
    val daysOfWeek = daysOfWeek()
    dayBinder = DayViewBinder(mode, this) { onSelectionChanged(it) }
    monthHeaderBinder = DayHeaderBinder()
    val currentMonthStart = selectableMonths.from ?: YearMonth.now()
    // With no upper bound given, the range ends 330 months after the current month.
    val currentMonthEnd = selectableMonths.to ?: YearMonth.now().plusMonths(330)
    setup(currentMonthStart, currentMonthEnd, daysOfWeek.first())
    // Must run after setup, which defines the months that can be scrolled to.
    scrollToMonth(currentMonth)
    // The scroll listener only fires on scrolling, so the first month is reported here by hand;
    // this CalendarMonth has an empty week list, so listeners should only read its yearMonth.
    onMonthChanged(CalendarMonth(currentMonth, emptyList()))
    monthScrollListener = { onMonthChanged(it) }

    // Keeps up to 1000 off-screen item views cached, and prefetch is turned off.
    setItemViewCacheSize(1000)
    layoutManager?.isItemPrefetchEnabled = false
}
