/*
 * Runs on an executor through ExecutorResultSource and builds a titled list of facilities
 * belonging to airports near a location. fetch delegates to buildNearbyItems, which converts the
 * radius to meters, keeps airports that are in range themselves or have a facility in range, and
 * flattens them to their facilities. The facility of the active transaction, if any, is shown
 * first under its own title, followed by the rest; otherwise all are listed under one title. When
 * no airport qualifies it throws instead of returning an empty list.
 */
package app.airport4

import android.content.Context
import app.airport.ui.ListItem2
import app.airport.ui.ListItem2.Facility as FacilityItem
import app.airport.ui.ListItem2.Title as TitleItem
import app.coupons2.Facility
import app.executors.AppExecutors
import app.helpers.LocationGateway
import app.repository.ExecutorResultSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class NearbyFacilityListItemsTask @Inject constructor(
    appExecutors: AppExecutors,
    @ApplicationContext private val context: Context
) : ExecutorResultSource<NearbyFacilityListItemsParams, List<ListItem2>>(appExecutors) {
    override fun fetch(parameters: NearbyFacilityListItemsParams) = buildNearbyItems(parameters)

    @Throws(Exception::class)
    protected fun buildNearbyItems(parameters: NearbyFacilityListItemsParams): List<ListItem2> {
        val (location, airports, radiusInMiles, activeTransaction) = parameters
        // The radius is converted once because the distance checks below take meters.
        val radiusInMeters = LocationGateway.instance.milesToMeters(radiusInMiles)
        // An airport counts as nearby if it or any of its facilities lies within the radius
        val nearby = airports.filter { airport ->
            LocationGateway.instance.isWithinRadius(location, airport.latitude, airport.longitude, radiusInMeters) ||
                airport.facilities.any {
                    LocationGateway.instance.isWithinRadius(location, it.latitude, it.longitude, radiusInMeters)
                }
        }.flatMap { it.facilities }
        if (nearby.isEmpty()) {
            // Also thrown when matching airports have no facilities, since the flattened list is
            // then empty.
            throw Exception("No airports or facilities within $radiusInMiles miles of location")
        }
        // Splits off the facility tied to the active transaction.
        val (activeFacility, inactiveFacilities) = nearby.partition { activeTransaction?.facilityID == it.id }
        val items = mutableListOf<ListItem2>()
        if (activeFacility.isEmpty()) {
            items += TitleItem(context.getString(R.string.title_nearby_airports))
            // No active facility: one title, then all facilities in ascending sortOrder.
            items += nearby.sortedWith(NearbyItemsComparatorPrimary()).map { FacilityItem(it) }
        } else {
            items += TitleItem(context.getString(R.string.title_facility_active))
            // Only the first matching facility is shown as active.
            items += FacilityItem(activeFacility.first())
            items += TitleItem(context.getString(R.string.title_facility_near_you))
            items += inactiveFacilities.sortedWith(NearbyItemsComparatorSecondary()).map { FacilityItem(it) }
        }
        return items
    }

    /**
     * Ascending by sortOrder; compareValues ranks null below any value.
     */
    private class NearbyItemsComparatorPrimary : Comparator<Facility> {
        override fun compare(p0: Facility, p1: Facility) = compareValues(p0.sortOrder, p1.sortOrder)
    }

    /**
     * Same ordering as the primary comparator, applied to the non-active facilities.
     */
    private class NearbyItemsComparatorSecondary : Comparator<Facility> {
        override fun compare(p0: Facility, p1: Facility) = compareValues(p0.sortOrder, p1.sortOrder)
    }
}
