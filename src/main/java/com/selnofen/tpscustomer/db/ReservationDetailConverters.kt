/*
 * Converts a reservation's two list fields to JSON text with one shared Gson instance and back.
 * Each reader uses a TypeToken of the full list type, so the elements come back as CarCare or
 * PointsInfo objects.
 */
package com.selnofen.tpscustomer.db

import app.coupons2.ReservationDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores the car care items and the points details of a reservation as JSON text columns; a NULL
 * column reads back as an empty list.
 */
object ReservationDetailConverters {
    private val gson = Gson()

    @JvmStatic
    fun fromCarCareItems(items: List<ReservationDetails.CarCare>): String = gson.toJson(items)

    @JvmStatic
    fun toCarCareItems(json: String?): List<ReservationDetails.CarCare> =
        json?.let { gson.fromJson<List<ReservationDetails.CarCare>>(it, object : TypeToken<List<ReservationDetails.CarCare>>() {}.type) }.orEmpty()

    @JvmStatic
    fun fromPointsDetails(details: List<ReservationDetails.PointsInfo>): String = gson.toJson(details)

    @JvmStatic
    fun toPointsDetails(json: String?): List<ReservationDetails.PointsInfo> =
        json?.let { gson.fromJson<List<ReservationDetails.PointsInfo>>(it, object : TypeToken<List<ReservationDetails.PointsInfo>>() {}.type) }.orEmpty()
}
