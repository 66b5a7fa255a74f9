/*
 * Decides, on a source built with the injected executors, whether a location counts as inside any
 * pick-up area. The shape test for each area is chosen by its pin count. `fetch` forwards the
 * params to `isInsidePickUpArea`, which returns true as soon as one area matches and false for an
 * empty area list.
 */
package app.geofence

import android.location.Location
import app.executors.AppExecutors
import com.google.maps.android.PolyUtil as SphericalGeometry
import app.helpers.LocationGateway
import app.repository.ExecutorResultSource
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import javax.inject.Inject

/**
 * Determines whether the user is within a pick-up area based on location and radius.
 * Handles single-point, two-point (line), and multi-point areas.
 */
class InsidePickUpAreaTask @Inject constructor(
    appExecutors: AppExecutors
) : ExecutorResultSource<InsidePickUpAreaParams, Boolean>(appExecutors) {

    override fun fetch(parameters: InsidePickUpAreaParams): Boolean =
        isInsidePickUpArea(parameters)

    protected fun isInsidePickUpArea(parameters: InsidePickUpAreaParams): Boolean {
        val userLocation = parameters.location
        val radius = parameters.radius

        return parameters.pickUpAreas.any { area ->
            val pins = area.pins
            // Zero pins never match. One pin is a circle of `radius` around it. Two pins form a
            // segment from the first to the last pin, matched when the meter distance from the
            // user to that line is at most `radius`.
            when (pins.size) {
                0 -> false
                1 -> LocationGateway.isWithinRadius(
                    userLocation, pins[0].latitude, pins[0].longitude, radius
                )
                2 -> {
                    val start = pins[0]
                    val end = pins.last()
                    val loc = LatLng(userLocation.latitude, userLocation.longitude)
                    SphericalGeometry.distanceToLine(
                        loc,
                        LatLng(start.latitude, start.longitude),
                        LatLng(end.latitude, end.longitude)
                    ) <= radius
                }
                else -> {
                    // With three or more pins, the center of all pins' bounds and the farthest
                    // pin's distance from it form an enclosing circle. For example, pins 300 m and
                    // 500 m from the center with `radius` 50 give a test radius of 550 m around
                    // the center.
                    val builder = LatLngBounds.Builder()
                    pins.forEach { builder.include(LatLng(it.latitude, it.longitude)) }
                    val bounds = builder.build()
                    val center = bounds.center
                    val maxDistance = pins.maxOf { pin ->
                        FloatArray(1).also { result ->
                            Location.distanceBetween(
                                center.latitude, center.longitude,
                                pin.latitude, pin.longitude, result
                            )
                        }[0]
                    }
                    // `maxDistance` is in meters from `Location.distanceBetween`. The enlarged
                    // circle is tested first, and the circles of `radius` around each pin are
                    // checked only if it fails.
                    LocationGateway.isWithinRadius(
                        userLocation,
                        center.latitude, center.longitude,
                        maxDistance + radius
                    ) || pins.any { pin ->
                        LocationGateway.isWithinRadius(
                            userLocation, pin.latitude, pin.longitude, radius
                        )
                    }
                }
            }
        }
    }
}
