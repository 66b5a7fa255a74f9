/*
 * Carries an AAA membership number and zip code as one request payload.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class AAAMembershipBody(
    val aaaMembershipNumber: String,
    val aaaMembershipZipCode: String
)
