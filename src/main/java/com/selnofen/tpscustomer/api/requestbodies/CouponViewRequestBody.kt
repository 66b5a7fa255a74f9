/*
 * Coupon-view request payload; latitude and longitude may be null, and referralID defaults to 29.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class CouponViewRequestBody(
    val facilityID: Int,
    val latitude: Double?,
    val longitude: Double?,
    val referralID: Int = 29,
    val sourceHash: String? = null
)
