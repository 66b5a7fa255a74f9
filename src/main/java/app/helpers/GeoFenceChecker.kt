/*
 * Implements LocationChecker using Android permission checks and map geometry. It answers whether
 * location access is granted, whether a point lies inside a polygon fence, and whether a point
 * lies within a radius of a coordinate.
 */
package app.helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import app.coupons2.GeoFence
import com.google.android.gms.maps.model.LatLng
import androidx.core.content.ContextCompat as PermissionCompat
import com.google.maps.android.PolyUtil as SphericalGeometry

object GeoFenceChecker : LocationChecker {

    override fun hasLocationPermission(context: Context): Boolean {
        val finePermission = PermissionCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val coarsePermission = PermissionCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // A grant of either fine or coarse access is enough.
        val results: Boolean = ((finePermission == PackageManager.PERMISSION_GRANTED)
                || (coarsePermission == PackageManager.PERMISSION_GRANTED))

        return results
    }

    override fun isInsideGeoFence(location: Location, geoFence: GeoFence): Boolean {
        val target = LatLng(location.latitude, location.longitude)
        // Passing true treats the fence edges as geodesic segments between the vertices in
        // geoFence.coords.
        return SphericalGeometry.containsLocation(target, geoFence.coords, true)
    }

    override fun isWithinRadius(location: Location, lat: Double, lng: Double, radius: Float): Boolean {
        val targetLocation = Location("").apply {
            latitude = lat
            longitude = lng
        }
        // distanceTo returns meters, and a point exactly on the radius counts as outside.
        return location.distanceTo(targetLocation) < radius
    }

}
