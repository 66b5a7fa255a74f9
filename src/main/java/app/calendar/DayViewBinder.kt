package app.calendar

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.kizitonwose.calendar.view.CalendarView
import java.time.LocalDate
import app.calendar2.a_2
import app.calendar2.c_2
import r5.d_2
import v6.b_2

class DayViewBinder(
    mode: SelectionMode,
    private val calendarView: CalendarView,
    private val onSelectionChanged: (DateSelection) -> Unit,
) : d_2<DayViewHolder, a_2> {
    private val context = calendarView.context
    private val maxLevel: Int = 5000
    private val startBackground: Drawable? = b_2.a(context, R.drawable.date_left)?.apply { level = maxLevel }
    private val endBackground: Drawable? = b_2.a(context, R.drawable.date_right)?.apply { level = maxLevel }
    private val inRangeBackground: Drawable? = b_2.a(context, R.drawable.date_center)
    private val selectedBackground: Drawable? = b_2.a(context, R.drawable.day_selected_bg)
    private val todayBackground: Drawable? = b_2.a(context, R.drawable.day_today_bg)
    private val singleMode = mode is SelectionMode.SingleSelection
    private val initialSelection = mode.selection
    private var selection = initialSelection.copy()

    private fun showBackground(view: View, drawable: Drawable?) {
        view.setVisibility(View.VISIBLE)
        view.setBackground(drawable)
    }

    override fun a(container: DayViewHolder, data: a_2) {
        container.day = data
        val textView = container.binding.dayText
        val labelView = container.binding.roundBackgroundView
        val backgroundView = container.binding.continuousBackgroundView
        textView.setText(null)
        labelView.setVisibility(View.INVISIBLE)
        backgroundView.setVisibility(View.INVISIBLE)

        val selection = selection
        val selectionStart = selection.startDate
        val selectionEnd = selection.endDate

        textView.setText(data.a().dayOfMonth.toString())

        when (data.b()) {
            c_2.MonthDate -> {
                if (singleMode && data.a().isBefore(initialSelection.startDate)) {
                    textView.setTextColor(Color.GRAY)
                } else if (!singleMode && data.a().isBefore(LocalDate.now())) {
                    textView.setTextColor(Color.GRAY)
                } else if (selectionStart == data.a() && selectionEnd == null) {
                    textView.setTextColor(Color.BLACK)
                    showBackground(labelView, selectedBackground)
                } else if (selectionStart == data.a() && selectionEnd == data.a()) {
                    textView.setTextColor(Color.BLACK)
                    showBackground(labelView, selectedBackground)
                } else if (data.a() == selectionStart) {
                    textView.setTextColor(if (singleMode) Color.GRAY else Color.BLACK)
                    showBackground(backgroundView, startBackground)
                    showBackground(labelView, selectedBackground)
                } else if (selectionStart != null && selectionEnd != null && data.a() > selectionStart && data.a() < selectionEnd) {
                    textView.setTextColor(if (singleMode && data.a() < initialSelection.endDate) Color.GRAY else Color.BLACK)
                    showBackground(backgroundView, inRangeBackground)
                } else if (data.a() == selectionEnd) {
                    textView.setTextColor(Color.BLACK)
                    showBackground(backgroundView, endBackground)
                    showBackground(labelView, selectedBackground)
                } else if (data.a() == LocalDate.now()) {
                    textView.setTextColor(Color.WHITE)
                    showBackground(labelView, todayBackground)
                } else {
                    textView.setTextColor(Color.BLACK)
                }
            }
            c_2.InDate -> {
                if (
                    selectionStart != null && selectionEnd != null &&
                    DateRangeChecks.isInDateInRange(data.a(), selectionStart, selectionEnd)
                ) {
                    showBackground(backgroundView, inRangeBackground)
                    textView.setTextColor(Color.BLACK)
                } else {
                    textView.setTextColor(Color.LTGRAY)
                }
            }
            c_2.OutDate -> {
                if (
                    selectionStart != null && selectionEnd != null &&
                    DateRangeChecks.isOutDateInRange(data.a(), selectionStart, selectionEnd)
                ) {
                    showBackground(backgroundView, inRangeBackground)
                    textView.setTextColor(Color.BLACK)
                } else {
                    textView.setTextColor(Color.LTGRAY)
                }
            }
            else -> {}
        }
    }

    override fun b(view: View) = DayViewHolder(view) { day ->
        if (singleMode) {
            if (day.a().isAfter(initialSelection.endDate) || day.a().isEqual(initialSelection.endDate)) {
                selection = selection.copy(endDate = day.a())
                calendarView.R1()
                onSelectionChanged(selection)
            }
        } else {
            if (day.b() == c_2.MonthDate) {
                if (day.a() == LocalDate.now() || day.a().isAfter(LocalDate.now())) {
                    selection = DateRangeChecks.newRangeSelection(day.a(), selection)
                    calendarView.R1()
                    onSelectionChanged(selection)
                }
            }
        }
    }
}
