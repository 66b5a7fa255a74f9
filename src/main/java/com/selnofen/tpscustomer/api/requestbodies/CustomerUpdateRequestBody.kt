/*
 * Holds optional customer fields for an update request; each defaults to null, so callers can pass
 * only the fields they set.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class CustomerUpdateRequestBody(
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val fastExit: Boolean? = null,
    val favoriteLocationID: Long? = null,
    val isExpressParker: Boolean? = null,
    val aaaMembership: AaaMembershipUpdateRequest? = null,
    val zip: String? = null
) {

    /**
     * Unlike the outer fields, both nullable values here have no default and must be passed.
     */
    data class AaaMembershipUpdateRequest(
        val aaaNumber: String?,
        val aaaZipCode: String?
    )
}
