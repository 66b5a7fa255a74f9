package app.calendar

import com.kizitonwose.calendar.view.CalendarView
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Month
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import app.calendar2.b_2
import app.calendar2.d_2

fun DayOfWeek.name(upperCase: Boolean = false, isNarrow: Boolean = false): String {
    val style = if (isNarrow) TextStyle.NARROW else TextStyle.SHORT
    return getDisplayName(style, Locale.ENGLISH).let {
        if (upperCase) it.uppercase(Locale.ENGLISH) else it
    }
}

private fun Month.name(isShort: Boolean): String {
    return getDisplayName(if (isShort) TextStyle.SHORT else TextStyle.FULL, Locale.ENGLISH)
}

fun YearMonth.title(isShort: Boolean = false): String {
    return "${month.name(isShort)} $year"
}

fun CalendarView.scrollToPreviousMonth() {
    N1()?.b()?.let(d_2::f)?.let(this::X1)
}

fun CalendarView.scrollToNextMonth() {
    N1()?.b()?.let(d_2::g)?.let(this::X1)
}

fun CalendarView.setupCalendar(
    mode: SelectionMode,
    onMonthChanged: (b_2) -> Unit,
    onSelectionChanged: (DateSelection) -> Unit,
    selectableMonths: SelectableMonths = SelectableMonths()
) {
    val currentMonth = (mode.selection.startDate ?: LocalDate.now()).run {
        YearMonth.of(year, month)
    }
    val daysOfWeek = d_2.c()
    dayBinder = DayViewBinder(mode, this) { onSelectionChanged(it) }
    monthHeaderBinder = DayHeaderBinder()
    val currentMonthStart = selectableMonths.from ?: YearMonth.now()
    val currentMonthEnd = selectableMonths.to ?: YearMonth.now().plusMonths(330)
    W1(currentMonthStart, currentMonthEnd, daysOfWeek.first())
    V1(currentMonth)
    onMonthChanged(b_2(currentMonth, emptyList()))
    setMonthScrollListener { onMonthChanged(it) }

    setItemViewCacheSize(1000)
    layoutManager?.I1(false)
}
