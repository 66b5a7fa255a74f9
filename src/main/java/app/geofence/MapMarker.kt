package app.geofence

import androidx.lifecycle.map.Marker2

/**
 * A marker on the map together with the item it shows.
 */
sealed class MapMarker(private val initialMarker: Marker2) {
    /**
     * Each subtype supplies its marker, which is also passed to the base constructor.
     */
    abstract val marker: Marker2

    data class Facility(override val marker: Marker2) : MapMarker(marker)

    data class Shuttle(
        val shuttle: app.coupons2.Shuttle,
        override val marker: Marker2
    ) : MapMarker(marker)

    /**
     * The line is optional, so a pick-up area marker can exist without one.
     */
    data class PickUpArea(
        override val marker: Marker2,
        val line: Pair<*, *>?,
        private val tag: String
    ) : MapMarker(marker)
}
