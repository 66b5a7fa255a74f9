/*
 * Carries the data needed to create a reservation: airport and facility IDs, check-in and
 * check-out dates as strings, contact details, and payment by a stored card ID or one of two
 * tokenized card types.
 */
package com.selnofen.tpscustomer.api.requestbodies

/**
 * Non-null fields must be given at construction. For couponIds and parkingDaysAwarded, both the
 * list and each entry may be null.
 */
data class CreateReservationRequestBody(
    val aaaMembershipNumber: String?,
    val aaaMembershipZipCode: String?,
    val airportCode: String,
    val car: Car?,
    val carID: Int?,
    val checkinDate: String,
    val checkoutDate: String,
    val contactEmailID: Int?,
    val contactFirstName: String,
    val contactLastName: String,
    val contactPhoneID: Int?,
    val couponIds: List<Int?>?,
    val creditCardID: Int?,
    val customerID: Int?,
    val doPayNow: Boolean,
    val email: String?,
    val facilityID: Int,
    val facilityParkingID: Int,
    val facilityServiceAwarded: Boolean,
    val facilityServiceId: Int?,
    val fromApp: Boolean,
    val hasCarCareUpsell: Boolean,
    val hasUpsell: Boolean,
    val newMemberPassword: String?,
    val parkingDaysAwarded: List<Int?>?,
    val tokenizedCreditCard: TokenizedCreditCardPayeezy?,
    val fiservCreditCard: TokenizedCreditCardFiserv?,
    val phoneNumber: String?,
    val promoCampaignCode: String?,
    val receiveCommunication: Boolean,
    val userOptsToSeePoints: Boolean,
    val startingPoint: String
)
