/*
 * Wraps a month header view together with its root layout binding.
 */
package app.calendar

import android.view.View
import app.ui.binding.LinearRootBinding
import com.kizitonwose.calendar.view.ViewContainer

class MonthHeaderViewHolder(view: View) : ViewContainer(view) {
    val binding = LinearRootBinding.bind(view)
}
