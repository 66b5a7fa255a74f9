/*
 * Cells are told apart with a when; EmptyCell and PointsCell carry the facility's airport code.
 */
package app.di

/** A cell of the facility points table: a parking type's name, or its daily points at a facility. */
sealed class TableCell {
    data class HeaderCell(val name: String) : TableCell()

    data class EmptyCell(val airportCode: String) : TableCell()

    data class PointsCell(val points: Int, val airportCode: String) : TableCell()
}
