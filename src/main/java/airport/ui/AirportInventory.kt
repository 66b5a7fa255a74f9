/*
 * Inventory of one airport: airportID defaults to -1, the lists default to empty.
 */
package airport.ui

data class AirportInventory(
  val airportID: Int = -1,
  val discounts: List<Any> = emptyList(),
  val facilities: List<Any> = emptyList(),
  val upsellInfos: List<Any> = emptyList()
)
