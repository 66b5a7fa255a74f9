/*
 * Response model listing facilities, each with an optional name, pin image, HTML statement and
 * list of parking types.
 */
package com.selnofen.tpscustomer.api.responses

data class AirportContentResponse(
    val facilities: List<FacilityContentModel> = listOf()
) {
    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
     * class.
     */
    data class FacilityContentModel(
        val facilityID: Long = 0,
        val facilityName: String? = null,
        val pinImageUrl: ImageUploadedModel? = null,
        val differentiatorStatementHtml: String? = null,
        val parkings: List<ParkingTypeModel>? = null
    )

    /**
     * Unlike the others, facilityParkingID has no default and must always be supplied.
     */
    data class ParkingTypeModel(
        val facilityParkingID: Long,
        val parkingName: String? = null
    )
}
