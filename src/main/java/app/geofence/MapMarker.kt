/*
 * Pairs a map `MarkerOptions` with what it shows, so a `when` over the sealed subclasses can reach
 * the extra data each carries. Every subclass passes the same options both as its own `marker` and
 * as the base's `initialMarker`.
 */
package app.geofence

import com.google.android.gms.maps.model.MarkerOptions as Marker2
import com.google.android.gms.maps.model.PolylineOptions

/**
 * A marker on the map together with the item it shows.
 */
sealed class MapMarker(private val initialMarker: Marker2) {
    abstract val marker: Marker2

    data class FacilityMarker(override val marker: Marker2) : MapMarker(marker)

    data class ShuttleMarker(
        val shuttle: app.coupons2.Shuttle,
        override val marker: Marker2
    ) : MapMarker(marker)

    data class PickUpAreaMarker(
        override val marker: Marker2,
        val polyLine: Pair<PolylineOptions, PolylineOptions>?,
        val areaTitle: String
    ) : MapMarker(marker)
}
