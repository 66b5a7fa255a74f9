/*
 * Reports whether a location is near a facility using three tests joined with `||`: within the
 * converted radius of the facility's coordinates, within it of the facility's airport coordinates,
 * or inside the optional geo-fence. Evaluation stops at the first test that passes.
 */
package app.geofence

import app.executors.AppExecutors
import app.helpers.LocationGateway
import app.repository.ExecutorResultSource
import javax.inject.Inject

/**
 * Checks whether the user's location is near a facility, its airport, or inside its geo-fence.
 */
class NearbyFacilityAirportTask @Inject constructor(
    appExecutors: AppExecutors
) : ExecutorResultSource<NearbyFacilityAirportParams, Boolean>(appExecutors) {

    override fun fetch(parameters: NearbyFacilityAirportParams): Boolean =
        isNearbyFacilityOrAirport(parameters)

    protected fun isNearbyFacilityOrAirport(
        parameters: NearbyFacilityAirportParams
    ): Boolean {
        val loc = parameters.location
        val facility = parameters.facility
        val maxMeters = LocationGateway.milesToMeters(parameters.maxDistanceInMilesToFacilityOrAirport)

        // The same meter radius applies to both the facility and the airport. A null `geoFence`
        // makes the last test false through the elvis, so without a fence only the two distance
        // checks decide.
        return LocationGateway.isWithinRadius(
            loc,
            facility.latitude.toDouble(),
            facility.longitude.toDouble(),
            maxMeters
        ) || LocationGateway.isWithinRadius(
            loc,
            facility.airportLatitude,
            facility.airportLongitude,
            maxMeters
        ) || parameters.geoFence?.let {
            LocationGateway.isInsideGeoFence(loc, it)
        } ?: false
    }
}
