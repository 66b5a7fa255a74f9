/*
 * Lets different facility types be handled alike: an id, a title, and a Location with address
 * parts and coordinates.
 */
package airport.ui

/** A facility as a map shows it and Maps finds it: its id, its name and where it stands. */
interface FacilityDetails {
    val id: Int
    val title: String
    val location: Location

    data class Location(
        val address: String,
        val city: String,
        val state: String,
        val zip: String,
        val latitude: Double,
        val longitude: Double
    )
}
