/*
 * Wraps an airport and its index as a countable list item whose natural order is alphabetical by
 * its display text.
 */
package app.airport2

import app.airport.ui.CountItem
import app.coupons2.Airport

data class AirportListItem(
    override val index: Int,
    val airport: Airport
) : CountItem, Comparable<AirportListItem> {

    fun compareText(other: AirportListItem): Int {
        return this.toString().compareTo(other.toString())
    }

    override fun compareTo(other: AirportListItem): Int {
        return compareText(other)
    }

    /**
     * Sorting depends on this text, name first then code, so "Austin - ZZZ" sorts before "Boston -
     * AAA"; changing the format changes the order.
     */
    override fun toString(): String {
        return "${airport.name} - ${airport.code}"
    }

}
