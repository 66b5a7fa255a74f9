/*
 * Models the reply describing a single reservation as immutable Kotlin data classes. The outer
 * class carries customer, facility and contact fields, and it nests the reservation record and its
 * price breakdown. Data flows one way: from the outer object down through Reservation and
 * ReservationDetailsPrice into the ParkingPrice, ServicePrice, Discount and Tax entries. No type
 * here has methods or shared state, so no call order applies, and the generated equals, hashCode,
 * toString and copy work field by field. Nullable types mark values that may be absent and must be
 * checked before use.
 */
package com.selnofen.tpscustomer.api.responses

/**
 * Only reservation and reservationDetailsPrice are required nested objects at this level. car is
 * typed CarResponseModel, which is a distinct type from the nested Car class declared below.
 */
data class ReservationDetailsResponse (
    val address: String?,
    val airportID: Int,
    val authToken: String?,
    val car: CarResponseModel?,
    val city: String?,
    val confirmationPrintHtml: String?,
    val contactEmail: Email?,
    val contactPhone: Phone?,
    val customerFirstName: String?,
    val customerLastName: String?,
    val facilityImageUrl: String?,
    val facilityName: String?,
    val facilityTypeID: Int,
    val lastUsedCreditCardID: Long?,
    val phone: String?,
    val reservation: Reservation,
    val reservationDetailsPrice: ReservationDetailsPrice,
    val certificate: Certificate?,
    val spotClubNumber: String?,
    val stateAbbrevation: String?,
    val zip: String?
) {
    /**
     * Each lookup is held twice, as a nested object and as a numeric id. Nothing here keeps
     * carMakeID equal to carMake.id, or colorID equal to color.id, so code that builds or copies a
     * Car must set both.
     */
    data class Car(
        val carMake: CarMake,
        val carMakeID: Int,
        val color: Color,
        val colorID: Int,
        val customerID: Int,
        val id: Int,
        val modelYear: Int,
        val plateNumber: String,
        val plateState: PlateState,
        val plateStateID: Int
    ) {
        /**
         * isDeleted, isFavourite and sortOrder are carried as plain values; no filtering or
         * ordering by them happens in this type.
         */
        data class CarMake(
            val id: Int,
            val isDeleted: Boolean,
            val isFavourite: Boolean,
            val name: String,
            val sortOrder: Int
        )

        data class Color(
            val id: Int,
            val name: String
        )

        /**
         * countryID and country.id are likewise independent fields, with no check that they agree.
         */
        data class PlateState(
            val abbreviation: String,
            val country: Country,
            val countryID: Int,
            val id: Int,
            val isDeleted: Boolean,
            val name: String
        ) {
            /**
             * description is Any?, so its shape is not fixed here, and reading it needs a type
             * check or cast.
             */
            data class Country(
                val countryCode: String,
                val currencyType: String,
                val description: Any?,
                val id: Int,
                val isDeleted: Boolean,
                val name: String
            )
        }
    }

    data class Certificate(
        val id: Long
    )

    data class Email(
        val id: Int,
        val email: String
    )

    data class Phone(
        val id: Int,
        val phoneNumber: String
    )

    /**
     * Every timestamp is an unparsed String, and most come as a local and UTC pair, such as
     * checkinDate and checkinDateUTC. The scheduled check-in and check-out are non-null, while the
     * actual, cancellation and pre-extension dates are nullable. Parsing and comparing them is
     * left to callers.
     */
    data class Reservation(
        val aaaMemberZipCode: String?,
        val aaaMembershipNumber: String?,
        val actualCheckinDate: String?,
        val actualCheckinDateUTC: String?,
        val actualCheckoutDate: String?,
        val actualCheckoutDateUTC: String?,
        val agentUserID: Int,
        val cancellationDate: String?,
        val carID: Int,
        val checkOutDateBeforeExtend: String?,
        val checkOutDateBeforeExtendUtc: String?,
        val checkinDate: String,
        val checkinDateUTC: String,
        val checkoutDate: String,
        val checkoutDateUTC: String,
        val contactEmailID: Int?,
        val contactFirstName: String?,
        val contactLastName: String?,
        val contactPhoneID: Int?,
        val customerID: Int,
        val dateChanged: String,
        val dateChangedUTC: String,
        val dateMade: String,
        val dateMadeUTC: String,
        val daysAwarded: List<Int>?,
        val externalID: String?,
        val facilityID: Int,
        val facilityParkingID: Int,
        val fromApp: Boolean,
        val groupCode: String?,
        val hasCarCareUpsell: Boolean,
        val hasUpsell: Boolean,
        val id: Long,
        val isDeleted: Boolean,
        val nativeNotifiedAboutCompleted: Boolean,
        val parkingFeeRefunded: Boolean,
        val parkingGrossPrice: Double,
        val parkingPointsRedeemed: Int,
        val parkingPrepaid: Boolean,
        val parkingSubtotal: Double,
        val parkingTypeID: Int,
        val pointsAwarded: Boolean,
        val promoCampaignCode: String?,
        val reservationFee: Double,
        val reservationFeeRefunded: Boolean,
        val reservationFeeWaived: Boolean,
        val reservationQR: String,
        val reservationServices: List<Service>?,
        val roundedNumberOfDays: Int,
        val statusID: Int,
        val statusName: String?,
        val upsellCampaignID: Int?
    )

    /**
     * Amounts are Double, so sums carry binary rounding: adding 0.1 and 0.2 gives
     * 0.30000000000000004. appliedDiscounts, notAppliedDiscounts and
     * carCareUpgradeFacilityServiceIds are List<Any>, so their elements need a cast.
     * upsellCampaignID is Long? here but Int? in Reservation, so comparing the two needs a
     * conversion.
     */
    data class ReservationDetailsPrice(
        val additionalInformation: AdditionalInformation?,
        val amountPaid: Double,
        val appliedDiscounts: List<Any>,
        val carCareUpgradeFacilityServiceIds: List<Any>,
        val checkinDateUTC: String,
        val checkoutDateUTC: String,
        val dueNow: Double,
        val membershipLevelGroupName: String?,
        val membershipLevelName: String?,
        val notAppliedDiscounts: List<Any>,
        val parkingPrice: ParkingPrice,
        val parkingSpentPoints: Int,
        val pointsBalance: Int,
        val promoCampaignCodeErrorMessage: String?,
        val receiptNotes: Any?,
        val receiptText: String,
        val remainingPoints: Int,
        val servicePrices: List<ServicePrice>?,
        val serviceSpentPoints: Int,
        val totalPrice: Double,
        val upsellCampaignID: Long?
    ) {
        // The permission flags, such as isCancellable, isEditable, isExtendable and
        // isReservationRefundable, are read as given, and no rule here derives one from another.
        // minTimeBeforeCheckinToEdit and minTimeBeforeCheckinToEditMinutes are separate Long
        // values with no conversion between them.
        data class AdditionalInformation(
            val agentName: String?,
            val areAllItemsAllowedForAgent: Boolean,
            val confirmTexts: List<ConfirmText>?,
            val forbidCancelMessage: String?,
            val forbidEditMessage: String?,
            val isAprReservation: Boolean,
            val isCancellable: Boolean,
            val isEditable: Boolean,
            val isExtendable: Boolean,
            val isParkingOrServiceWasDeleted: Boolean,
            val isReservationCreatedByExternalAgent: Boolean,
            val isReservationRefundable: Boolean,
            val isSpotHeroReservation: Boolean,
            val minTimeBeforeCheckinToEdit: Long,
            val minTimeBeforeCheckinToEditMinutes: Long,
            val noTimeLeftUntilChekinToEdit: Boolean,
            val warningMessage: String?
        ) {
            /**
             * confirmTextHtml holds markup as a nullable String; includeInPrint is an independent
             * flag.
             */
            data class ConfirmText(
                val confirmTextHtml: String?,
                val includeInPrint: Boolean
            )
        }

        // daysAwarded is non-null here but nullable on Reservation, so only the latter can be
        // missing rather than empty. upsellUpgradePrice is Double?, so a price of 0.0 and an
        // absent price stay distinct.
        data class ParkingPrice(
            val daysAwarded: List<Int>,
            val discountAmount: Double,
            val discountPercent: Double,
            val discounts: List<Discount>?,
            val grossPrice: Double,
            val netPrice: Double,
            val parkingTypeName: String?,
            val pointsAllowed: Boolean,
            val pointsRequired: List<PointsRequired>?,
            val reservationFee: Double,
            val subtotal: Double,
            val taxAmount: Double,
            val taxes: List<Tax>?,
            val upsellUpgradeDisplayName: String?,
            val upsellUpgradePrice: Double?
        )

        // pointsRequired is a single Double here, whereas ParkingPrice lists PointsRequired
        // entries, each keyed by numberOfDays.
        data class ServicePrice(
            val facilityServiceID: Long,
            val serviceName: String?,
            val grossPrice: Double,
            val discountAmount: Double,
            val discountPercent: Double,
            val discounts: List<Discount>?,
            val pointsUsed: Boolean,
            val pointsRequired: Double,
            val pointsAllowed: Boolean,
            val subtotal: Double,
            val taxAmount: Double,
            val taxes: List<Tax>?,
            val netPrice: Double
        )

        // Both discountAmount and discountPercent are stored; neither is computed from the other
        // or from any gross price.
        data class Discount(
            val name: String?,
            val discountAmount: Double,
            val discountPercent: Double
        )

        data class PointsRequired(
            val numberOfDays: Int,
            val points: Double
        )

        data class Tax(
            val name: String?,
            val taxAmount: Double
        )
    }

    /**
     * A lighter per-service record listed in Reservation.reservationServices. It shares the Long
     * facilityServiceID field with ServicePrice, but no link between the two lists is enforced
     * here.
     */
    data class Service(
        val facilityServiceID: Long,
        val grossPrice: Double,
        val taxAmount: Double
    )
}
