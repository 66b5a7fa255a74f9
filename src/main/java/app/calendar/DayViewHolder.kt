package app.calendar

import android.view.View
import app.ui.binding.FooterBinding
import app.calendar2.a_2
import r5.g_2

class DayViewHolder(
    view: View,
    onClickListener: (a_2) -> Unit,
) : g_2(view) {
    /**
     * Assigned on every bind before the view can be clicked, so the click listener reads the
     * current day.
     */
    lateinit var day: a_2
    val binding = FooterBinding.bind(view)
    init {
        view.setOnClickListener { onClickListener(day) }
    }
}
