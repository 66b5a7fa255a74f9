package com.selnofen.tpscustomer.api.responses

/**
 * Response model for one monthly subscription. Non-null properties (ids, purchaseDate,
 * facilityParking, amountDue, additionalInfo) must be present in every payload; most text fields
 * are nullable and may be absent.
 */
data class MonthlySubscriptionResponseModel(
    val id: Long,
    val customerID: Long,
    val qrCode: String?,
    val purchaseDate: String, // Date
    val customerFirstName: String?,
    val customerLastName: String?,
    val spotClubNumber: String?,
    val airportID: Long,
    val airportCode: String?, // airport code (SEA, PDX etc)
    val airportName: String?,
    val facilityName: String?,
    val facilityImageUrl: String?,
    val facilityPinUrl: String?,
    val address: String?,
    val city: String?,
    val stateAbbrevation: String?,
    val zip: String?,
    val phone: String?,

    val facilityParking: FacilityParkingResponseModel,

    val contactPhone: CustomerPhoneResponseModel?,
    val contactEmail: CustomerEmailResponseModel?,

    val reservationDetailsPrice: ReservationDetailsPriceResponseModel?,
    val confirmationPrintHtml: String?,

    val amountDue: Double,
    val creditCard: CreditCardResponseModel?,
    val creditCardTransactions: List<TransactionResponseModel>?,

    val additionalInfo: AdditionalInfoResponseModel

) {
    /**
     * One card payment covering the billing period from startDate to endDate.
     */
    data class TransactionResponseModel(
        val webTransactionID: Long,
        val paymentDate: String,  // Date
        val startDate: String,  // Date
        val endDate: String,  // Date
        val amount: Double
    )

    /**
     * Status flags and dates for the subscription. Dates stay raw strings, so callers must parse
     * them.
     */
    data class AdditionalInfoResponseModel(
        val isValid: Boolean,
        val autoRenewDate: String?, // Date
        val lastPaidDate: String?, // Date
        val allowToCancelSubscription: Boolean,
        val allowToPrint: Boolean,
        val refundIsMade: Boolean,
        val lastPaymentFailed: Boolean,
        val validUntilDate: String? // Date
    )

    /**
     * Confirmation text HTML, with a flag saying whether it also appears in printed output.
     */
    data class ConfirmTextResponseModel(
        val confirmTextHtml: String?,
        val includeInPrint: Boolean
    )
}
