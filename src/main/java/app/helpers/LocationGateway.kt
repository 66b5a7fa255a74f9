/*
 * Forwards each LocationChecker call to a private delegate, which is set to GeoFenceChecker, and
 * adds conversions from feet and miles to meters.
 */
package app.helpers

import android.content.Context
import android.location.Location
import app.coupons2.GeoFence

object LocationGateway : LocationChecker {
    private var delegate: LocationChecker = GeoFenceChecker

    val instance: LocationGateway get() = this

    override fun hasLocationPermission(context: Context): Boolean {
        return delegate.hasLocationPermission(context)
    }

    override fun isInsideGeoFence(location: Location, geoFence: GeoFence): Boolean {
        return delegate.isInsideGeoFence(location, geoFence)
    }

    override fun isWithinRadius(location: Location, lat: Double, lng: Double, radius: Float): Boolean {
        return delegate.isWithinRadius(location, lat, lng, radius)
    }

    fun feetToMeters(feet: Float): Float {
        // For example, 100 feet gives 30.48 meters.
        return feet * 0.304800f
    }

    fun milesToMeters(miles: Float): Float {
        // For example, 2 miles gives 3218.68 meters.
        return miles * 1609.34f
    }
}
