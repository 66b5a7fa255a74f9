/*
 * Calls InsidePickUpAreaTask.execute2 directly with built locations and pick-up areas and a 30 m
 * radius, and reads the Boolean from its Success result. Locations are placed by metres around one
 * fixed point, so the distances in the assertions are plain numbers.
 */
package app.geofence

import android.location.Location
import app.executors.AppExecutorsImpl
import com.selnofen.tpscustomer.result.AddVehicleResult
import com.selnofen.tpscustomer.vo.PickUpArea
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** "Am I in the pick-up area" on the live shuttle map: a pin, a curb line or an outlined area, with the radius around it. */
@RunWith(RobolectricTestRunner::class)
class InsidePickUpAreaTaskTest {
    private val task = InsidePickUpAreaTask(AppExecutorsImpl())

    /** [north] and [east] metres away from 47.0, -122.0. */
    private fun at(north: Double, east: Double = 0.0) = Location("test").apply {
        // One degree of latitude is taken as 111,320 m, so 20 m north adds about 0.00018°.
        latitude = 47.0 + north / 111_320.0
        // A degree of longitude shrinks by cos 47° ≈ 0.682, to about 75,900 m, so 300 m east adds
        // about 0.0040°.
        longitude = -122.0 + east / (111_320.0 * Math.cos(Math.toRadians(47.0)))
    }

    /**
     * Only the pins come from the arguments; the other fields are the same for every area.
     */
    private fun area(vararg pins: Location) =
        PickUpArea(pins.map { PickUpArea.Pin(it.latitude, it.longitude) }, "Main", null, "Door 2", 1, null)

    /**
     * The cast fails the test if the task returns anything other than Success.
     */
    private fun inside(location: Location, vararg areas: PickUpArea) =
        (task.execute2(InsidePickUpAreaParams(location, areas.toList(), 30f)) as AddVehicleResult.Success).value

    @Test
    fun aPinOrACurbLineCountsTheRadiusAroundIt() {
        val pin = area(at(0.0))
        // 20 m is within the 30 m radius and 50 m is not.
        assertEquals(true, inside(at(20.0), pin))
        assertEquals(false, inside(at(50.0), pin))

        // A 600 m curb: its middle is far from both ends, but 20 m off the line is still inside.
        val curb = area(at(0.0), at(0.0, 600.0))
        assertEquals(true, inside(at(20.0, 300.0), curb))
        assertEquals(false, inside(at(50.0, 300.0), curb))
    }

    @Test
    fun anOutlinedAreaReachesItsFarthestPinPlusTheRadiusAndNoAreaIsNeverInside() {
        // A 40 m square: its corners are about 28 m from the middle, so it reaches about 58 m.
        val square = area(at(-20.0, -20.0), at(-20.0, 20.0), at(20.0, 20.0), at(20.0, -20.0))
        assertEquals(true, inside(at(0.0, 50.0), square))
        assertEquals(false, inside(at(0.0, 70.0), square))

        // No area at all, and an area with no pins, both count as outside.
        assertEquals(false, inside(at(0.0)))
        assertEquals(false, inside(at(0.0), area()))
        // One matching area of several is enough.
        assertEquals(true, inside(at(0.0, 50.0), area(at(500.0)), square))
    }
}
