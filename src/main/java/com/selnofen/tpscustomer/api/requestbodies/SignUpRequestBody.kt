/*
 * Holds a new account's sign-up details, including password and contact preferences; the group
 * code and AAA membership fields default to null.
 */
package com.selnofen.tpscustomer.api.requestbodies

/**
 * Callers may omit the last four arguments; fromApp then defaults to true.
 */
data class SignUpRequestBody(
    val firstName: String,
    val lastName: String,
    val zipCode: String,
    val phoneNumber: String,
    val email: String,
    val password: String,
    val favoriteLocationID: Long,
    val receiveCommunication: Boolean,
    val customText: String,
    val groupCode: String? = null,
    val aaaMembershipNumber: String? = null,
    val aaaMembershipZipCode: String? = null,
    val fromApp: Boolean = true
)
