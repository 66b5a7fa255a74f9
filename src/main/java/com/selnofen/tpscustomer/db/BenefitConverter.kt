/*
 * Converts benefit lists to and from JSON text with one Gson instance.
 */
package com.selnofen.tpscustomer.db

import app.coupons2.Benefit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a benefit list as one JSON text column; a NULL column reads back as no benefits.
 */
object BenefitConverter {
    private val gson = Gson()

    @JvmStatic
    fun benefitsToString(benefits: List<Benefit>): String = gson.toJson(benefits)

    @JvmStatic
    fun stringToBenefits(json: String?): List<Benefit> =
        json?.let { gson.fromJson<List<Benefit>>(it, object : TypeToken<List<Benefit>>() {}.type) }.orEmpty()
}
