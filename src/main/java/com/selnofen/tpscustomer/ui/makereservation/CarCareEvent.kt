/*
 * Events the car-care view model sends its fragment: a selection update, a cart count, or a
 * request to continue.
 */
package com.selnofen.tpscustomer.ui.makereservation

/** What the car-care screen tells its host. */
sealed interface CarCareEvent {
    /** The chosen service and the totals with it; [forceRefresh] when there was nothing to choose. */
    data class SelectionUpdate(val selection: ReservationSelection, val forceRefresh: Boolean) : CarCareEvent

    data class CartCount(val count: Int) : CarCareEvent

    data object Continue : CarCareEvent
}
