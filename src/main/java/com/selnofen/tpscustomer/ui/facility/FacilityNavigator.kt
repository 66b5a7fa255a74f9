/*
 * Declares the moves that facility fragments ask of their host activity: airport and facility
 * details, the facility map, making a reservation, and finishing with a result id.
 */
package com.selnofen.tpscustomer.ui.facility

import app.coupons2.Airport
import app.coupons2.Facility
import com.google.android.gms.maps.model.LatLng

/** The screens FacilityActivity's fragments move on to. */
interface FacilityNavigator {
    fun showAirportDetails(airport: Airport)

    fun showFacilityDetails(facility: Facility)

    fun showFacilityMap(facility: Facility, latLng: LatLng)

    fun openMakeReservation(facilityId: Int, reservationFlag: Boolean)

    fun finishWithResult(id: Int)
}
