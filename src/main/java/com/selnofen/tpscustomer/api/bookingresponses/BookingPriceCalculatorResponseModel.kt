/*
 * Plain immutable data classes with no logic of their own describe a booking price calculation
 * result: the outer class holds totals, points figures and receipt text, and nests one parking
 * price, lists of service prices and applied and not-applied discounts, and an
 * additional-information block.
 */
package com.selnofen.tpscustomer.api.bookingresponses

/**
 * Every property is non-nullable, so each value, including every nested object and list, must be
 * supplied at construction; generated equality compares all of them, nested lists included.
 */
data class BookingPriceCalculatorResponseModel(
    val dueNow: Double,
    val totalPrice: Double,
    val membershipLevelName: String,
    val membershipLevelGroupName: String,
    val checkinDateUTC: String,
    val checkoutDateUTC: String,
    val pointsBalance: Int,
    val parkingSpentPoints: Int,
    val serviceSpentPoints: Int,
    val remainingPoints: Int,
    val promoCampaignCodeErrorMessage: String,
    val parkingPrice: BookingParkingPrice,
    val servicePrices: List<BookingServicePrice>,
    val appliedDiscounts: List<BookingAppliedDiscount>,
    val notAppliedDiscounts: List<BookingNotAppliedDiscount>,
    val receiptText: String,
    val receiptNotes: List<String>,
    val carCareUpgradeFacilityServiceIds: List<Int>,
    val additionalInformation: BookingAdditionalInformation
    ) {
    /**
     * Keeps aggregate amounts next to their per-item discount and tax lists; pointsRequired is a
     * list of day-count and points pairs here, unlike the single Int on BookingServicePrice.
     */
    data class BookingParkingPrice(
        val parkingTypeName: String,
        val grossPrice: Double,
        val discountAmount: Double,
        val discountPercent: Double,
        val discounts: List<BookingDiscount>,
        val subtotal: Double,
        val taxAmount: Double,
        val taxes: List<BookingTax>,
        val daysAwarded: List<Int>,
        val pointsAllowed: Boolean,
        val netPrice: Double,
        val reservationFee: Double,
        val upsellUpgradePrice: Double,
        val upsellUpgradeDisplayName: String,
        val pointsRequired: List<BookingPointsRequired>
    ) {
        /**
         * Also used by BookingServicePrice.discounts, so changing its properties changes both
         * parking and service price shapes.
         */
        data class BookingDiscount(
            val name: String,
            val discountAmount: Double,
            val discountPercent: Double
        )
        data class BookingTax(
            val name: String,
            val taxAmount: Double
        )
        /**
         * Each entry pairs a numberOfDays with the points needed for it.
         */
        data class BookingPointsRequired(
            val numberOfDays: Int,
            val points: Int
        )
    }

    /**
     * Reuses the discount and tax types nested in BookingParkingPrice by qualified name rather
     * than declaring its own.
     */
    data class BookingServicePrice(
        val facilityServiceID: Int,
        val serviceName: String,
        val grossPrice: Double,
        val discountAmount: Double,
        val discountPercent: Double,
        val discounts: List<BookingParkingPrice.BookingDiscount>,
        val pointsUsed: Boolean,
        val pointsRequired: Int,
        val pointsAllowed: Boolean,
        val subtotal: Double,
        val taxAmount: Double,
        val taxes: List<BookingParkingPrice.BookingTax>,
        val netPrice: Double
    )

    /**
     * couponID and couponName are the only nullable properties in the file, so readers of an
     * applied discount must handle null for both.
     */
    data class BookingAppliedDiscount(
        val discountType: Int,
        val name: String,
        val discountAmount: Double,
        val discountPercent: Double,
        val couponID: Int?,
        val couponName: String?,
        val pointsAmountUsed: Int,
        val membershipLevelID: Int,
        val reservationID: Int,
        val facilityParkingID: Int,
        val facilityServiceID: Int,
        val daysDiscounted: List<Int>
    )

    /**
     * Unlike BookingAppliedDiscount, couponID is non-nullable here; discountType and reason are
     * bare Int codes whose meanings are not defined in this class.
     */
    data class BookingNotAppliedDiscount(
        val discountType: Int,
        val couponID: Int,
        val reason: Int,
        val discountAmount: Double,
        val discountPercent: Double,
        val name: String,
        val greaterDiscountPercent: Double,
        val membershipLevelID: Int,
        val message: String
    )

    /**
     * Groups edit, cancel and extend permission flags with the messages and confirmation texts
     * that go with them.
     */
    data class BookingAdditionalInformation(
        val isEditable: Boolean,
        val isCancellable: Boolean,
        val isExtendable: Boolean,
        val isReservationRefundable: Boolean,
        val areAllItemsAllowedForAgent: Boolean,
        val noTimeLeftUntilChekinToEdit: Boolean,
        val minTimeBeforeCheckinToEdit: Int,
        val isReservationCreatedByExternalAgent: Boolean,
        val agentName: String,
        val isParkingOrServiceWasDeleted: Boolean,
        val warningMessage: String,
        val isSpotHeroReservation: Boolean,
        val isAprReservation: Boolean,
        val forbidEditMessage: String,
        val forbidCancelMessage: String,
        val confirmTexts: List<BookingConfirmText>
    ) {
        // includeInPrint is set separately for each confirmation text.
        data class BookingConfirmText(
            val confirmTextHtml: String,
            val includeInPrint: Boolean
        )
    }
}
