package app.calendar

import android.view.View
import app.ui.binding.LinearRootBinding
import r5.g_2

/**
 * Binds the header layout once per holder so rebinding reuses its views.
 */
class MonthHeaderViewHolder(view: View) : g_2(view) {
    val binding = LinearRootBinding.bind(view)
}
