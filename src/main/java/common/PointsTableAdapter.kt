/*
 * Renders each parking type as a vertical column of cells built with tableCell, so each cell
 * matches the height of the label rows beside it.
 */
package common

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.di.PointsRow
import app.di.TableCell
import com.selnofen.tpscustomer.R

/** The facility points table's columns: a parking type's name over its daily points at each facility. */
class PointsTableAdapter : ListAdapter<PointsRow, PointsTableAdapter.ColumnHolder>(Diff()) {

    class ColumnHolder(val column: LinearLayout) : RecyclerView.ViewHolder(column)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ColumnHolder(
        LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun onBindViewHolder(holder: ColumnHolder, position: Int) {
        val column = holder.column
        // Holders are recycled, so the previous column's cells are cleared before this one's are
        // added.
        column.removeAllViews()
        getItem(position).cells.forEach { cell ->
            column.addView(tableCell(column.context).apply {
                // Header cells show the type's name, points cells the number, and empty cells the
                // facility_points_none text.
                text = when (cell) {
                    is TableCell.HeaderCell -> cell.name
                    is TableCell.PointsCell -> cell.points.toString()
                    is TableCell.EmptyCell -> resources.getString(R.string.facility_points_none)
                }
            })
        }
    }

    private class Diff : DiffUtil.ItemCallback<PointsRow>() {
        /**
         * Columns are matched by parking type, so a column whose points change is rebound in
         * place.
         */
        override fun areItemsTheSame(oldItem: PointsRow, newItem: PointsRow) = oldItem.parkingTypeId == newItem.parkingTypeId
        override fun areContentsTheSame(oldItem: PointsRow, newItem: PointsRow) = oldItem == newItem
    }
}
