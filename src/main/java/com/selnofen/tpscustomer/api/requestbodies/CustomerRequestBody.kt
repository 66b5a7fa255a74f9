/*
 * Customer request payload: names, one nested Email, a list of nested Phones, and AAA membership
 * fields that default to null.
 */
package com.selnofen.tpscustomer.api.requestbodies

import com.selnofen.tpscustomer.api.Id

data class CustomerRequestBody(
    val firstName: String,
    val lastName: String,
    val email: Email,
    val phones: List<Phone>,
    val aaaMembershipNumber: String? = null,
    val aaaMembershipZipCode: String? = null
) {
    /**
     * isDefault starts true here, unlike AddEmailRequestBody, where it starts false.
     */
    data class Email(
        val email: String,
        val type: Id = Id(1),
        val isDefault: Boolean = true
    )

    data class Phone(
        val phoneNumber: String,
        val phoneType: Id = Id(5)
    )
}
