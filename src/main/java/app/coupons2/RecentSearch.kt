/*
 * Records one airport parking search, with most fields nullable, and serializes itself to a JSON
 * string using a new Gson instance on each toJson call.
 */
package app.coupons2

import com.google.gson.Gson as JsonSerializer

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
	fun toJson() = JsonSerializer().toJson(this)
}
