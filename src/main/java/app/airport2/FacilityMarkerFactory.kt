/*
 * Turns a list of facilities into map markers keyed by facility id, and puts off drawing each icon
 * until its marker is first read. Items that are not FacilityDetails are dropped first. Each
 * position comes from the facility's location and may be shifted by id. Each icon is a bitmap of
 * 36 by 44 dp, drawn from the resource chosen for that id.
 */
package app.airport2

import airport.ui.FacilityDetails
import android.content.Context
import app.helpers.DrawableFactory
import app.helpers.FacilityTypes
import app.util.dpToPx
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class FacilityMarkerFactory @Inject constructor(@ApplicationContext private val context: Context) {
    /** The markers of the inventory's facilities that a map can place. */
    operator fun invoke(facilities: List<Any>) = buildMarkers(facilities.filterIsInstance<FacilityDetails>())

    fun buildMarkers(facilities: List<FacilityDetails>): Map<Int, Lazy<MarkerOptions>> {
        // Sizes the map to hold every entry without growing under the default 0.75 load factor,
        // with a floor of 16. For example, 30 facilities give 30 / 0.75 + 1 = 41.
        val initialCapacity = (facilities.size / 0.75f + 1f).toInt().coerceAtLeast(16)
        // associateTo keeps input order in the LinkedHashMap, and a later facility with a
        // duplicate id replaces the earlier entry.
        return facilities.associateTo(LinkedHashMap(initialCapacity)) { facility ->
            val facilityId = facility.id
            val position = LatLng(facility.location.latitude, facility.location.longitude)
            // Marker options are only built when first requested
            facilityId to lazy(LazyThreadSafetyMode.NONE) {
                // Under LazyThreadSafetyMode.NONE, a first read from several threads at once is
                // not guarded, so this can build twice or race.
                val markerRes = FacilityTypes.getMarkerResource(facilityId)
                val marker = MarkerOptions()
                    .position(adjustLatLng(facilityId, position))
                    .icon(
                        createBitmapDescriptor(
                            context,
                            markerRes,
                            36.dpToPx(context.resources),
                            44.dpToPx(context.resources)
                        )
                    )

                marker
            }
        }
    }

    private fun createBitmapDescriptor(
        context: Context,
        resId: Int,
        width: Int,
        height: Int
    ): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(
            DrawableFactory.createBitmap(
                context,
                resId,
                width,
                height
            )
        )

    // Facilities 32 and 33 get their marker shifted by a fixed offset
    private fun adjustLatLng(facilityId: Int, position: LatLng): LatLng {
        // Offsets are in degrees. Facility 32 moves 0.001 north and 0.01 east, and facility 33
        // moves 0.005 south and 0.01 west.
        return when (facilityId) {
            32 -> LatLng(position.latitude + 0.001, position.longitude + 0.01)
            33 -> LatLng(position.latitude - 0.005, position.longitude - 0.01)
            else -> position
        }
    }
}
