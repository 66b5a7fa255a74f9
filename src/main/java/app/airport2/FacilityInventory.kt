/*
 * Adapts a facility inventory entry to FacilityDetails: title is name, and location carries the
 * address string with empty city, state and ZIP, so readers of those three get empty strings,
 * never null.
 */
package app.airport2

import airport.ui.FacilityDetails
import airport.ui.ParkingTypeInfo

/**
 * A facility of the airport's inventory for the searched stay, with the parking types it offers
 * and their prices and points.
 */
data class FacilityInventory(
    override val id: Int,
    val name: String,
    val address: String,
    val pinImageUrl: String,
    val distanceToAirport: Double,
    val latitude: Double,
    val longitude: Double,
    val discountDescription: String?,
    val showJoinSpotClubBlock: Boolean,
    val parkingTypes: List<ParkingTypeInfo>
) : FacilityDetails {
    override val title: String get() = name
    /** The inventory gives the whole address on one line. */
    override val location: FacilityDetails.Location get() = FacilityDetails.Location(address, "", "", "", latitude, longitude)
}
