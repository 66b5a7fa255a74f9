/*
 * Holds a parking inventory reply as nested immutable data classes with no logic of their own. The
 * response lists facilities, each facility lists its parking options, and each option lists points
 * needed per number of days. Upsell entries and the other top-level values sit beside the
 * facilities and point to nothing by reference, only by plain Int IDs.
 */
package com.selnofen.tpscustomer.api.bookingresponses

/**
 * No field has a default, so every value must be supplied at construction. Data-class equality
 * compares all fields, with lists compared element by element.
 */
data class BookingParkingInventoryResponseModel(
    val airportID: Int,
    val airportMapImageUrl: String,
    val discounts: List<String>,
    val facilities: List<BookingFacility>,
    val upsellInfos: List<BookingUpsellInfo>,
    val pointsBalance: Double
) {
    /**
     * Only the String fields marked with a question mark may be null. Callers must null-check
     * colors, alert HTML, differentiator and discount text before use.
     */
    data class BookingFacility(
        val id: Int,
        val name: String,
        val rmsIdeasEnabled: Boolean,
        val rmsDriveUpEnabled: Boolean,
        val address: String,
        val city: String,
        val stateAbbreviation: String,
        val phone: String,
        val zip: String,
        val sortOrder: Int,
        val carouselImageUrls: List<CarouselImageUrl>,
        val pinImageUrl: String,
        val backgroundColorHex: String?,
        val titleColorHex: String?,
        val facilityAlertHtml: String?,
        val distanceToAirport: Double,
        val latitude: Double,
        val longitude: Double,
        val differentiatorStatementHtml: String?,
        val discountDescription: String?,
        val parkings: List<BookingParking>,
        val showJoinSpotClubBlock: Boolean
    ) {
        /**
         * The trailing comma after the last parameter is valid Kotlin and changes nothing.
         */
        data class CarouselImageUrl(
            val id: Int,
            val fileName: String,
            val name: String,
            val url: String,
        )

        /**
         * Each price exists both as a Double and as preformatted text. Nothing here keeps the two
         * in agreement.
         */
        data class BookingParking(
            val id: Int,
            val isAvailable: Boolean,
            val hasAnyFacilityServices: Boolean,
            val parkingTypeName: String,
            val mobilePhoneRequired: Boolean,
            val carInfoRequired: Boolean,
            val errorMessage: String?,
            val payNowPricePerDay: Double,
            val payLaterPricePerDay: Double,
            val payNowPricePerDayText: String,
            val payLaterPricePerDayText: String,
            val showPayNowOption: Boolean,
            val showPayLaterOption: Boolean,
            val quickRebook: Boolean,
            val textUnderPrice: String?,
            val totalPointsRequired: Int,
            val pointsRequired: List<BookingPointsRequired>,
            val sortOrder: Int,
            val promoCampaignCode: String?,
            val payNowPromoCampaignCodeApplied: Boolean,
            val payLaterPromoCampaignCodeApplied: Boolean,
            val iconImageUrl: String,
            val parkingDescription: String?,
            val additionalInfo: String?,
            val tags: List<String>,
            val carWashAvailable: Boolean,
            val evChargingAvailable: Boolean,
            val parkingAlertBannerHtml: String?,
            val showPremiumUpgradeMarker: Boolean,
            val platinumUpgradeNotAvailableMessage: String?,
            val useFiserv: Boolean
        ) {

            // The points value is a Double, while the parent's totalPointsRequired is an Int.
            // Neither is computed from the other here.
            data class BookingPointsRequired(
                val numberOfDays: Int,
                val points: Double
            )
        }
    }

    /**
     * Both destination IDs may be null, but every price difference is a non-null Double.
     */
    data class BookingUpsellInfo(
        val sourceFacilityParkingID: Int,
        val destinationFacilityParkingID: Int?,
        val priceDifferencePayNow: Double,
        val priceDifferencePayLater: Double,
        val pricePerDayDifferencePayNow: Double,
        val pricePerDayDifferencePayLater: Double,
        val destinationFacilityServiceID: Int?,
        val destinationFacilityServicePrice: Double,
        val usePopupForUpsell: Boolean
    )
}
