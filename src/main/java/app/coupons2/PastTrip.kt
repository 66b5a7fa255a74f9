/*
 * Describes a completed stay; entry and exit dates stay unparsed strings.
 */
package app.coupons2

data class PastTrip(
	val stayTransactionID: String,
	val reservationID: Long?,
	val facilityID: Long,
	val facilityName: String?,
	val entryDate: String,
	val exitDate: String
)
