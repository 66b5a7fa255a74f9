/*
 * Carries member profile changes, where isExpressParker may be null and the other fields are
 * required.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class UpdateMemberBody(
    val firstName: String,
    val lastName: String,
    val favoriteLocationID: Int,
    val isExpressParker: Boolean?
)
