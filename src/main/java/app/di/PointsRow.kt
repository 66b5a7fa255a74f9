package app.di

/** One parking type of the facility points table: its name, then a cell per facility. */
data class PointsRow(val parkingTypeId: Int, val cells: List<TableCell>)
