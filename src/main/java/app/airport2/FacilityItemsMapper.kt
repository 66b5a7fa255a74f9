/*
 * Builds one row per facility, keeping input order, on an executor via fetch, pairing each
 * facility with the matching handler from the optional airport content.
 */
package app.airport2

import airport.ui.FacilityListItem
import airport.ui.FacilityListItem.FacilityItem
import airport.ui.FacilityListItem.FacilityWithDetailsItem
import app.coupons2.AirportContent.Handler
import app.executors.AppExecutors
import app.repository.ExecutorResultSource

class FacilityItemsMapper(appExecutors: AppExecutors)
    : ExecutorResultSource<AirportDetailsParams, List<FacilityListItem>>(appExecutors) {

    override fun fetch(parameters: AirportDetailsParams): List<FacilityListItem> {
        return buildItems(parameters)
    }

    protected fun buildItems(parameters: AirportDetailsParams): List<FacilityListItem> {
        val (facilities, content) = parameters
        // An empty facility list throws IllegalArgumentException rather than returning no rows.
        if (facilities.isEmpty()) {
            throw IllegalArgumentException("Facilities should not be empty")
        }
        return ArrayList<FacilityListItem>(facilities.size).apply {
            facilities.forEach { facility ->
                val handler: Handler? = content?.handlers()
                    ?.find { handler -> handler.id().toInt() == facility.id }
                // Facilities with parkings get the details variant of the row; the rest get the
                // plain row.
                add(if (facility.hasParkings) {
                    FacilityWithDetailsItem(facility, handler)
                } else {
                    FacilityItem(facility, handler)
                })
            }
        }
    }

}
