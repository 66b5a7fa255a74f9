/*
 * Models a price estimate for one facility between the checkin and checkout strings, with totals,
 * parking lines and optional services. Each parking line can nest its own per-day points
 * breakdown.
 */
package com.selnofen.tpscustomer.api.responses

data class PriceEstimateResponse(
    val checkin: String,
    val checkout: String,
    val facilityID: Int,
    val facilityName: String,
    val netPrice: Double,
    val dueNow: Double,
    val amountPaid: Double,
    val parkings: List<Parking>,
    val receiptHtml: String?,
    val services: List<ServicePriceItem>?
) {

    /**
     * Coupon, membership, promo and pointsPerDays fields are nullable, so the list itself can be
     * null, not only empty.
     */
    data class Parking(
        val facilityParkingID: Int,
        val subtotal: Double,
        val prepaid: Boolean,
        val parkingTypeName: String,
        val totalPointsRequired: Int,
        val pointsForDaysAwarded: Int,
        val reservationFee: Double,
        val taxAmount: Double,
        val couponCode: String?,
        val aaaMembershipNumber: String?,
        val aaaMemberZipCode: String?,
        val promoCampaignCode: String?,
        val promoCampaignCodeErrorMessage: String?,
        val pointsPerDays: List<PointsPerDay>?
    ) {
        /**
         * Pairs the points redeemed with the points required for one dayNumber.
         */
        data class PointsPerDay(
            val dayNumber: Int,
            val pointsRedeemed: Int,
            val pointsRequired: Int
        )
    }
}
