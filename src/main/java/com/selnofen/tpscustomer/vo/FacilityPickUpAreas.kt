package com.selnofen.tpscustomer.vo

/**
 * The pick-up areas of one facility, keyed by the facility's GPS id.
 */
data class FacilityPickUpAreas(
    val facilityGpsId: Int,
    val pickUpAreas: List<PickUpArea>
)
