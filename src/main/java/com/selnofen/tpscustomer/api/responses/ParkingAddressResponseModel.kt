/*
 * Address for a facility parking, keyed by facilityParkingID, with every address part nullable.
 */
package com.selnofen.tpscustomer.api.responses

data class ParkingAddressResponseModel(
    val facilityParkingID: Long,
    val address: String?,
    val stateAbbreviation: String?,
    val city: String?,
    val zip: String?
)
