/*
 * Lists a facility's amenities, each with display text and sort keys.
 */
package com.selnofen.tpscustomer.api.responses

data class AmenitiesResponse(
    val facilityID: Int,
    val facilityAmenities: List<Model>
) {
    /**
     * Only the two descriptions are nullable; both sort orders are required integers.
     */
    data class Model(
        val iconUrl: String,
        val name: String,
        val shortDescription: String?,
        val longDescription: String?,
        val sortOrderForComparingFacilities: Int,
        val sortOrderForList: Int,
    )
}
