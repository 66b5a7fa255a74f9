/*
 * Converts miles to meters and builds a latitude/longitude box around a point from a radius in
 * meters.
 */
package com.selnofen.tpscustomer.utils

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.cos

/** Distances and areas on the map. */
object GeoUtils {
    private const val METERS_PER_MILE = 1609.344
    private const val METERS_PER_DEGREE_LATITUDE = 111_320.0

    fun milesToMeters(miles: Float): Double = miles * METERS_PER_MILE

    /** The box reaching [radiusInMeters] north, south, east and west of [center]. */
    fun boundsAround(center: LatLng, radiusInMeters: Double): LatLngBounds {
        val latDelta = radiusInMeters / METERS_PER_DEGREE_LATITUDE
        // A degree of longitude shrinks with cos(latitude). At 60° the cosine is 0.5, so 1000 m
        // spans about 0.009° of latitude and 0.018° of longitude.
        val lngDelta = radiusInMeters / (METERS_PER_DEGREE_LATITUDE * cos(Math.toRadians(center.latitude)))
        return LatLngBounds(
            LatLng(center.latitude - latDelta, center.longitude - lngDelta),
            LatLng(center.latitude + latDelta, center.longitude + lngDelta)
        )
    }
}
