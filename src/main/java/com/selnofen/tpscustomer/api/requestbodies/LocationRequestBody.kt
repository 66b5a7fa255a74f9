/*
 * Bundles position, altitude, speed, ids and people count; every field must be given.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class LocationRequestBody(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Float,
    val facilityid: Int,
    val customerid: Int,
    val numberofpeople: Int
)
