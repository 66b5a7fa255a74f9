/*
 * Describes a promotion as received from the API. The leadToPage type decides whether toEntity
 * uses promoCode, url or neither, and image supplies an optional URL.
 */
package com.selnofen.tpscustomer.api.responses

data class PromotionsModel(
    val id: Long,
    val headLine: String,
    val text: String,
    val leadToPage: LeadToPageModel,
    val forMember: Boolean,
    val facilityIDs: List<Long>,
    val imageID: Long,
    val startDate: String?,
    val endDate: String?,
    val image: ImageModel?
) {
    /**
     * Type 1 reads promoCode, type 3 reads url and type 2 reads neither.
     */
    data class LeadToPageModel(
        val type: Int,
        val promoCode: String,
        val url: String
    )

    data class ImageModel(
        val url: String
    )
}
