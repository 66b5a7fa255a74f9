/*
 * Outcome of an overlap check: Success, or Error holding the reported overlap.
 */
package app.reservation

import app.coupons2.ReservationOverlap

sealed interface ReservationOverlapResult {
    data object Success : ReservationOverlapResult
    data class Error(val reservationOverlap: ReservationOverlap) : ReservationOverlapResult
}
