/*
 * Fills each month header's child TextViews with short English weekday names in calendar order.
 * Because the labels are the same for every month, the month data is ignored, and the view tag
 * marks a header as already labelled.
 */
package app.calendar

import android.graphics.Color
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.core.view.children
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder

class DayHeaderBinder : MonthHeaderFooterBinder<MonthHeaderViewHolder> {
    private val daysOfWeek = daysOfWeek()

    override fun create(view: View) = MonthHeaderViewHolder(view)

    override fun bind(container: MonthHeaderViewHolder, data: CalendarMonth) {
        // A header view that is reused keeps its tag, so its labels are written only the first
        // time it is bound.
        if (container.binding.root.tag == null) {
            // The root's children must all be TextViews, and there can be at most as many as there
            // are weekdays, or the cast or the index lookup fails.
            container.binding.root.tag = true
            (container.binding.root as ViewGroup).children
                .map { it as TextView }
                .forEachIndexed { index, textView ->
                    textView.text = daysOfWeek[index].name()
                    textView.setTextColor(Color.BLACK)
                }
        }
    }
}
