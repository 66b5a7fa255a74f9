/*
 * Upsell request fields, with no annotations, so they serialize under their property names.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class UpsellRequestBody(
    val sourceFacilityParkingID: Int,
    val priceDifference: Double,
    val pricePerDayDifference: Double,
)
