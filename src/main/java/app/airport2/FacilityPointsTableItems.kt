package app.airport2

/**
 * Row labels start with the member header and then the airport items; columns hold one PointsRow
 * per parking type.
 */
data class FacilityPointsTableItems(
    val rowLabels: List<Any>,
    val columns: List<Any>
)
