/*
 * Declares the two hand-offs to other apps that facility fragments ask of their host activity:
 * dialling a number and map directions to a facility.
 */
package com.selnofen.tpscustomer.ui.facility

import app.coupons2.Facility

/** What FacilityActivity's fragments hand to other apps: the dialer and the map's directions. */
interface FacilityActions {
    fun dialNumber(number: String)

    fun openMapDirections(facility: Facility)
}
