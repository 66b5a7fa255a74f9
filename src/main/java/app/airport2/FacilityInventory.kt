package app.airport2

import airport.ui.ParkingTypeInfo

/**
 * A facility of the airport's inventory for the searched stay, with the parking types it offers
 * and their prices and points.
 */
data class FacilityInventory(
    val id: Int,
    val name: String,
    val address: String,
    val pinImageUrl: String,
    val distanceToAirport: Double,
    val latitude: Double,
    val longitude: Double,
    val discountDescription: String?,
    val showJoinSpotClubBlock: Boolean,
    val parkingTypes: List<ParkingTypeInfo>
)
