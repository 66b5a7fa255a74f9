/*
 * Holds the inputs to extend a reservation; the airport code, new checkout date, starting point
 * and communication flag are required, and every other field is nullable.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class ExtendReservationRequestBodyModel(
    val aaaMembershipNumber: String?,
    val aaaMembershipZipCode: String?,
    val airportCode: String,
    val contactEmailID: Int?,
    val creditCardID: Int?,
    val email: String?,
    val extendedCheckoutDate: String,
    val tokenizedCreditCard: TokenizedCreditCardPayeezy?,
    val fiservCreditCard: TokenizedCreditCardFiserv?,
    val receiveCommunication: Boolean,
    val startingPoint: String
)
