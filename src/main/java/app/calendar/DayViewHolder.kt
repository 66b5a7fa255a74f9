/*
 * Holds a day cell's binding and sends clicks to the handler with the day last bound.
 */
package app.calendar

import android.view.View
import app.ui.binding.FooterBinding
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.view.ViewContainer

class DayViewHolder(
    view: View,
    onClickListener: (CalendarDay) -> Unit,
) : ViewContainer(view) {
    /**
     * Set by DayViewBinder.bind, which must run before the first click.
     */
    lateinit var day: CalendarDay
    val binding = FooterBinding.bind(view)
    init {
        // day is read at click time, so a recycled holder reports the day it currently shows.
        view.setOnClickListener { onClickListener(day) }
    }
}
