/*
 * Draws each day cell and handles taps for single or range selection. The current selection lives
 * in a mutable field. A tap replaces it, calls notifyCalendarChanged so that every visible cell is
 * bound again, and then reports the new selection. bind chooses a look by DayPosition, and for
 * month dates it runs an ordered chain: greyed past days, a lone selected day, the range start,
 * the interior, the range end, today. In single mode the start date never changes, and taps only
 * move the end date.
 */
package app.calendar

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.kizitonwose.calendar.view.CalendarView
import androidx.core.content.ContextCompat
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.MonthDayBinder
import java.time.LocalDate

class DayViewBinder(
    mode: SelectionMode,
    private val calendarView: CalendarView,
    private val onSelectionChanged: (DateSelection) -> Unit,
) : MonthDayBinder<DayViewHolder> {
    private val context = calendarView.context
    /**
     * Both edge drawables get this level once, at construction; how it changes their look depends
     * on the drawable resources.
     */
    private val maxLevel: Int = 5000
    private val startBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.date_left)?.apply { level = maxLevel }
    private val endBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.date_right)?.apply { level = maxLevel }
    private val inRangeBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.date_center)
    private val selectedBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.day_selected_bg)
    private val todayBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.day_today_bg)
    /**
     * mode is read only here, so changing it later needs a new binder.
     */
    private val singleMode = mode is SelectionMode.SingleSelection
    private val initialSelection = mode.selection
    /**
     * Starts as a copy of the initial selection and is replaced on each accepted tap;
     * initialSelection stays fixed and serves as the lower bound in single mode.
     */
    private var selection = initialSelection.copy()

    /**
     * Makes the view visible again, since bind hides it before choosing a style.
     */
    private fun showBackground(view: View, drawable: Drawable?) {
        view.setVisibility(View.VISIBLE)
        view.setBackground(drawable)
    }

    override fun bind(container: DayViewHolder, data: CalendarDay) {
        // Stored so the holder's click handler reports the day that is currently bound.
        container.day = data
        val textView = container.binding.footerText
        val labelView = container.binding.spacerView
        val backgroundView = container.binding.dividerView
        // Cells are recycled, so the text, the label and the background are reset before any
        // styling.
        textView.setText(null)
        labelView.setVisibility(View.INVISIBLE)
        backgroundView.setVisibility(View.INVISIBLE)

        // A local copy makes the whole bind read one consistent selection.
        val selection = selection
        val selectionStart = selection.startDate
        val selectionEnd = selection.endDate

        textView.setText(data.date.dayOfMonth.toString())

        when (data.position) {
            DayPosition.MonthDate -> {
                // In single mode, days before the fixed start are greyed and get no highlight.
                if (singleMode && data.date.isBefore(initialSelection.startDate)) {
                    textView.setTextColor(Color.GRAY)
                } else if (!singleMode && data.date.isBefore(LocalDate.now())) {
                    textView.setTextColor(Color.GRAY)
                } else if (selectionStart == data.date && selectionEnd == null) {
                    textView.setTextColor(Color.BLACK)
                    showBackground(labelView, selectedBackground)
                } else if (selectionStart == data.date && selectionEnd == data.date) {
                    textView.setTextColor(Color.BLACK)
                    showBackground(labelView, selectedBackground)
                } else if (data.date == selectionStart) {
                    // In single mode the fixed start gets grey text, because taps never move it.
                    textView.setTextColor(if (singleMode) Color.GRAY else Color.BLACK)
                    showBackground(backgroundView, startBackground)
                    showBackground(labelView, selectedBackground)
                } else if (selectionStart != null && selectionEnd != null && data.date > selectionStart && data.date < selectionEnd) {
                    // In single mode, interior days before the initial end are greyed, since an
                    // end date can only move to the initial end or later.
                    textView.setTextColor(if (singleMode && data.date < initialSelection.endDate) Color.GRAY else Color.BLACK)
                    showBackground(backgroundView, inRangeBackground)
                } else if (data.date == selectionEnd) {
                    textView.setTextColor(Color.BLACK)
                    showBackground(backgroundView, endBackground)
                    showBackground(labelView, selectedBackground)
                } else if (data.date == LocalDate.now()) {
                    textView.setTextColor(Color.WHITE)
                    showBackground(labelView, todayBackground)
                } else {
                    textView.setTextColor(Color.BLACK)
                }
            }
            // In-dates are leading days from the previous month; they get the range fill only,
            // never the start or end caps.
            DayPosition.InDate -> {
                if (
                    selectionStart != null && selectionEnd != null &&
                    DateRangeChecks.isInDateInRange(data.date, selectionStart, selectionEnd)
                ) {
                    showBackground(backgroundView, inRangeBackground)
                    textView.setTextColor(Color.BLACK)
                } else {
                    textView.setTextColor(Color.LTGRAY)
                }
            }
            // Out-dates are trailing days from the next month and are handled the same way as
            // in-dates.
            DayPosition.OutDate -> {
                if (
                    selectionStart != null && selectionEnd != null &&
                    DateRangeChecks.isOutDateInRange(data.date, selectionStart, selectionEnd)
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

    /**
     * In single mode, taps are not filtered by DayPosition; in range mode, only month dates count.
     */
    override fun create(view: View) = DayViewHolder(view) { day ->
        if (singleMode) {
            // The tap must fall on or after the initial end; for example, with an initial end on
            // the 12th, tapping the 15th moves the end to the 15th, while tapping the 11th is
            // ignored.
            if (day.date.isAfter(initialSelection.endDate) || day.date.isEqual(initialSelection.endDate)) {
                selection = selection.copy(endDate = day.date)
                calendarView.notifyCalendarChanged()
                onSelectionChanged(selection)
            }
        } else {
            if (day.position == DayPosition.MonthDate) {
                // Past days are ignored, so a range can only grow from today onward.
                if (day.date == LocalDate.now() || day.date.isAfter(LocalDate.now())) {
                    // The helper builds the next selection from the tapped date and the current
                    // one; its result replaces the field before the views refresh.
                    selection = DateRangeChecks.newRangeSelection(day.date, selection)
                    calendarView.notifyCalendarChanged()
                    onSelectionChanged(selection)
                }
            }
        }
    }
}
