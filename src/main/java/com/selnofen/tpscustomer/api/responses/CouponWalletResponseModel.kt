/*
 * Holds a coupon wallet call's integer result code and an optional message.
 */
package com.selnofen.tpscustomer.api.responses

data class CouponWalletResponseModel(
    val result: Int,
    val message: String?
)
