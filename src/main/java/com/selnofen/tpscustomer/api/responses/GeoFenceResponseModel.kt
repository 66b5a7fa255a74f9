/*
 * Maps one geofence point of a facility from capitalized JSON keys, keeping latitude and longitude
 * as unparsed strings.
 */
package com.selnofen.tpscustomer.api.responses

import com.google.gson.annotations.SerializedName

data class GeoFenceResponseModel(
    @SerializedName("FacilityID")val facilityId: Int,
    @SerializedName("Latitude")val latitude: String,
    @SerializedName("Longitude")val longitude: String,
    @SerializedName("Color")val color: String,
    @SerializedName("SequenceNumber")val sequenceNumber: Int
)
