/*
 * Declares the device store for reservations. Full details are saved, deleted and watched by id,
 * or by id with an email. A customer's reservation list is read by status ids and replaced as a
 * whole.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import app.coupons2.Reservation
import app.coupons2.ReservationDetails

/** Where the reservations the server sent are kept on the device. */
interface ReservationDataSource {
    fun save(reservationDetails: ReservationDetails)

    fun deleteReservation(id: Long)

    fun getReservation(id: Long): LiveData<ReservationDetails>

    fun getReservationByEmail(id: Long, email: String): LiveData<ReservationDetails>

    fun getReservationsByStatus(customerId: Int, reservationStatusIds: List<Int>): LiveData<List<Reservation>>

    fun replaceReservations(customerId: Int, reservations: List<Reservation>)
}
