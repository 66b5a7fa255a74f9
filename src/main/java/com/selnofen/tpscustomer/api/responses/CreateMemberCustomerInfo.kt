/*
 * Holds the customer record returned for a newly created member; only id is required, and every
 * other field, including the Long tier ID, may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class CreateMemberCustomerInfo(
    val id: Int,
    val name: String?,
    val firstName: String?,
    val lastName: String?,
    val shellAccountNumber: String?,
    val activeCardTierID: Long?,
    val email: String?,
    val aaaMembershipNumber: String?,
    val aaaMembershipZipCode: String?
)
