/*
 * Converts the facility tables' list fields to JSON text and back with one shared Gson instance.
 * Each from/to pair must stay symmetric: the from side writes a JSON array of the elements'
 * fields, and the to side rebuilds the elements by their declared type.
 */
package com.selnofen.tpscustomer.db

import app.coupons2.AirportContent
import app.coupons2.Facility
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selnofen.tpscustomer.vo.PickUpArea

/**
 * Stores the list columns of the facility tables (an airport's facilities, an airport's facility
 * content, a facility's pick-up areas) as JSON text; a NULL column reads back as an empty list.
 */
object FacilityConverter {
    private val gson = Gson()

    /**
     * The reified T lets the anonymous TypeToken capture List<T> at each call site, so Gson builds
     * Facility, CallbackHandler or PickUpArea elements rather than maps. JSON text reading "null"
     * makes Gson return null, which orEmpty turns into an empty list, like a NULL column does.
     */
    private inline fun <reified T> fromJson(json: String?): List<T> =
        json?.let { gson.fromJson<List<T>>(it, object : TypeToken<List<T>>() {}.type) }.orEmpty()

    @JvmStatic
    fun fromAirportFacilities(facilities: List<Facility>): String = gson.toJson(facilities)

    @JvmStatic
    fun toAirportFacilities(json: String?): List<Facility> = fromJson(json)

    @JvmStatic
    fun fromContentFacilities(facilities: List<AirportContent.CallbackHandler>): String = gson.toJson(facilities)

    @JvmStatic
    fun toContentFacilities(json: String?): List<AirportContent.CallbackHandler> = fromJson(json)

    @JvmStatic
    fun fromPickUpAreas(areas: List<PickUpArea>): String = gson.toJson(areas)

    @JvmStatic
    fun toPickUpAreas(json: String?): List<PickUpArea> = fromJson(json)
}
