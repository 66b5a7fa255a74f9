/*
 * Filters airports to those within a mile-based radius of a location, on a source built with the
 * injected executors. It fails rather than return an empty list.
 */
package app.geofence

import app.coupons2.Airport
import app.executors.AppExecutors
import app.helpers.LocationGateway
import app.repository.ExecutorResultSource
import javax.inject.Inject

/**
 * Finds airports within a given radius of the user's location.
 */
class NearbyAirportsTask @Inject constructor(
    appExecutors: AppExecutors
) : ExecutorResultSource<NearbyAirportsParams, List<Airport>>(appExecutors) {

    override fun fetch(parameters: NearbyAirportsParams): List<Airport> =
        findNearbyAirports(parameters)

    protected fun findNearbyAirports(parameters: NearbyAirportsParams): List<Airport> {
        val location = parameters.location
        // Miles are converted to meters once before filtering, and that meter value is the radius
        // used for every airport.
        val radiusMeters = LocationGateway.milesToMeters(parameters.miles)
        val nearby = parameters.airports.filter { airport ->
            LocationGateway.isWithinRadius(
                location, airport.latitude, airport.longitude, radiusMeters
            )
        }
        // No match throws a plain `Exception`, so callers get a failure instead of an empty
        // result. An empty airport list always ends here.
        if (nearby.isEmpty()) throw Exception("No airports nearby")
        return nearby
    }
}
