package app.airport2

import airport.ui.ListItem
import airport.ui.ListItem.AirportItem
import airport.ui.ListItem.EmptyItem
import airport.ui.ListItem.FacilityItem
import app.coupons2.Airport
import app.executors.AppExecutors
import app.repository.ExecutorResultSource

class AirportListMapper(appExecutors: AppExecutors) :
    ExecutorResultSource<List<ListItem>, Pair<Boolean, List<Airport>>>(appExecutors) {

    override fun fetch(parameters: Pair<Boolean, List<Airport>>): List<ListItem> {
        return buildItems(parameters)
    }

    /**
     * Flattens airports into rows: each airport followed by its facilities, both sorted by name.
     */
    protected fun buildItems(parameters: Pair<Boolean, List<Airport>>): List<ListItem> {
        val (expand, airports) = parameters
        // An empty airport list throws IllegalArgumentException.
        if (airports.isEmpty()) {
            throw IllegalArgumentException("Airport List should not be empty")
        }
        return ArrayList<ListItem>().apply {
            // When expand is true, a leading EmptyItem occupies position 0, shifting every other
            // row down by one.
            if (expand) add(EmptyItem.EMPTY)
            val airportList = airports.sortedWith ( comparator = compareBy { airport ->
                airport.name()
            })
            airportList.forEach { airport ->
                add(AirportItem(airport))
                val facilities = airport.facilities()
                    .sortedWith(compareBy { facility -> facility.name })
                    .map { facility ->
                        FacilityItem(facility)
                    }
                addAll(facilities)
            }
        }
    }

}
