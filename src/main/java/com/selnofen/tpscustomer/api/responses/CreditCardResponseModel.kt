/*
 * Holds one credit card record, with identifiers, names, zip code and expiration date all
 * nullable.
 */
package com.selnofen.tpscustomer.api.responses

/**
 * Five fields are non-null: the four Boolean flags and typeID.
 */
data class CreditCardResponseModel(
    val creditCardID: Long?,
    val customerID: Long?,
    val lastFour: String?,
    val type: String?,
    val zipCode: String?,
    val expirationDate: String?,
    val firstName: String?,
    val lastName: String?,
    val isLinked: Boolean,
    val customerVisible: Boolean,
    val cardNickname: String?,
    val cardHolderName: String?,
    val typeID: Int,
    val isExpired: Boolean,
    val isExpiredThisMonth: Boolean
)
