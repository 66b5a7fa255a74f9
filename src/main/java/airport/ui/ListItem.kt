/*
 * Row kinds for the airport list: airport, facility, or a placeholder with no data.
 */
package airport.ui

import app.coupons2.Airport
import app.coupons2.Facility

sealed class ListItem {
  data class AirportHolder(val airport: Airport) : ListItem()
  data class FacilityHolder(val facility: Facility) : ListItem()
  object EmptyItem : ListItem()
}
