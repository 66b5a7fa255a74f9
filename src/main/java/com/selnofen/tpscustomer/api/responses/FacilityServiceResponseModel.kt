/*
 * Holds one facility service record as an immutable data class with no behaviour of its own beyond
 * the generated equality, copy and toString.
 */
package com.selnofen.tpscustomer.api.responses

/**
 * Only the five text fields may be null; every id, count, multiplier and flag must be non-null.
 */
data class FacilityServiceResponseModel(
    val id: Long,
    val facilityParkingID: Long,
    val sortOrder: Int,
    val customerMessage: String?,
    val mobilePhoneRequired: Boolean,
    val carInfoRequired: Boolean,
    val flightInfoRequired: Boolean,
    val minimalHoursDifference: Int,
    val minimalStayRequired: Int,
    val serviceID: Long,
    val isDeleted: Boolean,
    val pointsNeededOnlineMultiplicator: Double,
    val pointsNeededInPersonMultiplicator: Double,
    val textAboveTitle: String?,
    val textUnderTitle: String?,
    val roundupPointsOnline: Boolean,
    val roundupPointsInPerson: Boolean,
    val soldOnFacilityOnly: Boolean,
    val vehicleTypeName: String?,
    val vehicleTypeText: String?,
    val isExpressParkerService: Boolean
)
