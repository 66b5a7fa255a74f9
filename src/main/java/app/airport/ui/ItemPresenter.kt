package app.airport.ui

import app.coupons2.Facility

/**
 * Receives the taps of a facility list's rows: the row's binding reports [onFacilitySelected],
 * which goes on to [onFacilityClicked] unless the screen takes it itself.
 */
interface ItemPresenter {
    fun onFacilitySelected(facility: Facility) = onFacilityClicked(facility)

    fun onFacilityClicked(facility: Facility) {}

    /** Loads again what has not arrived yet. */
    fun refreshIfEmpty() {}
}
