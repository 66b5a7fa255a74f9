package com.selnofen.tpscustomer.api.requestbodies

/** A card tokenised by Fiserv, saved with the customer or paid with. */
data class TokenizedCreditCardFiserv(
    val billingFirstName: String,
    val billingLastName: String,
    val creditCardToken: String,
    val fiservCardNetworkName: String,
    val lastFour: String,
    val expMonth: String,
    val expYear: String,
    val billingPostalCode: String,
    val name: String,
    val makeDefault: Boolean
)
