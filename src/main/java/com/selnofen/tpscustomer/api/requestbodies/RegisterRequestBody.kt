/*
 * Holds the data for a new member's registration: name, password, favourite location, optional
 * company, card and AAA membership fields, and nested address, email and phone entries typed by Id
 * values. Only title, suffix, membershipLevelID and fromApp have defaults, so callers must pass
 * the other nullable fields explicitly.
 */
package com.selnofen.tpscustomer.api.requestbodies

import com.selnofen.tpscustomer.api.Id

data class RegisterRequestBody(
    val title: String? = null,
    val firstName: String,
    val middleName: String?,
    val lastName: String,
    val password: String,
    val suffix: String? = null,
    val favoriteLocationID: Int,
    val companyNameText: String?,
    val cardNumber: String?,
    var membershipLevelID: Int? = null,
    var cardType: String?,
    val aaaMembershipNumber: String?,
    val aaaMembershipZipCode: String?,
    val addresses: List<Address>,
    val emails: List<Email>,
    val phones: List<Phone>,
    val fromApp: Boolean = true
) {
    /**
     * Only address2 may be left out here; type, state and country are all Id values.
     */
    data class Address(
        val address1: String,
        val address2: String? = null,
        val city: String,
        val zip: String,
        val addressType: Id,
        val state: Id,
        val country: Id
    )

    data class Email(
        val email: String,
        val type: Id
    )

    data class Phone(
        val phoneNumber: String,
        val phoneType: Id
    )
}
