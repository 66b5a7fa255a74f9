package app.calendar

import android.graphics.Color
import android.view.View
import android.widget.TextView
import N.d0_2
import app.calendar2.b_2
import app.calendar2.d_2
import r5.e_2

class DayHeaderBinder : e_2<MonthHeaderViewHolder, b_2> {
    private val daysOfWeek = d_2.c()

    override fun b(view: View) = MonthHeaderViewHolder(view)

    override fun a(container: MonthHeaderViewHolder, data: b_2) {
        // The tag marks a header already filled, so weekday labels are written once per view, not
        // on every month rebind.
        if (container.binding.root.tag == null) {
            container.binding.root.tag = true
            d0_2.a(container.binding.root)
                .map { it as TextView }
                .forEachIndexed { index, textView ->
                    textView.text = daysOfWeek[index].name()
                    textView.setTextColor(Color.BLACK)
                }
        }
    }
}
