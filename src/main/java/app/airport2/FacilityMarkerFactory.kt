package app.airport2

import airport.ui.FacilityDetails
import android.content.Context
import app.helpers.DrawableFactory
import app.helpers.FacilityTypes
import app.util.dpToPx
import com.google.android.gms.maps.model.LatLng
import x2.b_2
import x2.c_2
import x2.l_2

class FacilityMarkerFactory(private val context: Context) {
    fun buildMarkers(facilities: List<FacilityDetails>): Map<Int, Lazy<l_2>> {
        // Sized so the entries fit under the default 0.75 load factor without rehashing; e.g. 30
        // facilities gives 30 / 0.75 + 1 = 41, and anything below 16 is raised to 16.
        val initialCapacity = (facilities.size / 0.75f + 1f).toInt().coerceAtLeast(16)
        // LinkedHashMap keeps input order; a duplicate facility id keeps the last facility's
        // marker in the first one's position.
        return facilities.associateTo(LinkedHashMap(initialCapacity)) { facility ->
            val facilityId = facility.id
            val position = LatLng(facility.location.latitude, facility.location.longitude)
            // Marker options are only built when first requested
            facilityId to lazy(LazyThreadSafetyMode.NONE) {
                // Marker size is fixed at 36 by 44 dp, converted to pixels for the current screen
                // density.
                val markerRes = FacilityTypes.getMarkerResource(facilityId)
                val marker = l_2()
                    .S0(adjustLatLng(facilityId, position))
                    .p0(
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
    ): b_2 =
        c_2.a(
            DrawableFactory.createMarkerBitmap(
                context,
                resId,
                width,
                height
            )
        )

    // Facilities 32 and 33 get their marker shifted by a fixed offset
    private fun adjustLatLng(facilityId: Int, position: LatLng): LatLng {
        return when (facilityId) {
            // Both offsets are in degrees, so the actual shift in metres depends on latitude.
            32 -> LatLng(position.latitude + 0.001, position.longitude + 0.01)
            33 -> LatLng(position.latitude - 0.005, position.longitude - 0.01)
            else -> position
        }
    }
}
