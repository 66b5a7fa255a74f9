/*
 * Holds a page of reservations returned by the API, with the overall total count and each
 * reservation's nested status and optional certificate references.
 */
package com.selnofen.tpscustomer.api.responses

import com.google.gson.annotations.SerializedName as c_2

/**
 * The reservations list is read from the JSON key "page" through the aliased SerializedName
 * annotation.
 */
data class ReservationsResponse(
    val totalCount: Int,
    @c_2("page")
    val reservations: List<Model>
) {
    data class Model(
        val id: Long,
        val checkin: String,
        val checkout: String,
        val facilityID: Int,
        val customerID: Int,
        val facilityParking: String,
        val parkingCertificateID: Long?,
        val status: Status,
        val parkingCertificateHash: String?,
        val serviceCertificateIDs: List<Long>?
    ) {
        data class Status(val id: Int, val name: String)
    }
}
