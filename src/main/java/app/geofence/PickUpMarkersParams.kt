package app.geofence

import app.coupons2.Facility
import app.coupons2.Shuttle
import com.selnofen.tpscustomer.vo.PickUpArea

/**
 * What the live shuttle map draws for [facility]: its pick-up areas and the shuttles the GPS
 * service reports.
 */
data class PickUpMarkersParams(
    val facility: Facility,
    val shuttles: List<Shuttle>,
    val pickUpAreas: List<PickUpArea>
)
