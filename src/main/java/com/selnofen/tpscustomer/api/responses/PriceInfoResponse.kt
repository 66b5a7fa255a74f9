/*
 * Holds pricing for one facility parking option. It pairs the cash price texts in PriceText with
 * the points alternative in PointsInfo, plus an untyped pointsPerDays list.
 */
package com.selnofen.tpscustomer.api.responses

data class PriceInfoResponse(
    val facilityParkingID: Int,
    val applyPointsDiscountHeader: String?,
    val priceInfo: PriceText,
    val pointsInfo: PointsInfo,
    val pointsPerDays: List<Any>
) {
    data class PriceText(
        val strikethroughPriceText: String?,
        val priceText: String,
        val discountDescription: String?,
        val textUnderPrice: String?,
        val discountHeader: String?,
        val showPremiumParkingMarker: Boolean
    )

    /**
     * Every field is nullable, so points data may be entirely absent.
     */
    data class PointsInfo(
        val pointsText: String?,
        val priceText: String?,
        val textUnderPrice: String?,
        val totalPointsRequired: Int?
    )
}
