/*
 * Holds one reservation, built from an upcoming-reservation API response by Factory.fromResponse,
 * which copies most fields straight across.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.UpcomingReservationResponseModel

data class Reservation(
	val id: Long,
	val checkin: String,
	val checkout: String,
	val facilityID: Int,
	val facilityName: String,
	val parkingCertificateID: Long?,
	val customerID: Int,
	val statusId: Int,
	val statusName: String?,
	val parkingCertificateHash: String?,
	val serviceCertificateId: Long?,
	val airportCode: String?,
	val airportName: String?,
	val facilityParkingName: String?,
	val facilityImageUrl: String?,
	val facilityPinUrl: String?,
) {
	companion object Factory {
		/**
		 * A missing facility name becomes an empty string, and the nested status object is
		 * flattened into statusId and statusName. serviceCertificateId is always set to null on
		 * this path.
		 */
		fun fromResponse(response: UpcomingReservationResponseModel) =
			Reservation(
				id = response.id,
				checkin = response.checkin,
				checkout = response.checkout,
				facilityID = response.facilityID,
				facilityName = response.facilityName ?: "",
				parkingCertificateID = response.parkingCertificateID,
				customerID = response.customerID,
				statusId = response.status.id,
				statusName = response.status.name,
				parkingCertificateHash = response.parkingCertificateHash,
				serviceCertificateId = null,
				airportCode = response.airportCode,
				airportName = response.airportName,
				facilityParkingName = response.facilityParkingName,
				facilityImageUrl = response.facilityImageUrl,
				facilityPinUrl = response.facilityPinUrl,
			)
	}
}
