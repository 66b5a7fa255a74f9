/*
 * Models one upcoming reservation from the API, keeping checkin and checkout as raw strings and
 * making facility, certificate and airport details optional.
 */
package com.selnofen.tpscustomer.api.responses

data class UpcomingReservationResponseModel(
    val id: Long,
    val checkin: String,
    val checkout: String,
    val facilityID: Int,
    val customerID: Int,
    val facilityName: String?,
    val parkingCertificateID: Long?,
    val status: Status,
    val parkingCertificateHash: String?,
    val serviceCertificateIDs: List<Long>?,
    val airportCode: String?,
    val airportName: String?,
    val facilityParkingName: String?,
    val facilityImageUrl: String?,
    val facilityPinUrl: String?,
) {
    /**
     * Unlike the transaction status, this status carries a name as well as its id.
     */
    data class Status(
        val id: Int,
        val name: String,
    )
}
