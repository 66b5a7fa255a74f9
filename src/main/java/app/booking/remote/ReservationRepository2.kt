/*
 * Implements ReservationDataSource on top of CustomerDao. Each read returns the DAO's LiveData
 * observer unchanged, and single-row saves go straight to the DAO. The two writes that touch
 * several rows run inside a TpsDb transaction.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import app.coupons2.Reservation
import app.coupons2.ReservationDetails
import com.selnofen.tpscustomer.db.CustomerDao
import com.selnofen.tpscustomer.db.TpsDb

class ReservationRepository2(
		private val dao: CustomerDao,
		private val db: TpsDb) : ReservationDataSource {

	override fun save(reservationDetails: ReservationDetails) {
		dao.insert(reservationDetails)
	}

	override fun deleteReservation(id: Long) {
		// Both DAO deletions for the id commit together or not at all, so a failure between them
		// cannot leave one removed without the other.
		db.runInTransaction {
			dao.deleteById(id)
			dao.delete(id)
		}
	}

	override fun getReservation(id: Long): LiveData<ReservationDetails> =
			dao.observeById(id)

	override fun getReservationByEmail(
			id: Long,
			email: String
	): LiveData<ReservationDetails> = dao.observeByIdAndLabel(id, email)

	override fun getReservationsByStatus(
			customerId: Int,
			reservationStatusIds: List<Int>
	): LiveData<List<Reservation>> =
			dao.observeByIdsIn(customerId, reservationStatusIds)

	override fun replaceReservations(customerId: Int, reservations: List<Reservation>) {
		// Deleting and inserting in one transaction replaces the customer's reservations as a
		// unit. An empty list leaves the customer with none.
		db.runInTransaction {
			dao.deleteByCustomerId(customerId)
			dao.insertAll(reservations)
		}
	}
}
