/*
 * Turns the service's pick-up area models into value objects for one facility.
 */
package com.selnofen.tpscustomer.vo

import com.selnofen.tpscustomer.api.responses.PickUpAreaResponseModel

/**
 * The pick-up areas of one facility, keyed by the facility's GPS id.
 */
data class FacilityPickUpAreas(
    val facilityGpsId: Int,
    val pickUpAreas: List<PickUpArea>
) {
    companion object {
        /**
         * Keeps the service's order, making one PickUpArea per response area with its pins copied
         * as latitude-longitude pairs; an empty list yields no areas.
         */
        fun create(facilityGpsId: Int, areas: List<PickUpAreaResponseModel>) = FacilityPickUpAreas(
            facilityGpsId,
            areas.map { area ->
                PickUpArea(
                    area.pins.map { PickUpArea.Pin(it.latitude, it.longitude) },
                    area.terminal, area.gate, area.exitDoor, area.level, area.customerMessage
                )
            }
        )
    }
}
