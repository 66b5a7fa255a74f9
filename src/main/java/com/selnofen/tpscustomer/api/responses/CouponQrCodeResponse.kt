/*
 * Pairs a coupon id with a customer coupon id, both as Long.
 */
package com.selnofen.tpscustomer.api.responses

data class CouponQrCodeResponse (
    val couponID: Long,
    val customerCouponID: Long
)
