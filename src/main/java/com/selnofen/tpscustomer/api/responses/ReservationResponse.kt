/*
 * Describes one reservation: its check-in and check-out as plain strings, the facility and parking
 * option, the customer and card details, a Status id-name pair and a list of Service entries.
 */
package com.selnofen.tpscustomer.api.responses

data class ReservationResponse(
    val id: Long,
    val checkin: String,
    val checkout: String,
    val facilityID: Int,
    val facilityParkingID: Int,
    val facilityParking: String,
    val parkingCertificateID: Long?,
    val customerID: Int,
    val firstName: String,
    val lastName: String,
    val customerEmail: String,
    val ccType: String,
    val ccLastFour: String,
    val status: Status,
    val parkingCertificateHash: String?,
    val services: List<Service>
) {
    data class Status(
        val id: Int,
        val name: String
    )

    data class Service(
        val id: Int,
        val name: String
    )
}
