/*
 * Describes one car care offering at a facility and parking ID, wrapping a nested Service with
 * optional display texts and benefits.
 */
package com.selnofen.tpscustomer.api.responses

data class CarCareResponseModel(
    val id: Int,
    val sortOrder: Int,
    val facilityParkingID: Int,
    val facilityID: Int,
    val carInfoRequired: Boolean,
    val service: Service,
    val isDeleted: Boolean,
    val textAboveTitle: String?,
    val textUnderTitle: String?,
    val benefits: List<Benefit>?,
    val vehicleTypeName: String?,
    val vehicleTypeText: String?
) {
    /**
     * This isDeleted is separate from the outer record's own flag, and baseServiceID may be null.
     */
    data class Service(
        val id: Int,
        val name: String,
        val serviceType: String?,
        val serviceTypeID: Int,
        val description: String?,
        val isDeleted: Boolean,
        val baseServiceID: Int?
    )

    /**
     * Both the benefits list and each Benefit name may be null, while sortOrder is always present.
     */
    data class Benefit(
        val name: String?,
        val sortOrder: Int,
    )
}
