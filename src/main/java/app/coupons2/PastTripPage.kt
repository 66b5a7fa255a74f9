/*
 * Pairs a possibly null list of past trips with a total count.
 */
package app.coupons2

data class PastTripPage(
	val page: List<PastTrip>?,
	val totalCount: Int
)
