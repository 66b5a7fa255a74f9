/*
 * Default methods chain the taps: onItemClicked drops a null facility, onFacilitySelected forwards
 * to onFacilityClicked, and that does nothing, so implementers override only the step they need;
 * refreshIfEmpty is a no-op by default.
 */
package app.airport.ui

import app.coupons2.Facility

/**
 * Receives the taps of a facility list's rows: the row's binding reports [onFacilitySelected],
 * which goes on to [onFacilityClicked] unless the screen takes it itself.
 */
interface ItemPresenter {
    fun onFacilitySelected(facility: Facility) = onFacilityClicked(facility)

    fun onFacilityClicked(facility: Facility) {}

    /** A facility card's tap (ProfileCardBinding); a card with no facility yet reports none. */
    fun onItemClicked(facility: Facility?) {
        if (facility != null) onFacilitySelected(facility)
    }

    /** Loads again what has not arrived yet. */
    fun refreshIfEmpty() {}
}
