/*
 * Pairs the points table's label items with its per-parking-type rows of cells.
 */
package app.airport2

import app.di.ItemCatalog
import app.di.PointsRow

data class FacilityPointsTableItems(
    val points: List<ItemCatalog>,
    val tableItems: List<PointsRow>
)
