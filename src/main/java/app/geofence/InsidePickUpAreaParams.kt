package app.geofence

import android.location.Location
import com.selnofen.tpscustomer.vo.PickUpArea

/**
 * Parameters for checking if [location] is within [radius] of any pick-up area.
 */
data class InsidePickUpAreaParams(
    val location: Location,
    val pickUpAreas: List<PickUpArea>,
    val radius: Float
)
