/*
 * Checks NearbyFacilityAirportTask, which takes a location, a facility, a distance in miles and an
 * optional fence, and decides whether the user counts as near. Each call runs the task through
 * execute2, which returns its result directly, and unwraps a Success value. The assertions cover
 * the lot radius, the airport radius and the fence polygon in turn.
 */
package app.geofence

import android.location.Location
import app.coupons2.Facility
import app.coupons2.GeoFence
import app.executors.AppExecutorsImpl
import com.google.android.gms.maps.model.LatLng
import com.selnofen.tpscustomer.result.AddVehicleResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Whether the live shuttle map takes the user as near the facility: by its lot, by its airport, or inside its fence. */
@RunWith(RobolectricTestRunner::class)
class NearbyFacilityAirportTaskTest {
    private val task = NearbyFacilityAirportTask(AppExecutorsImpl())

    // A lot at 47.0, -122.0 whose airport lies 0.3 degrees (about 33 km, 20.7 miles) north.
    private val facility = Facility(1, "SEA Park & Fly", "Park & Fly", "1 Main St", "SeaTac", "98188", "555",
        "lot@example.com", "Washington", "WA", "SEA", 1, "Seattle", 1, "Seattle", 47.0, -122.0, 101, true, 1, true,
        47.3, -122.0, true, null, "", true, "", "", null, null, null, null, null)

    private fun at(lat: Double, lng: Double) = Location("test").apply { latitude = lat; longitude = lng }

    /**
     * Any result other than Success makes this cast throw, so a failing task fails the test
     * instead of reading as false.
     */
    private fun near(location: Location, miles: Float, fence: GeoFence? = null) =
        (task.execute2(NearbyFacilityAirportParams(location, facility, miles, fence)) as AddVehicleResult.Success).value

    @Test
    fun nearTheLotOrItsAirportWithinTheMilesAndOtherwiseOnlyInsideTheFence() {
        // 0.1 degrees (about 6.9 miles) south of the lot, 27.6 miles from the airport.
        assertEquals(true, near(at(46.9, -122.0), 10f))
        assertEquals(false, near(at(46.9, -122.0), 5f))
        // 0.1 degrees north of the airport: 27.6 miles from the lot, 6.9 from the airport.
        assertEquals(true, near(at(47.4, -122.0), 10f))

        // This point is 0.5 degrees, about 34.5 miles, south of the lot and 0.8 degrees, about 55
        // miles, from the airport, so a 20-mile radius reaches neither.
        val far = at(46.5, -122.0)
        // The fence is a rectangle from 46.4 to 46.6 latitude and from -122.1 to -121.9 longitude.
        // It contains far but not 46.0, -122.0.
        val fence = GeoFence(101, "#2E7D32", listOf(LatLng(46.4, -122.1), LatLng(46.4, -121.9), LatLng(46.6, -121.9), LatLng(46.6, -122.1)))
        assertEquals(false, near(far, 20f))
        assertEquals(true, near(far, 20f, fence))
        assertEquals(false, near(at(46.0, -122.0), 20f, fence))
    }
}
