package com.selnofen.tpscustomer.api.responses

import app.coupons2.CreditCard
import app.coupons2.MonthlySubscription
import app.util.toBase64

/**
 * Builds the domain subscription field by field with named arguments, so the order of arguments
 * does not matter; only confirmationText and receiptHtml involve more than a direct copy or nested
 * conversion.
 */
fun MonthlySubscriptionResponseModel.toDomain(): MonthlySubscription {
    // confirmationText is the HTML of the first confirm text whose includeInPrint is false. For
    // example, with texts [A printed, B not printed, C not printed] it yields B's HTML. It is null
    // when every text is printed, when the list is empty, or when any link in the chain is null.
    // receiptHtml is receiptText passed through toBase64, and it is null when
    // reservationDetailsPrice or receiptText is absent. creditCard goes through
    // CreditCard.fromResponse only when the response has one.
    return MonthlySubscription(
            id = id,
            customerID = customerID,
            qrCode = qrCode,
            purchaseDate = purchaseDate,
            customerFirstName = customerFirstName,
            customerLastName = customerLastName,
            spotClubNumber = spotClubNumber,
            airportID = airportID,
            airportCode = airportCode,
            airportName = airportName,
            facilityName = facilityName,
            facilityImageUrl = facilityImageUrl,
            facilityPinUrl = facilityPinUrl,
            address = address,
            city = city,
            stateAbbrevation = stateAbbrevation,
            zip = zip,
            phone = phone,
            facilityParking = facilityParking.toDomain(),
            contactPhone = contactPhone?.toDomain(),
            contactEmail = contactEmail?.toDomain(),
            confirmationPrintHtml = confirmationPrintHtml,
            amountDue = amountDue,
            creditCard = if (creditCard != null) CreditCard.fromResponse(creditCard) else null,
            creditCardTransactions = creditCardTransactions?.map { it.toDomain() },
            additionalInfo = additionalInfo.toDomain(),
            confirmationText = reservationDetailsPrice
                ?.additionalInformation
                ?.confirmTexts
                ?.firstOrNull { !it.includeInPrint }
                ?.confirmTextHtml,
            receiptHtml = reservationDetailsPrice?.receiptText?.toBase64()
    )
}

/**
 * Copies the facility parking values one to one. parkingType is converted unconditionally.
 * Services and address are nullable, so an absent list stays null instead of becoming empty, and
 * callers must handle both null and empty.
 */
fun FacilityParkingResponseModel.toDomain() : MonthlySubscription.FacilityParking {
    return MonthlySubscription.FacilityParking(
                    id = id,
                    sortOrder = sortOrder,
                    customerMessage = customerMessage,
                    nonTpsCustomerMessage = nonTpsCustomerMessage,
                    facilityID = facilityID,
                    carLocationRequirement = carLocationRequirement,
                    fixedPointsRedemptionPerDay = fixedPointsRedemptionPerDay,
                    reservationCeiling = reservationCeiling,
                    entranceMessage = entranceMessage,
                    exitMessage = exitMessage,
                    minimalHoursDifference = minimalHoursDifference,
                    midnightReservationLimit = midnightReservationLimit,
                    reservationFeeNotRefundable = reservationFeeNotRefundable,
                    usePopupForUpsell = usePopupForUpsell,
                    minReservationPeriod = minReservationPeriod,
                    usePointsInPerson = usePointsInPerson,
                    isDeleted = isDeleted,
                    parkingUnavailableMessage = parkingUnavailableMessage,
                    takePricingFromFacilityParkingID = takePricingFromFacilityParkingID,
                    facilityParkingIdToUpsellTo = facilityParkingIdToUpsellTo,
                    displayParkingTypeOnReceipt = displayParkingTypeOnReceipt,
                    facilityServiceIdToUpsellTo = facilityServiceIdToUpsellTo,
                    upsellToCarCare = upsellToCarCare,
                    complimentaryFacilityParkingID = complimentaryFacilityParkingID,
                    allowToEnterOnlyReservations = allowToEnterOnlyReservations,
                    monthlySubscriptionLimit = monthlySubscriptionLimit,
                    threshold = threshold,
                    isDefault = isDefault,
                    paymentGracePeriod = paymentGracePeriod,
                    zoneGracePeriod = zoneGracePeriod,
                    preventReservationsFromEnteringFullZone = preventReservationsFromEnteringFullZone,
                    transientGracePeriod = transientGracePeriod,
                    parkingTypeID = parkingTypeID,
                    parkingType = parkingType.toDomain(),
                    services = services?.map { it.toDomain() },
                    reservationOnlyMessage = reservationOnlyMessage,
                    stripedCapacity = stripedCapacity,
                    monthlyPrice = monthlyPrice,
                    address = address?.toDomain()
    )
}

/**
 * Copies parking type values unchanged; it is called for the required parkingType of a facility
 * parking.
 */
