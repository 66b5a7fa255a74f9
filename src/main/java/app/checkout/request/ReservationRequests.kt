/*
 * Two pure builders turn the checkout form, the booking parameters and an optional card token into
 * request bodies. buildReservationRequest also takes the price quote, the upsell choice and the
 * customer id. buildExtensionRequest needs only the new check-out time. Both take the card from
 * both fields of the same token, so a null token sends neither, and both format every date with
 * DATE_PATTERN.
 */
package app.checkout.request

import app.booking.ContactInfoParams
import app.checkout.ConfirmationSectionData
import app.helpers.DateFormatter
import app.payment.PaymentRepository
import com.selnofen.tpscustomer.api.bookingresponses.BookingPriceCalculatorResponseModel
import com.selnofen.tpscustomer.api.requestbodies.Car
import com.selnofen.tpscustomer.api.requestbodies.CreateReservationRequestBody
import com.selnofen.tpscustomer.api.requestbodies.ExtendReservationRequestBodyModel

/**
 * Seconds precision, with no zone and no fraction.
 */
private const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

/**
 * The reservation the checkout sends (POST reservation, PUT reservation/{id}): the stay and the
 * parking product of [parameters], the contact, vehicle, AAA and card of [form], and [token] for a
 * card typed in at checkout. A new vehicle goes as a car, a chosen one by its id.
 */
fun buildReservationRequest(
    form: ConfirmationSectionData,
    parameters: ContactInfoParams,
    token: PaymentRepository.CardToken?,
    price: BookingPriceCalculatorResponseModel,
    upsellAccepted: Boolean,
    productChanged: Boolean,
    customerId: Int?,
): CreateReservationRequestBody {
    // Built only when a make id is set. A missing color, year or plate state becomes 0, a missing
    // plate becomes an empty string, and customerId goes in as is, null included.
    val newCar = form.carMakeID?.let { makeId ->
        Car(makeId, form.colorID ?: 0, customerId, form.modelYear ?: 0, form.plateNumber.orEmpty(), form.plateStateID ?: 0)
    }
    // car is sent only when no carID was chosen, so a request never names both. doPayNow needs a
    // prepaid booking with something due: a prepaid quote with dueNow 0.0 gives false. A service
    // of 0 or less becomes a null facilityServiceId. hasCarCareUpsell needs both the upsell and a
    // changed product. parkingDaysAwarded keeps only the numbers, so "3, x,5" gives [3, 5] and an
    // empty string gives []. couponIds is always null and fromApp always true.
    return CreateReservationRequestBody(
        aaaMembershipNumber = form.aaaMembershipNumber,
        aaaMembershipZipCode = form.aaaMembershipZipCode,
        airportCode = parameters.airportCode,
        car = newCar.takeIf { form.carID == null },
        carID = form.carID,
        checkinDate = DateFormatter.format(parameters.checkIn, DATE_PATTERN),
        checkoutDate = DateFormatter.format(parameters.checkOut, DATE_PATTERN),
        contactEmailID = form.contactEmailID,
        contactFirstName = form.contactFirstName,
        contactLastName = form.contactLastName,
        contactPhoneID = form.contactPhoneID,
        couponIds = null,
        creditCardID = form.creditCardID,
        customerID = customerId,
        doPayNow = parameters.isPrepaid && price.dueNow > 0.0,
        email = form.contactEmail,
        facilityID = parameters.facilityId,
        facilityParkingID = parameters.productId,
        facilityServiceAwarded = parameters.pointsUsedOnService,
        facilityServiceId = parameters.service.takeIf { it > 0 },
        fromApp = true,
        hasCarCareUpsell = upsellAccepted && productChanged,
        hasUpsell = upsellAccepted,
        newMemberPassword = form.joinSpotClubPassword,
        parkingDaysAwarded = parameters.parkingDaysAwarded?.split(",")?.mapNotNull { it.trim().toIntOrNull() },
        tokenizedCreditCard = token?.payeezy,
        fiservCreditCard = token?.fiserv,
        phoneNumber = form.contactPhone,
        promoCampaignCode = parameters.promoCampaignCode,
        receiveCommunication = form.receiveCommunication,
        userOptsToSeePoints = parameters.userOptsToSeePoints,
        startingPoint = parameters.startingPoint,
    )
}

/**
 * The extension of a reservation to [checkOut] (PUT reservation/{id}/extend), paid with the card
 * of [form] or [token].
 */
fun buildExtensionRequest(
    form: ConfirmationSectionData,
    parameters: ContactInfoParams,
    token: PaymentRepository.CardToken?,
    checkOut: Long,
): ExtendReservationRequestBodyModel = ExtendReservationRequestBodyModel(
    aaaMembershipNumber = form.aaaMembershipNumber,
    aaaMembershipZipCode = form.aaaMembershipZipCode,
    airportCode = parameters.airportCode,
    contactEmailID = form.contactEmailID,
    creditCardID = form.creditCardID,
    email = form.contactEmail,
    extendedCheckoutDate = DateFormatter.format(checkOut, DATE_PATTERN),
    tokenizedCreditCard = token?.payeezy,
    fiservCreditCard = token?.fiserv,
    receiveCommunication = form.receiveCommunication,
    startingPoint = parameters.startingPoint,
)
