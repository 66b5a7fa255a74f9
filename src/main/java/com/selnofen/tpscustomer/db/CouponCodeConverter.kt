/*
 * Converts coupon code lists to and from JSON text with one Gson instance.
 */
package com.selnofen.tpscustomer.db

import app.coupons2.Coupon
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a coupon's codes as one JSON text column; a NULL column reads back as no codes.
 */
object CouponCodeConverter {
    private val gson = Gson()

    @JvmStatic
    fun fromCouponCodes(codes: List<Coupon.Code>): String = gson.toJson(codes)

    @JvmStatic
    fun toCouponCodes(json: String?): List<Coupon.Code> =
        json?.let { gson.fromJson<List<Coupon.Code>>(it, object : TypeToken<List<Coupon.Code>>() {}.type) }.orEmpty()
}
