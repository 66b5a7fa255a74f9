/*
 * Holds a customer's identity, membership and phone details plus card, car and email lists as
 * immutable values; every field except id may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class CustomerForReservationResponse(
    val id: Long,
    val firstName: String?,
    val lastName: String?,
    val name: String?,
    val aaaMembershipNumber: String?,
    val aaaMembershipZipCode: String?,
    val phone: String?,
    val creditCards: List<CreditCardResponseModel>?,
    val cars: List<CarResponseModel>?,
    val emails: List<EmailResponseModel>?
)
