/*
 * Maps a facility record from capitalized JSON keys, with its center coordinates kept as strings
 * and a flag for whether the customer app is enabled.
 */
package com.selnofen.tpscustomer.api.responses

import com.google.gson.annotations.SerializedName

/**
 * Only distanceToPickup is nullable, so callers must handle its absence.
 */
data class GpsFacilityResponseModel(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("AirportId")
    val airportId: Int,
    @SerializedName("CenterLatitude")
    val centerLatitude: String,
    @SerializedName("CenterLongitude")
    val centerLongitude: String,
    @SerializedName("CustomerAppEnabled")
    val customerAppEnabled: Boolean,
    @SerializedName("DistanceToPickup")
    val distanceToPickup: Int?
)
