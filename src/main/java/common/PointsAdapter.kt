/*
 * Renders the left-hand labels of the points table as fixed-height text cells. The tableCell
 * factory is shared with PointsTableAdapter, so both lists line up row for row. A member header
 * row shows the member's points on a transparent background; a facility row shows its name and
 * airport code on the facility's colour.
 */
package common

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.di.ItemCatalog
import com.selnofen.tpscustomer.R

/** The side labels of the facility points table: the member's points, then one row per facility. */
class PointsAdapter : ListAdapter<ItemCatalog, PointsAdapter.CellHolder>(Diff()) {

    class CellHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Every row uses the same kind of view, whatever the item type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CellHolder(tableCell(parent.context))

    override fun onBindViewHolder(holder: CellHolder, position: Int) {
        val text = holder.text
        when (val item = getItem(position)) {
            is ItemCatalog.MemberHeader -> {
                text.text = text.resources.getString(R.string.account_points, item.memberPoints)
                text.setBackgroundColor(Color.TRANSPARENT)
            }
            is ItemCatalog.AirportPointsColumnItem -> {
                val color = ContextCompat.getColor(text.context, item.colorResId)
                text.text = text.resources.getString(R.string.facility_points_label, item.name, item.airportCode)
                text.setBackgroundColor(color)
                // Picks readable text: pure yellow has a luminance of about 0.93, so it gets black
                // text, while a dark navy falls under 0.5 and gets white.
                text.setTextColor(if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE)
            }
        }
    }

    private class Diff : DiffUtil.ItemCallback<ItemCatalog>() {
        /**
         * Identity is full equality, so any changed item is treated as removed and re-inserted
         * rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: ItemCatalog, newItem: ItemCatalog) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ItemCatalog, newItem: ItemCatalog) = oldItem == newItem
    }
}

/** A cell of the table, one fixed height so the labels and the columns line up row by row. */
internal fun tableCell(context: Context) = TextView(context).apply {
    // Density-scaled: at density 2.0 the height is 96 px, the minimum width 144 px and the side
    // padding 24 px.
    val height = (48 * resources.displayMetrics.density).toInt()
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
    minWidth = (72 * resources.displayMetrics.density).toInt()
    gravity = Gravity.CENTER_VERTICAL
    setPadding(height / 4, 0, height / 4, 0)
}