fun ParkingTypeModel.toDomain(): MonthlySubscription.ParkingType {
    return MonthlySubscription.ParkingType(
            id = id,
            name = name,
            printedName = printedName,
            description = description,
            acronym = acronym,
            active = active,
            isDeleted = isDeleted,
            isPremium = isPremium
    )
}

/**
 * Copies a facility service as is. The points multiplicators and roundup flags pass through
 * untouched, and no points are computed here.
 */
fun FacilityServiceResponseModel.toDomain(): MonthlySubscription.FacilityService {
    return MonthlySubscription.FacilityService(
            id = id,
            facilityParkingID = facilityParkingID,
            sortOrder = sortOrder,
            customerMessage = customerMessage,
            mobilePhoneRequired = mobilePhoneRequired,
            carInfoRequired = carInfoRequired,
            flightInfoRequired = flightInfoRequired,
            minimalHoursDifference = minimalHoursDifference,
            minimalStayRequired = minimalStayRequired,
            serviceID = serviceID,
            isDeleted = isDeleted,
            pointsNeededOnlineMultiplicator = pointsNeededOnlineMultiplicator,
            pointsNeededInPersonMultiplicator = pointsNeededInPersonMultiplicator,
            textAboveTitle = textAboveTitle,
            textUnderTitle = textUnderTitle,
            roundupPointsOnline = roundupPointsOnline,
            roundupPointsInPerson = roundupPointsInPerson,
            soldOnFacilityOnly = soldOnFacilityOnly,
            vehicleTypeName = vehicleTypeName,
            vehicleTypeText = vehicleTypeText,
            isExpressParkerService = isExpressParkerService
    )
}

/**
 * This model spells the field stateAbbreviation, while the subscription level uses
 * stateAbbrevation. Each converter must keep the spelling of its own model's property.
 */
fun ParkingAddressResponseModel.toDomain(): MonthlySubscription.ParkingAddress {
    return MonthlySubscription.ParkingAddress(
            facilityParkingID = facilityParkingID,
            address = address,
            stateAbbreviation = stateAbbreviation,
            city = city,
            zip = zip
    )
}


/**
 * Copies a contact phone; the subscription converter calls it only when contactPhone is non-null.
 */
fun CustomerPhoneResponseModel.toDomain(): MonthlySubscription.CustomerPhone {
    return MonthlySubscription.CustomerPhone(
        id = id,
        customerID = customerID,
        phoneNumber = phoneNumber,
    )
}

/**
 * Copies a contact email with its disabled, default and sendReceipts flags; it is called only when
 * contactEmail is non-null.
 */
fun CustomerEmailResponseModel.toDomain(): MonthlySubscription.CustomerEmail {
    return MonthlySubscription.CustomerEmail(
        id= id,
        customerID= customerID,
        email = email,
        disabled = disabled,
        isDefault = isDefault,
        sendReceipts = sendReceipts
    )
}

/**
 * Converts one card transaction from the optional list. The dates are passed on as the response
 * strings, with no parsing here.
 */
fun MonthlySubscriptionResponseModel.TransactionResponseModel.toDomain(): MonthlySubscription.Transaction {
    return MonthlySubscription.Transaction(
        webTransactionID = webTransactionID,
        paymentDate = paymentDate,
        startDate = startDate,
        endDate = endDate,
        amount = amount
    )
}

/**
 * Copies the status flags and dates. The argument order differs from the response declaration, but
 * named arguments keep each value in the right place.
 */
fun MonthlySubscriptionResponseModel.AdditionalInfoResponseModel.toDomain(): MonthlySubscription.AdditionalInfo {
    return MonthlySubscription.AdditionalInfo(
        allowToCancelSubscription = allowToCancelSubscription,
        allowToPrint = allowToPrint,
        autoRenewDate = autoRenewDate,
        lastPaidDate = lastPaidDate,
        refundIsMade = refundIsMade,
        isValid = isValid,
        lastPaymentFailed = lastPaymentFailed,
        validUntilDate = validUntilDate
    )
}

/**
 * Response shape for one subscription. Dates are held as strings. facilityParking and
 * additionalInfo are declared non-null, while contact details, pricing details, the card and the
 * transaction list may each be absent.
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
     * One payment record: an id, payment, start and end dates as strings, and an amount.
     */
    data class TransactionResponseModel(
        val webTransactionID: Long,
        val paymentDate: String,  // Date
        val startDate: String,  // Date
        val endDate: String,  // Date
        val amount: Double
    )

    /**
     * Subscription status. The Boolean flags are required, while the auto-renew, last-paid and
     * valid-until dates may each be null.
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
     * A confirmation text in HTML with a flag telling whether it is included in print.
     */
    data class ConfirmTextResponseModel(
        val confirmTextHtml: String?,
        val includeInPrint: Boolean
    )
}
