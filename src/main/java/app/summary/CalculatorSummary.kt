package app.summary

/**
 * The inputs of a price quote the checkout showed, as the server's price log records them.
 */
data class CalculatorSummary(
    val airportCode: String,
    val userOptsToSeePoints: Boolean,
    val facilityServiceId: Int?,
    val facilityServiceAwarded: Boolean,
    val goingToJoinSpotClub: Boolean,
    val facilityId: Int,
    val facilityParkingId: Int,
    val checkIn: Long,
    val checkOut: Long,
    val parkingDaysAwarded: String?,
    val customerId: Int,
    val reservationId: Long,
    val payNow: Boolean,
    val promoCode: String?,
    val aaaNumber: String?,
    val aaaZip: String?,
    val startingPoint: String,
)
