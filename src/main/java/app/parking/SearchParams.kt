package app.parking

/** The parking product chosen from a search's results, as the selection log records it. */
data class SearchParams(
    val airportId: Int,
    val checkIn: Long,
    val checkOut: Long,
    val facilityParkingId: Int,
    val payNow: Boolean,
    val daysAwarded: Int,
    val reservationId: Long,
    val promoCampaignCode: String?,
    val userOptsToSeePoints: Boolean,
    val startingPoint: String
)
