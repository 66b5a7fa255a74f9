/*
 * Holds the title, message and price differences between a source facility parking and a
 * destination facility parking.
 */
package app.coupons2

data class UpsellMessage(
    val destinationFacilityParkingId: Int,
    val sourceFacilityParkingId: Int,
    val title: String,
    val message: String,
    val priceDifference: Double,
    val pricePerDayDifference: Double,
    val destinationFacilityServiceId: Int?
)
