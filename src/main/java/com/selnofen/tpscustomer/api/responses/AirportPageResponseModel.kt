/*
 * Airport page banner visibility and messages; all three fields are nullable.
 */
package com.selnofen.tpscustomer.api.responses

data class AirportPageResponseModel (
    val airportBannerVisible: Boolean?,
    val airportBannerMessage: String?,
    val airportBannerSubMessage: String?
)
