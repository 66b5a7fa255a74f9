/*
 * Immutable holders for parking info: a required list of per-parking prices plus nullable lists of
 * per-facility discount messages and upsell entries, with no behaviour beyond data-class equality
 * and copying.
 */
package com.selnofen.tpscustomer.api.responses

data class ParkingInfoResponse(
    val parkingsPricing: List<Pricing>,
    val discountMessagesByFacility: List<DiscountMessage>?,
    val parkingUpsellInfos: List<UpsellInfo>?,
) {

    /**
     * Pay-now, pay-later and points pricing are each nullable, so any one may be absent for a
     * facilityParkingID.
     */
    data class Pricing(
        val facilityParkingID: Int,
        val payNowPriceInfo: Info?,
        val payLaterPriceInfo: Info?,
        val pointsInfo: Points?,
        val pointsPerDays: List<PointsPerDay>?,
    ) {
        data class Info(
            val priceText: String,
            val textUnderPrice: String?,
            val showPremiumParkingMarker: Boolean,
            val totalPrice: Double,
            val pricePerDay: Double,
            val priceDifference: Double,
        )

        data class Points(
            val pointsText: String?,
            val textUnderPrice: String?,
            val totalPointsRequired: Int,
        )

        /**
         * Date stays an unparsed String.
         */
        data class PointsPerDay(
            val dayTitle: String,
            val date: String,
            val dayNumber: Int,
            val pointsRequired: Int,
        )
    }

    data class DiscountMessage(
        val facilityID: Int,
        val maxDiscountMessage: String?,
        val loyaltyDiscountMessage: String?,
        val premiumParkingUpgradeMessage: String?,
        val aaaDiscountMessage: String?,
    )

    /**
     * Every field is nullable, including both parking IDs, so consumers must handle entries that
     * link nothing.
     */
    data class UpsellInfo(
        val sourceFacilityParkingID: Int?,
        val destinationFacilityParkingID: Int?,
        val priceDifferencePayNow: Double?,
        val priceDifferencePayLater: Double?,
        val pricePerDayDifferencePayNow: Double?,
        val pricePerDayDifferencePayLater: Double?,
    )
}
