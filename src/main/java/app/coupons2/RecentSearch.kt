package app.coupons2

import s4.JsonSerializer

data class RecentSearch(
	val airportId: Long,
	val airportName: String?,
	val airportCode: String?,
	val facilityId: Long?,
	val facilityName: String?,
	val facilityParkingId: Long?,
	val facilityParkingName: String?,
	val checkInDate: String?,
	val checkOutDate: String?,
	val isPrepaid: Boolean?,
) {
	/**
	 * Serializes this search with the project JSON serializer.
	 */
	fun toJson() = JsonSerializer().r(this)
}
