/*
 * Turns map points into a compact JSON array of number pairs with Gson and back, keeping the
 * polygon's order.
 */
package com.selnofen.tpscustomer.db

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a polygon as one JSON text column of [latitude, longitude] pairs, in order; a NULL column
 * reads back as no points.
 */
object LatLngConverter {
    private val gson = Gson()

    @JvmStatic
    fun fromLatLngList(coords: List<LatLng>): String = gson.toJson(coords.map { listOf(it.latitude, it.longitude) })

    @JvmStatic
    fun toLatLngList(json: String?): List<LatLng> =
        json?.let { gson.fromJson<List<List<Double>>>(it, object : TypeToken<List<List<Double>>>() {}.type) }
            .orEmpty()
            .map { LatLng(it[0], it[1]) }
}
