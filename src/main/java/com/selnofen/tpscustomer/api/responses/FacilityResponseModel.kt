/*
 * Holds one facility record that Gson parses from JSON into nested data classes that mirror the
 * payload's object tree. A facility links to its state, its airport with that airport's markets,
 * its parking entries, and display content for banners and for arrival or pickup info. Nullable
 * types mark the parts the payload may leave out.
 */
package com.selnofen.tpscustomer.api.responses

import com.google.gson.annotations.SerializedName

data class FacilityResponseModel(
    val id: Int,
    val name: String,
    val commonName: String,
    val address1: String,
    val city: String,
    val zip: String,
    val phone: String,
    val email: String?,
    val airportID: Int,
    val latitude: Double,
    val longitude: Double,
    val gpsid: Int,
    val sortOrder: Int,
    val visible: Boolean,
    val pickMeUpEnabled: Boolean,
    val facilityNotification: String?,
    val facilityNotificationTitle: String?,
    val facilityParkings: List<FacilityParking>?,
    val state: State?,
    val airport: Airport?,
    val content: Content?
) {
    data class FacilityParking(
        val id: Long
    )

    data class State(
        val name: String,
        val abbreviation: String?
    )

    data class Airport(
        val code: String,
        val name: String,
        val latitude: Double,
        val longitude: Double,
        val airportMarkets: List<AirportMarket>?
    )

    data class AirportMarket(
        val market: Market
    )

    data class Market(
        val id: Int,
        val name: String
    )

    /**
     * pinUrl is the only var in this file, so it can be reassigned after parsing, while every
     * other field stays as built.
     */
    data class Content(
        var pinUrl: String?,
        val mobileAppBottomBanner: BottomBanner?,
        val mobileAppArrivalInfo: ImageWithHeadlineAndText?,
        val mobileAppShuttlePickUpLocation: ImageWithHeadlineAndText?
    )

    data class BottomBanner(
        val headLine: String,
        val text: String?,
        val icon: UploadedImage?,
        val awaysShow: Boolean?,
        val startDate: String?,
        val endDate: String?,
        val startTime: String?,
        val endTime: String?
    )

    /**
     * Gson fills image from the JSON key "image", or from "icon" when the payload uses that name
     * instead.
     */
    data class ImageWithHeadlineAndText(
        @SerializedName(alternate = ["icon"], value = "image")
        val image: UploadedImage?,
        val headLine: String?,
        val text: String?
    )

    data class UploadedImage(
        val url: String?
    )
}
