/*
 * Row data for a reservation's dates, where the extend flag becomes a visible or gone view state.
 */
package app.airport.ui

import android.view.View

data class DateListItem(val checkIn: String, val checkOut: String, val reservationId: Long, private val isExtendVisible: Boolean,
                        val extendReservation: Boolean) {
    val visibility = if (isExtendVisible) View.VISIBLE else View.GONE

    companion object {

    }
}
