/*
 * Holds a customer ID and new checkout date; card, email and membership fields default to null.
 */
package com.selnofen.tpscustomer.api.requestbodies

class ExtendReservationRequestBody(
        val customerId: Int,
        val extendedCheckoutDate: String,
        val creditCardId: Long? = null,
        val contactEmailId: Long? = null,
        val aaaMembershipNumber: String? = null,
        val aaaMemberZipCode: String? = null
)
