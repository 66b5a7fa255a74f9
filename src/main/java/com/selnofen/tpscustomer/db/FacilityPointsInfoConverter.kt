/*
 * Turns a facility's points info list into one JSON array string with Gson, and reads that string
 * back into a list using the element type captured by a TypeToken.
 */
package com.selnofen.tpscustomer.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selnofen.tpscustomer.api.responses.FacilityPointsInfoResponseModel

/**
 * Stores the points info of a facility as one JSON text column; a NULL column reads back as none.
 */
object FacilityPointsInfoConverter {
    private val gson = Gson()

    @JvmStatic
    fun fromPointsInfo(info: List<FacilityPointsInfoResponseModel>): String = gson.toJson(info)

    @JvmStatic
    fun toPointsInfo(json: String?): List<FacilityPointsInfoResponseModel> =
        json?.let {
            // The anonymous TypeToken carries the full List<FacilityPointsInfoResponseModel> type,
            // so Gson creates model objects rather than maps.
            gson.fromJson<List<FacilityPointsInfoResponseModel>>(it, object : TypeToken<List<FacilityPointsInfoResponseModel>>() {}.type)
        }.orEmpty()
}
