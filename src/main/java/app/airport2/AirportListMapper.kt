/*
 * Turns an expand flag and an airport list into flat list rows on an executor: execute hands the
 * pair to the base load, which runs fetch, and buildItems produces an optional leading empty row,
 * then each airport row followed by its facility rows.
 */
package app.airport2

import airport.ui.ListItem
import airport.ui.ListItem.AirportHolder as AirportItem
import airport.ui.ListItem.EmptyItem
import airport.ui.ListItem.FacilityHolder as FacilityItem
import app.coupons2.Airport
import app.executors.AppExecutors
import app.repository.ExecutorResultSource
import androidx.lifecycle.MutableLiveData
import app.event.Result
import javax.inject.Inject

class AirportListMapper @Inject constructor(appExecutors: AppExecutors) :
    ExecutorResultSource<Pair<Boolean, List<Airport>>, List<ListItem>>(appExecutors) {

    /** Builds the rows off the main thread and posts them into [result]. */
    fun execute(parameters: Pair<Boolean, List<Airport>>, result: MutableLiveData<Result<List<ListItem>>>) =
        load(parameters, result)

    override fun fetch(parameters: Pair<Boolean, List<Airport>>): List<ListItem> {
        return buildItems(parameters)
    }

    protected fun buildItems(parameters: Pair<Boolean, List<Airport>>): List<ListItem> {
        val (expand, airports) = parameters
        // An empty airport list throws IllegalArgumentException instead of yielding only the empty
        // row.
        if (airports.isEmpty()) {
            throw IllegalArgumentException("Airport List should not be empty")
        }
        return ArrayList<ListItem>().apply {
            // When expand is true, EmptyItem is always the first row, ahead of every airport.
            if (expand) add(EmptyItem)
            // Airports sort by name and so do the facilities within each, giving e.g. Austin,
            // Austin's facilities A to Z, then Boston and its facilities.
            val airportList = airports.sortedWith ( comparator = compareBy { airport ->
                airport.name
            })
            airportList.forEach { airport ->
                add(AirportItem(airport))
                val facilities = airport.facilities
                    .sortedWith(compareBy { facility -> facility.name })
                    .map { facility ->
                        FacilityItem(facility)
                    }
                addAll(facilities)
            }
        }
    }

}
