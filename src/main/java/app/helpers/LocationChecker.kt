/*
 * Groups the permission, geofence and radius checks behind one contract, so callers can be handed
 * any implementation.
 */
package app.helpers

import android.content.Context
import android.location.Location
import app.coupons2.GeoFence

/**
 * The location checks the app makes: permission, inside a geofence, within a radius (meters).
 */
interface LocationChecker {
    fun hasLocationPermission(context: Context): Boolean

    fun isInsideGeoFence(location: Location, geoFence: GeoFence): Boolean

    fun isWithinRadius(location: Location, lat: Double, lng: Double, radius: Float): Boolean
}
