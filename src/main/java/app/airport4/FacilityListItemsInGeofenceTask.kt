/*
 * Runs on an executor through ExecutorResultSource and turns a location, geofences and facilities
 * into a titled list of the facilities whose geofence contains the location. fetch delegates to
 * buildFacilityItems, which rejects empty inputs, keeps the facilities inside their geofence and
 * then splits off the one tied to the active transaction. Empty input or no nearby facility is
 * reported by throwing rather than by an empty list.
 */
package app.airport4

import android.content.Context
import app.airport.ui.ListItem2
import app.airport.ui.ListItem2.Facility as FacilityItem
import app.airport.ui.ListItem2.Title as TitleItem
import app.executors.AppExecutors
import app.helpers.LocationGateway
import app.repository.ExecutorResultSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import app.coupons2.Facility

class FacilityListItemsInGeofenceTask @Inject constructor(
    appExecutors: AppExecutors,
    @ApplicationContext private val context: Context
) : ExecutorResultSource<FacilityListItemsInGeofenceParams, List<ListItem2>>(appExecutors) {
    override fun fetch(parameters: FacilityListItemsInGeofenceParams) = buildFacilityItems(parameters)

    @Throws(Exception::class)
    protected fun buildFacilityItems(parameters: FacilityListItemsInGeofenceParams): List<ListItem2> {
        val (location, geofences, facilities, activeTransaction) = parameters
        // Throws IllegalArgumentException if either list is empty.
        require(geofences.isNotEmpty() && facilities.isNotEmpty()) { "geofences and facilities cannot be empty" }
        // If two geofences share a gpsId, associateBy keeps the last one.
        val geofenceMap = geofences.associateBy { it.gpsId }
        // A facility whose gpsId has no geofence is dropped, as is one whose geofence does not
        // contain the location.
        val nearby = facilities.filter { facility -> geofenceMap[facility.gpsId]?.let { LocationGateway.instance.isInsideGeoFence(location, it) } == true }
        if (nearby.isEmpty()) {
            throw Exception("No nearby facilities")
        }
        val (activeFacility, inactiveFacilities) = nearby.partition { activeTransaction?.facilityID == it.id }
        val items = mutableListOf<ListItem2>()
        if (activeFacility.isEmpty()) {
            items += TitleItem(context.getString(R.string.title_nearby_airports))
            // No active facility: one title, then every nearby facility in ascending sortOrder.
            items += nearby.sortedWith(FacilityItemsComparatorPrimary()).map { FacilityItem(it) }
        } else {
            items += TitleItem(context.getString(R.string.title_facility_active))
            // Only the first matching facility is shown as active.
            items += FacilityItem(activeFacility.first())
            // This title is added even when no other nearby facility remains.
            items += TitleItem(context.getString(R.string.title_facility_near_you))
            items += inactiveFacilities.sortedWith(FacilityItemsComparatorSecondary()).map { FacilityItem(it) }
        }
        return items
    }

    /**
     * Ascending by sortOrder; compareValues ranks null below any value.
     */
    private class FacilityItemsComparatorPrimary : Comparator<Facility> {
        override fun compare(p0: Facility, p1: Facility) = compareValues(p0.sortOrder, p1.sortOrder)
    }

    /**
     * Same ordering as the primary comparator, used for the non-active facilities.
     */
    private class FacilityItemsComparatorSecondary : Comparator<Facility> {
        override fun compare(p0: Facility, p1: Facility) = compareValues(p0.sortOrder, p1.sortOrder)
    }
}
