/*
 * Rules out the AAA discount for any facility id of zero or below.
 */
package app.helpers

/**
 * Where the AAA discount can be asked for: at a known facility of the booking.
 */
object AaaAvailability {
    fun isExcluded(facilityId: Int): Boolean = facilityId <= 0
}
