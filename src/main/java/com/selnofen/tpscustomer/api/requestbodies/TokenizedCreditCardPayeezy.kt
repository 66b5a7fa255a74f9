package com.selnofen.tpscustomer.api.requestbodies

/** A card tokenised by Payeezy, saved with the customer or paid with. */
data class TokenizedCreditCardPayeezy(
    val creditCardToken: String,
    val lastFour: String,
    val expiryDate: String,
    val cardNetworkId: Int,
    val name: String,
    val postalCode: String,
    val firstName: String,
    val lastName: String,
    val makeDefault: Boolean,
    val accountId: Int
)
